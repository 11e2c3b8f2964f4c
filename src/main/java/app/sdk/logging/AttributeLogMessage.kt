/*
 * Builds a log line on demand: type 0 names the attribute being processed with sectionId and
 * template, any other type a campaign id and error response.
 */
package app.sdk.logging

import properties.Properties as CacheHolder

import inapp.core.InAppRepository

import kotlin.jvm.internal.Lambda

class AttributeLogMessage(
      val type: Int,
      val source: Any,
      val template: Any?,
      val sectionId: String
) : Lambda<String>(0), () -> String {

    override fun invoke(): String {

        return when (type) {

            0 -> {

                val properties = source as CacheHolder
                "Core_Properties processObjectAttribute() : Will process: $sectionId : $template"
            }
            else -> {

                val repository = source as InAppRepository
                // Template must be a String or null here, else the cast throws; null prints as
                // "null".
                val message = template as String?
                "InApp_8.7.1_InAppRepository processError() : Campaign id: $sectionId, error response: $message"
            }
        }
    }
}
