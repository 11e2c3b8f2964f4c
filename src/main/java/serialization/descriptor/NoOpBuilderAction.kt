/*
 * Supplies two shared descriptor-builder actions that leave the builder unchanged, for callers
 * that need a configuration step with nothing to add.
 */
package serialization.descriptor

internal class NoOpBuilderAction private constructor(private val kind: Int): (SerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: SerialDescriptorBuilder) {  }
    
    companion object {
        val DEFAULT_ACTION: (SerialDescriptorBuilder) -> Unit = NoOpBuilderAction(0)
        val OTHER_ACTION: (SerialDescriptorBuilder) -> Unit = NoOpBuilderAction(1)
    }
}
