package `in`.torvenor.sdk.kyc

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import `in`.torvenor.sdk.gateway.TorvenorActivity
import `in`.torvenor.sdk.gateway.enums.KycMode
import `in`.torvenor.sdk.gateway.enums.TorvenorEnvironment
import `in`.torvenor.sdk.gateway.model.TorvenorConfig
import `in`.torvenor.sdk.kyc.offline.OKycResponseListener
import `in`.torvenor.sdk.kyc.offline.model.OKycResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TorvenorOkycSessionTest {

    class HostActivity : ComponentActivity(), OKycResponseListener {
        val successes = mutableListOf<OKycResponse>()
        val failures = mutableListOf<OKycResponse>()
        val session = TorvenorOkycSession()
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            session.init(this, TorvenorConfig().apply { environment = TorvenorEnvironment.SANDBOX })
        }
        override fun onOKycSuccess(response: OKycResponse) { successes += response }
        override fun onOKycFailure(response: OKycResponse) { failures += response }
    }

    @Test
    fun startLaunchesTheOkycGraphAndReturnsShareCodeAndXml() {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        host.session.start()

        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(TorvenorActivity::class.java.name, started.intent.component?.className)
        assertEquals(2131820544, started.intent.getIntExtra("navigation_graph", 0))
        assertEquals(KycMode.OKYC, (started.intent.getSerializableExtra("config") as TorvenorConfig).kycMode)

        val xml = Uri.parse("content://okyc/offline_aadhaar.zip")
        shadowOf(host).receiveResult(started.intent, 1001,
            Intent().putExtra("share_code", "1234").putExtra("aadhaar_xml", xml))
        assertEquals("1234", host.successes.single().shareCode)
        assertEquals(xml, host.successes.single().aadhaarXML)

        shadowOf(host).receiveResult(started.intent, 1002, Intent().putExtra("message", "Too many errors"))
        assertEquals(1002, host.failures.single().errorCode)
    }
}
