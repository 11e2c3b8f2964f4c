// Stand-in for a media3 track-selection pair entry (obfuscated name; media3 is not served here): c
// holds the metric, a whether it is selected.
package Vb

class u_2(@JvmField val c: Any?, @JvmField val a: Boolean, @JvmField val b: Boolean)
