/*
 * Returns the addAttribute log prefix when type is 0 and the processObjectAttribute prefix for any
 * other type.
 */
package app.sdk.logging

import properties.Properties as CacheHolder

import kotlin.jvm.internal.Lambda

class PropertiesLogMessage(
      val properties: CacheHolder,
      val type: Int
) : Lambda<String>(0), () -> String {

    override fun invoke(): String {

        return when (type) {

            0 -> {

                "Core_Properties addAttribute() : "
            }
            else -> {

                "Core_Properties processObjectAttribute() : "
            }
        }
    }
}
