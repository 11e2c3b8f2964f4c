// Stand-in for WorkManager's ConstraintListener (obfuscated name), a fragment of an outside library.
package constraints

interface ChangeListener {
    fun onConstraintChanged(value: Any?)
}
