/*
 * A leaf expression node; evaluating or printing it returns its stored string.
 */
package co.belrabex.hyperkyc.core

data class ValueNode(
    private val value: String
) : Node {
    override fun eval(): String = value
    override fun toString(): String = this.value
}
