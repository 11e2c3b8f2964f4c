// Stand-in for kotlinx.serialization's JsonException (renamed here), a fragment of an outside library.
package serialization

class InvalidNameException(message: String) : kotlinx.serialization.SerializationException(message)
