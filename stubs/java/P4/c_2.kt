// Stand-in for the Play services dynamite VersionPolicy (obfuscated name): picks the local or remote module version.
package P4

import android.content.Context

interface c_2 {
    fun d(context: Context, name: String, versions: b_2): Bb.q_2
}
