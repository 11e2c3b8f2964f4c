// Stand-in for Remote Config's RolloutAssignment builder (obfuscated name): rollout id a, variant id
// b, parameter key c, value d, template version e; f marks the set fields.
package N7

class b_2 {
    @JvmField var a: String? = null
    @JvmField var b: String? = null
    @JvmField var c: String? = null
    @JvmField var d: String? = null
    @JvmField var e: Long = 0L
    @JvmField var f: Byte = 0

    /** Builds the assignment. */
    fun a(): Map<String, Any?> = mapOf("rolloutId" to a, "variantId" to b, "parameterKey" to c, "parameterValue" to d, "templateVersion" to e)
}
