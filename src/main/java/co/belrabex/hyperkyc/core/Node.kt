package co.belrabex.hyperkyc.core

/** A node of a workflow condition's expression tree; evaluating it gives its value as text. */
interface Node {
    fun eval(): String
}
