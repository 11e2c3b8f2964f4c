// Stand-in for EmojiCompat's MetadataRepo (an outside library's fragment).
package repo

import android.graphics.Typeface

class EmojiMetadata(@JvmField val typeface: Typeface, @JvmField val metadata: Any)
