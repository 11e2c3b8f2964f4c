// Stand-in for a Guava/media3 internal (renamed; no served jar holds it): only what the project calls.
package common

class MalformedDataException(message: String?) : java.io.IOException(message)
