// Stand-in for the KYC vendor SDK's generic result callback (an outside library, not served).
package co.belrabex.hypersnapsdk.helpers

fun interface HVGenericCallback {
    fun onResult(result: Any?)
}
