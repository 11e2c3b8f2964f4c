// Stand-in for the KYC vendor SDK's capture response (an outside library, not served).
package co.belrabex.hypersnapsdk.objects

class HVResponse
