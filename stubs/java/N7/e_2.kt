// Stand-in for Remote Config's RolloutAssignment (obfuscated name): a is its encoder.
package N7

object e_2 {
    @JvmField
    val a = Any()
}
