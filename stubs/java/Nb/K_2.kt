// Stand-in for the Flutter embedding or a plugin of it (a host program, not served): only what the project calls.
package Nb

class K_2(kind: Int) : HashMap<String, Any>()
