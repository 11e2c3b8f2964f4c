// Stand-in for Flutter's StandardMethodCodec (Flutter's embedding is a host program): only what the project calls.
package app.channel

class StandardCodec private constructor() {
    companion object {
        @JvmField
        val INSTANCE = StandardCodec()
    }
}
