package fonts

import android.graphics.Typeface

/** The outcome of a font request: the typeface, or a failure status (e.g. -3 for a timeout). */
class FontResult(val typeface: Typeface?, val status: Int) {
    constructor(status: Int) : this(null, status)
}
