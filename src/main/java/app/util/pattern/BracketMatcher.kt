/*
 * Tests a string against an expected one, either directly or after removing one enclosing pair of
 * parentheses and the whitespace inside them.
 */
package app.util.pattern

object BracketMatcher {
    // True when current equals expected, or is one parenthesized group whose trimmed content equals expected.
    @JvmStatic
    fun isBracketedMatch(current: String, expected: String?): Boolean {
        return if (current == expected) {
            true
        } else if (current.isEmpty()) {
            false
        } else {
            var index = 0
            var depth = 0

            while (index < current.length) {
                val ch = current[index]
                if (index == 0 && ch != '(') {
                    return false
                }

                if (ch == '(') {
                    ++depth
                } else if (ch == ')' && --depth == 0 && index != current.length - 1) {
                    return false
                }

                ++index
            }

            // Unbalanced input such as "((a)" ends with depth 1 and fails. A balanced "( x )" is
            // stripped to "x".
            if (depth == 0) {
                current.substring(1, current.length - 1).trim() == expected
            } else {
                false
            }
        }
    }
}
