package app.core.log

// arity is the function type's parameter count; it is not stored
class EventUtilMessage(arity: Int, val kind: Int) : () -> Any? {
    /**
     * Kind 0 gives the getDataPointJson prefix; any other kind gives the transform prefix.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> { return "Core_EventUtil getDataPointJson(): " }
            else -> { "Core_EventUtil transformEventAttributesForEvaluationPackage() : " }
        }
    }

    /**
     * Shared instances; they hold no state beyond kind, so one can serve every call.
     */
    companion object {
        @JvmField
        val DATA_POINT_LAMBDA = EventUtilMessage(0, 0)
        @JvmField
        val TRANSFORM_LAMBDA = EventUtilMessage(0, 1)
    }
}
