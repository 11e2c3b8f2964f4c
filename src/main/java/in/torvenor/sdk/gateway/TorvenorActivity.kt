package `in`.torvenor.sdk.gateway

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.fenralin.sahi_trade_app.R
import `in`.torvenor.sdk.gateway.model.TorvenorConfig
import `in`.torvenor.sdk.gateway.viewmodel.TorvenorViewModel

/**
 * Hosts the navigation graph a session names in "navigation_graph", with the session's extras in
 * TorvenorViewModel, and ends with the result its fragments set under "torvenor_result" or
 * "offline_ekyc_result".
 */
@Keep
class TorvenorActivity : AppCompatActivity() {

    private val torvenorViewModel: TorvenorViewModel by lazy { ViewModelProvider(this).get(TorvenorViewModel::class.java) }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.torvenor_activity)
        torvenorViewModel.config = intent.getSerializableExtra("config") as TorvenorConfig
        torvenorViewModel.aarVersion = intent.getStringExtra("aar_version") ?: torvenorViewModel.aarVersion
        torvenorViewModel.navigationGraph = intent.getIntExtra("navigation_graph", 0)
        torvenorViewModel.identifier = intent.getStringExtra("customer_identifier").orEmpty()
        torvenorViewModel.documentId = intent.getStringExtra("document_id").orEmpty()
        torvenorViewModel.tokenId = intent.getStringExtra("token_id")
        torvenorViewModel.additionalData = intent.getSerializableExtra("additional_data") as HashMap<String, String>?

        supportFragmentManager.setFragmentResultListener("torvenor_result", this) { _, bundle ->
            val data = Intent()
                .putExtra("document_id", bundle.getString("document_id"))
                .putExtra("message", bundle.getString("message"))
                .putExtra("screen_name", bundle.getString("screen_name"))
                .putExtra("step", bundle.getString("step"))
                .putExtra("permissions", bundle.getStringArray("permissions"))
                .putExtra("error_code", bundle.getInt("error_code"))
                .putExtra("failing_url", bundle.getString("failing_url"))
            setResult(bundle.getInt("response_code"), data)
            finish()
        }
        supportFragmentManager.setFragmentResultListener("offline_ekyc_result", this) { _, bundle ->
            val data = Intent()
                .putExtra("message", bundle.getString("message"))
                .putExtra("share_code", bundle.getString("share_code"))
                .putExtra("aadhaar_xml", bundle.getParcelable<Uri>("aadhaar_xml"))
            setResult(bundle.getInt("response_code"), data)
            finish()
        }

        if (savedInstanceState == null) {
            val host = NavHostFragment.create(torvenorViewModel.navigationGraph)
            supportFragmentManager.beginTransaction()
                .replace(R.id.torvenor_nav_host, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
    }

    companion object {
        /** Hands a fragment result to the activity's listener for [requestKey]. */
        @JvmStatic
        fun o0(activity: TorvenorActivity, requestKey: String, result: Bundle) {
            activity.supportFragmentManager.setFragmentResult(requestKey, result)
        }
    }
}
