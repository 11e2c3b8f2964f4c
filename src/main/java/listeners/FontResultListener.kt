package listeners

import fonts.FontResult

interface FontResultListener {
    fun onResult(result: FontResult)
}
