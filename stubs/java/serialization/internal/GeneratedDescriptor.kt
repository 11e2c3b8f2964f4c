// Stand-in for kotlinx.serialization's PluginGeneratedSerialDescriptor (renamed here), a fragment
// of an outside library: a descriptor whose elements are added one by one.
package serialization.internal

import app.core.NamedKind
import serialization.descriptor.DataSet

abstract class GeneratedDescriptor(override val serialName: String, override val elementsCount: Int) : DataSet {
    private val names = ArrayList<String>()

    private val optionals = ArrayList<Boolean>()

    fun addElement(name: String, isOptional: Boolean) {
        names.add(name)
        optionals.add(isOptional)
    }

    abstract override val kind: NamedKind

    override val annotations: List<Annotation> get() = emptyList()

    override val elementNames: Set<String> get() = names.toSet()

    override val isNullable: Boolean get() = false

    override val isInline: Boolean get() = false

    override fun getElementIndex(name: String): Int = names.indexOf(name).let { if (it < 0) -3 else it }

    override fun getElementName(index: Int): String = names[index]

    override fun getElementAnnotations(index: Int): List<Annotation> = emptyList()

    override fun getElementDescriptor(index: Int): DataSet = throw IllegalStateException("$serialName has no element descriptors")

    override fun isElementOptional(index: Int): Boolean = optionals[index]
}
