package co.belrabex.hyperkyc.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * Opens a web view module's page in the browser, then receives the link HKRedirectionActivity
 * forwards when the page redirects back (with singleTop a running instance takes it through
 * onNewIntent) and finishes with it as its result.
 */
class HKBrowserActivity : BaseActivity() {

    var redirectUri: Uri? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) intent?.data?.let { startActivity(Intent(Intent.ACTION_VIEW, it)) }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        redirectUri = intent?.data
        setResult(RESULT_OK, Intent().setData(redirectUri))
        finish()
    }
}
