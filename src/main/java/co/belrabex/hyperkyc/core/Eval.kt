package co.belrabex.hyperkyc.core

/**
 * Workflow conditions: operands (bare words or 'quoted' text) joined by ==, !=, && and ||, with
 * parentheses. Operands compare as text; "true" and "yes" are truthy.
 */
private val operators = listOf(
    BinaryBooleanOperator("||", 1) { a, b -> (a.isTruthy() || b.isTruthy()).toString() },
    BinaryBooleanOperator("&&", 2) { a, b -> (a.isTruthy() && b.isTruthy()).toString() },
    BinaryBooleanOperator("==", 3) { a, b -> (a == b).toString() },
    BinaryBooleanOperator("!=", 3) { a, b -> (a != b).toString() },
)

private fun String.isTruthy() = equals("true", ignoreCase = true) || equals("yes", ignoreCase = true)

/** Parses this condition into a tree and evaluates it. */
fun String.eval(): Boolean = parse(this).eval().isTruthy()

private fun tokenize(text: String): List<String> {
    val tokens = mutableListOf<String>()
    var i = 0
    while (i < text.length) {
        val c = text[i]
        val op = operators.firstOrNull { text.startsWith(it.label, i) }
        when {
            c.isWhitespace() -> i++
            c == '(' || c == ')' -> { tokens += c.toString(); i++ }
            op != null -> { tokens += op.label; i += op.label.length }
            c == '\'' || c == '"' -> {
                val end = text.indexOf(c, i + 1).let { if (it < 0) text.length else it }
                tokens += "\u0000" + text.substring(i + 1, end)
                i = end + 1
            }
            else -> {
                val start = i
                while (i < text.length && !text[i].isWhitespace() && text[i] != '(' && text[i] != ')' &&
                    operators.none { text.startsWith(it.label, i) }
                ) i++
                tokens += "\u0000" + text.substring(start, i)
            }
        }
    }
    return tokens
}

/** Shunting-yard: operands become ValueNodes, each applied operator an OperatorNode. */
private fun parse(text: String): Node {
    val output = ArrayDeque<Node>()
    val stack = ArrayDeque<String>()
    fun reduce() {
        val label = stack.removeLast()
        val op = operators.first { it.label == label }
        val right = output.removeLast()
        val left = output.removeLast()
        output.addLast(OperatorNode(left, op.action, right))
    }
    for (token in tokenize(text)) {
        val op = operators.firstOrNull { it.label == token }
        when {
            token.startsWith("\u0000") -> output.addLast(ValueNode(token.substring(1)))
            token == "(" -> stack.addLast(token)
            token == ")" -> {
                while (stack.last() != "(") reduce()
                stack.removeLast()
            }
            op != null -> {
                while (stack.isNotEmpty() && stack.last() != "(" &&
                    operators.first { it.label == stack.last() }.let {
                        it.precedence > op.precedence || (it.precedence == op.precedence && op.isLeftAssociative)
                    }
                ) reduce()
                stack.addLast(token)
            }
        }
    }
    while (stack.isNotEmpty()) reduce()
    return output.single()
}
