// Stand-in for media3's ExtensionLoader (obfuscated name; media3 is not served here): finds the
// constructor of an optional extension class, which throws ClassNotFoundException when absent.
package A7

import java.lang.reflect.Constructor

class i_2(private val className: String, private vararg val parameterTypes: Class<*>) {
    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    fun i(): Constructor<*>? = Class.forName(className).getConstructor(*parameterTypes)
}
