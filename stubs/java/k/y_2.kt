// Stand-in for AppCompat's AppCompatDelegateImpl (obfuscated name; its members are internal): only what the project calls.
package k

class y_2(@JvmField val l: android.view.Window) {
    fun s(menu: androidx.appcompat.view.menu.MenuBuilder) {}
}
