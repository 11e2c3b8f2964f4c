/*
 * Accumulates a descriptor's elements in parallel lists, one entry per element in insertion order,
 * which GeneratedSerialDescriptor then copies into arrays.
 */
package serialization.descriptor

/**
 * Collects names of elements and their descriptors or annotations
 * in order to create a [GeneratedSerialDescriptor].
 */
internal class SerialDescriptorBuilder(
    val serialName: String
){
    @PublishedApi
    internal var classAnnotations: List<Annotation> = emptyList()

    @PublishedApi
    internal val elementNames: MutableList<String> = ArrayList()

    /**
     * Mirrors elementNames so that the duplicate check is a constant-time set insertion.
     */
    private val elementNameSet: MutableSet<String> = HashSet()

    @PublishedApi
    internal val elementDescriptors: MutableList<DataSet> = ArrayList()

    @PublishedApi
    internal val elementAnnotations: MutableList<List<Annotation>> = ArrayList()

    @PublishedApi
    internal val elementOptionals: MutableList<Boolean> = ArrayList()

    public fun addElement(elementName: String, descriptor: DataSet, annotations: List<Annotation>) {
        // A duplicate name throws IllegalArgumentException before any list changes, so all four
        // element lists stay the same length.
        require(elementNameSet.add(elementName)) {
            "Element with name '$elementName' is already registered in $serialName"
        }

        elementNames.add(elementName)
        elementDescriptors.add(descriptor)
        elementAnnotations.add(annotations)
        // Every element added through this method is marked as not optional.
        elementOptionals.add(false)
    }
}
