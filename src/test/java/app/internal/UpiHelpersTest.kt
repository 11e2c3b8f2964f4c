package app.internal

import android.app.Application
import models.AppInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import upi.TransactionStatus

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpiHelpersTest {
    @Test
    fun installedUpiAppsBecomeJson() {
        val app = AppInfo().apply {
            packageName = UpiAppCatalog.getUpiAppPackages()[1]
            appName = "PhonePe"
            versionCode = 7
        }
        val json = UpiAppCatalog.appInfoToJson(linkedSetOf(app))

        assertEquals(1, json.length())
        assertEquals("com.phonepe.app", json.getJSONObject(0).getString("package_name"))
        assertEquals("PhonePe", json.getJSONObject(0).getString("name"))
        assertEquals(7L, json.getJSONObject(0).getLong("version_code"))
        assertEquals(false, json.getJSONObject(0).has("version_name"))
    }

    @Test
    fun upiResultIsParsed() {
        val details = parseUpiResponse("txnId=a1&responseCode=00&Status=success&txnRef=r9")

        assertEquals("a1", details.transactionId)
        assertEquals("r9", details.transactionRefId)
        assertNull(details.approvalRefNo)
        assertEquals(TransactionStatus.SUCCESS, details.transactionStatus)
        assertEquals(TransactionStatus.FAILURE, parseUpiResponse("txnId=a2").transactionStatus)
    }
}
