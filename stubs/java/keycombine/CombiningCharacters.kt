// Stand-in for the Flutter embedding (a host program, not served): only what the project calls. Combines a dead key with the next character.
package keycombine

class CombiningCharacters {
    private var combining = 0

    fun combine(codePoint: Int): Char {
        var result = codePoint
        if (codePoint and android.view.KeyCharacterMap.COMBINING_ACCENT != 0) {
            combining = codePoint and android.view.KeyCharacterMap.COMBINING_ACCENT_MASK
            return combining.toChar()
        }
        if (combining != 0) {
            val combined = android.view.KeyCharacterMap.getDeadChar(combining, codePoint)
            if (combined > 0) result = combined
            combining = 0
        }
        return result.toChar()
    }
}
