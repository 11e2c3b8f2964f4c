// Stand-in for Play measurement consent types and consent sources (an outside library's fragment).
package measurement

enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

enum class ConsentSource(val code: Char) {
    UNSET('0'), REMOTE_DEFAULT('1'), REMOTE_DELEGATION('2'), MANIFEST('3'), INITIALIZATION('4'),
    API('5'), CHILD_ACCOUNT('6'), TCF('7'), REMOTE_ENFORCED_DEFAULT('8'), FAILSAFE('9');

    companion object {
        @JvmStatic fun toCode(source: ConsentSource): Char = source.code
    }
}
