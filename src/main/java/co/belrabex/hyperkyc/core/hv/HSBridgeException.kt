/*
 * A Throwable that carries an optional HVError and, if given, an HVResponse.
 */
package co.belrabex.hyperkyc.core.hv

import co.belrabex.hypersnapsdk.objects.HVError
import co.belrabex.hypersnapsdk.objects.HVResponse

class HSBridgeException(val hvError: HVError?, val hvResponse: HVResponse?=null): Throwable()
