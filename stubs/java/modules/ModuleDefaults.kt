// Stand-in for Play feature-module defaults, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package modules

object ModuleDefaults {
    @JvmField
    val feature: Any? = null
}
