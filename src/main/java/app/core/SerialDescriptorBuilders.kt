/*
 * Two inline builders run a configuration block on a new SerialDescriptorBuilder and wrap it in a
 * GeneratedSerialDescriptor. The descriptor's element count is the number of element names present
 * once the block returns. buildClassSerialDescriptor fixes the kind to CLASS, while
 * buildSerialDescriptor takes any other kind and rejects CLASS. Both reject blank names through
 * require, which throws IllegalArgumentException.
 */
package app.core

import serialization.descriptor.GeneratedSerialDescriptor
import serialization.descriptor.DataSet as SerialDescriptor
import serialization.descriptor.SerialDescriptorBuilder
import serialization.descriptor.StructureKinds as StructureKind

internal inline fun buildClassSerialDescriptor(
    serialName: String,
    typeParameters: Array<out SerialDescriptor>,
    builderAction: SerialDescriptorBuilder.() -> Unit
): GeneratedSerialDescriptor {
    require(
        serialName.isNotBlank()

    ) { "Blank serial names are prohibited" }
    val sdBuilder = SerialDescriptorBuilder(serialName)
    sdBuilder.builderAction()
    // asList wraps the typeParameters array without copying, so later writes to that array show
    // through.
    return GeneratedSerialDescriptor(
        serialName,
        StructureKind.CLASS,
        sdBuilder.elementNames.size,
        typeParameters.asList(),
        sdBuilder
    )
}

internal inline fun buildSerialDescriptor(
    serialName: String,
    kind: NamedKind,
    typeParameters: Array<out SerialDescriptor>,
    builder: SerialDescriptorBuilder.() -> Unit
): GeneratedSerialDescriptor {

    require(
        serialName.isNotBlank()

    ) { "Blank serial names are prohibited" }
    require(
        kind != StructureKind.CLASS
    ) {
        "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead"
    }
    val sdBuilder = SerialDescriptorBuilder(serialName)
    sdBuilder.builder()
    return GeneratedSerialDescriptor(
        serialName,
        kind,
        sdBuilder.elementNames.size,
        typeParameters.asList(),
        sdBuilder
    )
}
