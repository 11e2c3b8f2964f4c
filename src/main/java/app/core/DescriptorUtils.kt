/*
 * Unwraps nested SerialDescriptorWrapper layers through original and returns null for any other
 * descriptor.
 */
package app.core

import serialization.descriptor.DataSet as SerialDescriptor
import generated.SerialDescriptorWrapper
import kotlin.reflect.KClass

internal fun SerialDescriptor.unwrapSerialDescriptor(): KClass<*>? =
    if (this is SerialDescriptorWrapper) {
        original.unwrapSerialDescriptor()
    } else {
        null
    }
