/*
 * An expression-tree node that evaluates both children and combines the results with the operator.
 */
package co.belrabex.hyperkyc.core

data class OperatorNode(
    private val leftNode: Node,
    private val operator: (String, String) -> String,
    private val rightNode: Node
) : Node {
    override fun eval(): String {
        // The left child is evaluated before the right.
        return operator(leftNode.eval(), rightNode.eval())
    }
    override fun toString() =
        "[${leftNode}] ?? [${rightNode}]"
}
