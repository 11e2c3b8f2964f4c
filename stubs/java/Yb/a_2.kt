// Stand-in for the Flutter embedding or a plugin of it (a host program, not served): only what the project calls. (MouseCursorViewDelegate)
package Yb

interface a_2 {
    fun setPointerIcon(icon: android.view.PointerIcon?)
}
