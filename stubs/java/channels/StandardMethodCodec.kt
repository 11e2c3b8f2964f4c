// Stand-in for Flutter StandardMethodCodec, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package channels

class StandardMethodCodec private constructor() {
    companion object {
        @JvmField
        val INSTANCE = StandardMethodCodec()
    }
}
