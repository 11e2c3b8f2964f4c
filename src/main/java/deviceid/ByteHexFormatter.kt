package deviceid

/** Two lower-case hex digits per byte. */
class ByteHexFormatter : (Byte) -> CharSequence {
    override fun invoke(b: Byte): CharSequence = String.format("%02x", b)

    companion object {
        @JvmField
        val INSTANCE = ByteHexFormatter()
    }
}
