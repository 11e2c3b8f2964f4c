// Stand-in for the KYC vendor SDK's init listener (an outside library, not served); only the members the project calls.
package co.belrabex.hypersnapsdk.listeners

import co.belrabex.hypersnapsdk.objects.HVError

interface InitializerCallback {
    fun onError(e: HVError?)

    fun onSuccess()
}
