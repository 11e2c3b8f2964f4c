/*
 * Describes the structure of a serializable type from a filled SerialDescriptorBuilder, copying
 * its element names, descriptors, annotations and optional flags into parallel arrays indexed by
 * element position. Names map back to positions through a table that is built once. Equality
 * compares the serial name, the type parameters and each element's descriptor name and kind, while
 * the hash uses only the serial name.
 */
package serialization.descriptor

import app.core.NamedKind
import serialization.core.GeneratedSerializerProvider
import serialization.core.toDataSetArray

internal class GeneratedSerialDescriptor(
    override val serialName: String,
    private val serialKind: NamedKind,
    elementsCount: Int,
    typeParameters: List<DataSet>,
    builder: SerialDescriptorBuilder
) : DataSet, GeneratedSerializerProvider {

    override val kind: NamedKind
        get() = serialKind

    /**
     * Taken from the argument rather than from the builder's list sizes; the index accessors throw
     * ArrayIndexOutOfBoundsException for any index past the builder's elements.
     */
    override val elementsCount: Int =  elementsCount

    override val annotations: List<Annotation> = builder.classAnnotations

    /**
     * Copied into a set for membership checks; element order is kept separately in elementsNames.
     */
    override val elementNames: Set<String> = builder.elementNames.toHashSet()

    private val elementsNames: Array<String> = builder.elementNames.toTypedArray()

    private val elementDescriptors: Array<DataSet> = builder.elementDescriptors.toDataSetArray()
    private val elementAnnotations: Array<List<Annotation>> =
        builder.elementAnnotations.toTypedArray()

    private val elementOptionality: BooleanArray = builder.elementOptionals.toBooleanArray()

    /**
     * For elements x and y this table is {x=0, y=1}, so getElementIndex("y") returns 1.
     */
    private val name2Index = elementsNames.withIndex().map { (i, it) -> it to i }.toMap()

    private val typeParameterDescriptors: Array<DataSet> = typeParameters.toDataSetArray()

    // -3 marks an unknown element name.
    override fun getElementIndex(name: String): Int = name2Index[name] ?: -3

    override fun getElementName(index: Int): String = elementsNames[index]

    override val isNullable: Boolean
        get() = false

    override fun getElementAnnotations(index: Int): List<Annotation> = elementAnnotations[index]

    override fun getElementDescriptor(index: Int): DataSet = elementDescriptors[index]

    override fun isElementOptional(index: Int): Boolean = elementOptionality[index]

    override val isInline: Boolean
        get() = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeneratedSerialDescriptor) return false
        if (serialName != other.serialName) return false
        // contentEquals compares the two type parameter arrays element by element using their
        // equals.
        if (!typeParameterDescriptors.contentEquals(other.typeParameterDescriptors)) return false
        if (elementsCount != other.elementsCount) return false
        // Element names, annotations and optional flags are not compared here, only each element
        // descriptor's serial name and kind.
        for (index in 0 until elementsCount) {
            if (getElementDescriptor(index).serialName != other.getElementDescriptor(index).serialName) return false
            if (getElementDescriptor(index).kind != other.getElementDescriptor(index).kind) return false
        }
        return true
    }

    /**
     * Depends only on serialName, which equals requires to match, so equal descriptors always
     * share a hash; the value is computed on first use and then cached.
     */
    override fun hashCode(): Int {
        return hashCodeLazy.value
    }

    private val hashCodeLazy = lazy { serialName.hashCode() }

    /**
     * For serialName Point with elements x and y whose descriptors are named Int, this yields
     * "Point(x: Int, y: Int)".
     */
    override fun toString(): String =
        (0 until elementsCount).joinToString(", ", "$serialName(", ")") { i -> getElementName(i) + ": " + getElementDescriptor(i).serialName }
}
