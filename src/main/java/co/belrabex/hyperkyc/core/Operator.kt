package co.belrabex.hyperkyc.core

/** An operator the condition parser knows (see BinaryBooleanOperator). */
interface Operator
