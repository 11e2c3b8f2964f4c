// Stand-in for a FlutterFire reply holder (obfuscated name): c is its target, h answers with a
// response map, which is kept.
package i3

class e_2(@JvmField var c: Any?) {
    @Volatile
    var response: Map<String, Any?>? = null

    fun h(response: Map<String, Any?>) {
        this.response = response
    }
}
