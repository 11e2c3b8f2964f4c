package app.config

import config.InitConfig
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

/** Writes the main fields of an [InitConfig] for the logs. */
object SdkConfig {
    fun serializer(): SerializationStrategy<InitConfig> = object : SerializationStrategy<InitConfig> {
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("InitConfig") {
            element<String>("appId")
            element<String>("dataCenter")
        }

        override fun serialize(encoder: Encoder, value: InitConfig) {
            encoder.encodeStructure(descriptor) {
                encodeStringElement(descriptor, 0, value.appId)
                encodeStringElement(descriptor, 1, value.dataCenter.toString())
            }
        }
    }
}
