// Stand-in for a Crashlytics custom-key listener (obfuscated name; Crashlytics is not served here):
// told of a key and its value; implementors that keep no keys ignore it.
package K

interface c_2 {
    fun f(key: String, value: String) {}
}
