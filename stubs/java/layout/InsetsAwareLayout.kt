// Stand-in for a layout that applies window insets, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package layout

open class InsetsAwareLayout {
    var insetLeft = 0
    var insetTop = 0
    var insetRight = 0

    open fun applyInsets() {
    }
}
