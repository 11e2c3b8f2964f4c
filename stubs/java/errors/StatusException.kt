// Stand-in for a Google Play services internal (obfuscated or not served): only what the project calls.
package errors

class StatusException(@JvmField val status: com.google.android.gms.common.api.Status) : Exception(status.toString())
