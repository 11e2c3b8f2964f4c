/*
 * Pairs a campaign payload with the future of its scheduled delayed display.
 */
package app.handlers

import app.inapp.model.CampaignPayload
import java.util.concurrent.ScheduledFuture

internal data class DelayedInAppData(val payload: CampaignPayload, val scheduledFuture: ScheduledFuture<*>)
