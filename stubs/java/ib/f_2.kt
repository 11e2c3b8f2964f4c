// Stand-in for a FlutterFire result value (obfuscated name).
package ib

class f_2(val value: Any?)
