/*
 * Converts GeoLocation to and from a two-field structure of doubles for kotlinx.serialization by
 * implementing GeneratedSerializer by hand. serialize writes latitude then longitude at element
 * indices 0 and 1. deserialize accepts them in whatever order the decoder yields and records which
 * ones arrived in a bit mask, which it passes to the GeoLocation constructor. The descriptor, the
 * element indices and childSerializers must all keep that same order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // PluginGeneratedSerialDescriptor and UnknownFieldException are the plugin's internal types

package app.account

import account.GeoLocation
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object GeoLocationSerializer: GeneratedSerializer<GeoLocation> {
    /**
     * Declares two elements, both non-optional through the false flag; the order of the addElement
     * calls fixes their indices at 0 and 1.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.moengage.core.model.GeoLocation",
        this,
        2
    ).apply {
        addElement("latitude", false)
        addElement("longitude", false)
    }

    override fun serialize(encoder: Encoder, value: GeoLocation) {
        val output = encoder.beginStructure(descriptor)
        output.encodeDoubleElement(descriptor, 0, value.latitude)
        output.encodeDoubleElement(descriptor, 1, value.longitude)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): GeoLocation {
        val input = decoder.beginStructure(descriptor)
        // bit mask of the elements that were read
        var seenFields = 0
        // These stay 0.0 when the input omits that element, and only the mask shows which values
        // were actually read.
        var latitude = 0.0
        var longitude = 0.0
        var shouldDecode = true

        while (shouldDecode) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> shouldDecode = false // decoding is complete
                0 -> {
                    latitude = input.decodeDoubleElement(descriptor, 0) // index for latitude is 0
                    // Latitude alone gives mask 1, longitude alone gives 2, and both give 3.
                    seenFields = seenFields or 1
                }
                1 -> {
                    longitude = input.decodeDoubleElement(descriptor, 1) // index for longitude is 1
                    seenFields = seenFields or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(descriptor)
        return GeoLocation(seenFields, latitude, longitude)
    }

    /**
     * Must list the element serializers in descriptor index order, latitude then longitude.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Double.serializer(), Double.serializer())
    }
}
