// Stand-in for AndroidX Navigation's NavBackStackEntry as the navigator state tracks it (a
// fragment of navigation 2.4+, which is not on the class path).
package navigation

class BackStackEntry(val id: String)
