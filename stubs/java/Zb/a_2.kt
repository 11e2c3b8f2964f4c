// Stand-in for the Flutter embedding or a plugin of it (a host program, not served): only what the project calls. (ProcessTextMethodHandler)
package Zb

interface a_2 {
    fun a(actionId: String, text: String, readOnly: Boolean, result: Wb.q_2)

    fun b(): Any?
}
