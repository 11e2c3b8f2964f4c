package co.belrabex.hyperkyc.ui

import android.content.Intent
import android.net.Uri

/**
 * Receives the links HKRedirectionActivity forwards; with singleTop a running instance takes
 * them through onNewIntent.
 */
class HKBrowserActivity : BaseActivity() {

    var redirectUri: Uri? = null
        private set

    override fun onStart() {
        super.onStart()
        redirectUri = intent?.data
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        redirectUri = intent?.data
    }
}
