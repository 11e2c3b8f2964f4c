// Stand-in for the KYC SDK's error object (not part of the project's sources); only the members the project calls.
package co.belrabex.hypersnapsdk.objects

class HVError(val errorCode: Int, val errorMessage: String?) {
    override fun toString(): String = "HVError(errorCode=$errorCode, errorMessage=$errorMessage)"
}
