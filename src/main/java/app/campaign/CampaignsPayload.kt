/*
 * Holds fetched campaigns together with the last sync time and the expiry time.
 */
package app.campaign

internal class CampaignsPayload(
    val campaigns: MutableList<Campaign>,
    val lastSyncTime: Long,
    val expiryTime: Long
)
