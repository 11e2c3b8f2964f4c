package app.core

import descriptors.SerialDescriptor
import generated.SerialDescriptorWrapper
import reflect.KClassRef

/**
 * Recurses through nested SerialDescriptorWrapper layers until it reaches a non-wrapper
 * descriptor.
 */
internal fun SerialDescriptor.unwrapSerialDescriptor(): KClassRef? =
    if (this is SerialDescriptorWrapper) {
        original.unwrapSerialDescriptor()
    } else {
        null
    }
