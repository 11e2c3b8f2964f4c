/*
 * Exception that carries an optional TorvenorErrorCode beside a text message. The message comes
 * from the error code or from the caller, and some constructors also chain a cause.
 */
package `in`.torvenor.sdk.gateway.model

import androidx.annotation.Keep
import `in`.torvenor.sdk.gateway.enums.TorvenorErrorCode

@Keep
class TorvenorException : Exception {
    @Keep
    var errorCode: TorvenorErrorCode? = null

    @Keep
    override var message: String? = null

    constructor(errorCode: TorvenorErrorCode, e: Throwable?) : super(e) {
        this.errorCode = errorCode
        this.message = errorCode.message
    }

    constructor(errorCode: TorvenorErrorCode?, e: Throwable?, message: String?) : super(e) {
        this.errorCode = errorCode
        this.message = message
    }

    constructor(message: String?) : super(message) {
        this.message = message
    }

    constructor(errorCode: TorvenorErrorCode) : super() {
        this.errorCode = errorCode
        this.message = errorCode.message
    }

    constructor(errorCode: TorvenorErrorCode?, message: String?) : super() {
        this.errorCode = errorCode
        this.message = message
    }
}
