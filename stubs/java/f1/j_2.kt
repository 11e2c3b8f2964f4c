// Stand-in for an obfuscated media library's data-source input stream.
package f1

import java.io.InputStream

abstract class j_2 : InputStream()
