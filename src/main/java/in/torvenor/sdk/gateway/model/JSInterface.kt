package `in`.torvenor.sdk.gateway.model

import androidx.annotation.Keep

/**
 * An object the page reaches as window.[name].
 */
@Keep
class JSInterface(val name: String, val interfaceObject: Any)
