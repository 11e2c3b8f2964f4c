// Stand-in for androidx ExifInterface (obfuscated name): reads through the platform's ExifInterface.
package Q0

class g_2(stream: java.io.InputStream) {
    @JvmField
    val exif = android.media.ExifInterface(stream)
}
