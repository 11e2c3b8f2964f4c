// Stand-in for the local_auth Flutter plugin's authentication helper (obfuscated name, a host
// program's plugin); only the field the project reads.
package io.flutter.plugins.localauth

class c_2 {
    @JvmField var f: Any? = null
}
