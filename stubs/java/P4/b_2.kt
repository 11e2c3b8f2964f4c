// Stand-in for the Play services dynamite IVersions (obfuscated name): local and remote module versions.
package P4

import android.content.Context

interface b_2 {
    fun i(context: Context, name: String): Int
    fun f(context: Context, name: String, b: Boolean): Int
}
