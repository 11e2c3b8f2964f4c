// Stand-in for the Play services dynamite SelectionResult (obfuscated name): local version, remote version, selection.
package Bb

class q_2 {
    @JvmField var a = 0
    @JvmField var b = 0
    @JvmField var c = 0
}
