// Stand-in for a Play services measurement event reporter (obfuscated in the library): only what the project calls.
package measurement

import android.os.Bundle

interface EventReporter {
    fun report(appId: String?, name: String?, params: Bundle?)
}
