package runtime

class IllegalExecutionState(val code: Int) : IllegalStateException("Illegal execution state $code")
