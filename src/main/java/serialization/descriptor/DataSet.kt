package serialization.descriptor

import app.core.NamedKind

/**
 * Describes the structure of a serializable type: its name, kind and elements.
 */
interface DataSet {
    val serialName: String
    val kind: NamedKind
    val elementsCount: Int
    val annotations: List<Annotation>
    val elementNames: Set<String>
    val isNullable: Boolean
    val isInline: Boolean

    fun getElementIndex(name: String): Int

    fun getElementName(index: Int): String

    fun getElementAnnotations(index: Int): List<Annotation>

    fun getElementDescriptor(index: Int): DataSet

    fun isElementOptional(index: Int): Boolean
}
