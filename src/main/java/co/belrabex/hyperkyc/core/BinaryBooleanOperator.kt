/*
 * Describes a binary operator's label, precedence, associativity and string-combining action.
 */
package co.belrabex.hyperkyc.core

data class BinaryBooleanOperator(
    val label: String,
    val precedence: Int,
    val isLeftAssociative: Boolean = true,
    val action: (String, String) -> String,
) : Operator
