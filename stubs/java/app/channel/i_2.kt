// Stand-in for a Google Analytics measurement scope (obfuscated name): values by name.
package app.channel

class i_2 {
    val values = HashMap<String, Any?>()
}
