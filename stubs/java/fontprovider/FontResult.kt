// Stand-in for FontsContractCompat's font info (an outside library's fragment): the result code
// and the font file's uri.
package fontprovider

import android.net.Uri

class FontResult(@JvmField val uri: Uri, @JvmField val resultCode: Int)
