// Stand-in for the Flutter embedding or a plugin of it (a host program, not served): only what the project calls. (FlutterView)
package Nb

open class z_2(context: android.content.Context) : android.view.View(context), Yb.a_2
