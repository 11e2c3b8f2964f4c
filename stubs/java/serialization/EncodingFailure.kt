// Stand-in for firebase-encoders' EncodingException (an outside fragment).
package serialization

class EncodingFailure(message: String) : RuntimeException(message)
