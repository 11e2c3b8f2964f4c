// Stand-in for a Firebase exception (obfuscated name) with an error code.
package G2

class c_2(message: String?, val code: String? = null) : Exception(message)
