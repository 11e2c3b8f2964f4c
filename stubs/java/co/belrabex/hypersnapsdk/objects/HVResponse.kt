// Stand-in for the KYC vendor SDK's capture response (an outside library, not served): the
// captured image's file.
package co.belrabex.hypersnapsdk.objects

class HVResponse(val imageUri: String? = null)
