package serialization.descriptor

import app.core.NamedKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class GeneratedSerialDescriptorTest {
    private object ClassKind : NamedKind()
    private object StringKind : NamedKind()

    private fun leaf(name: String) = GeneratedSerialDescriptor(name, StringKind, 0, emptyList(), SerialDescriptorBuilder(name))

    private fun person(secondType: String): GeneratedSerialDescriptor {
        val builder = SerialDescriptorBuilder("Person")
        builder.addElement("id", leaf("kotlin.Int"), emptyList())
        builder.addElement("name", leaf(secondType), emptyList())
        return GeneratedSerialDescriptor("Person", ClassKind, 2, emptyList(), builder)
    }

    @Test
    fun elementsAreLookedUpByNameAndIndex() {
        val descriptor = person("kotlin.String")
        assertEquals(1, descriptor.getElementIndex("name"))
        assertEquals(-3, descriptor.getElementIndex("age"))
        assertEquals("Person(id: kotlin.Int, name: kotlin.String)", descriptor.toString())
        assertEquals(person("kotlin.String"), descriptor)
        assertNotEquals(person("kotlin.Long"), descriptor)
    }

    @Test
    fun aDuplicateElementNameIsRejected() {
        val builder = SerialDescriptorBuilder("Person")
        builder.addElement("id", leaf("kotlin.Int"), emptyList())
        assertThrows(IllegalArgumentException::class.java) {
            builder.addElement("id", leaf("kotlin.Long"), emptyList())
        }
        assertEquals(1, builder.elementNames.size)
    }
}
