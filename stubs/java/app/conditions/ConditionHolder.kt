// Stand-in for kotlinx.serialization's JSON element marker: the flag set for an element that is
// required yet nullable.
package app.conditions

class ConditionHolder {
    @JvmField
    var flag: Boolean = false
}
