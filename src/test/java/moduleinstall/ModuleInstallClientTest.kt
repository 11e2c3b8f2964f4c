package moduleinstall

import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import api.ApiOptions
import api.ApiSettings
import api.ModuleApi
import app.internal.SafeParcelWriter
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import responses.Flags

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ModuleInstallClientTest {
    @Test
    fun installModulesSendsOneMergedRequestAndCompletesWithTheServiceAnswer() {
        val app = RuntimeEnvironment.getApplication()
        val received = ArrayList<ModuleInstallRequest>()
        val service = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                data.enforceInterface("com.google.android.gms.common.moduleinstall.internal.IModuleInstallService")
                // The Play services app answers install (1) through the callbacks binder sent with
                // the request: token, Status, then the response in its safe-parcel layout (installed, session id).
                val callbacks = data.readStrongBinder()
                if (data.readInt() != 0) received.add(ModuleInstallRequest.CREATOR.createFromParcel(data))
                val answer = Parcel.obtain()
                answer.writeInterfaceToken("com.google.android.gms.common.moduleinstall.internal.IModuleInstallCallbacks")
                answer.writeInt(1)
                Status.RESULT_SUCCESS.writeToParcel(answer, 0)
                answer.writeInt(1)
                val start = SafeParcelWriter.beginObjectHeader(answer, 20293)
                SafeParcelWriter.writeHeader(answer, 1, 4); answer.writeInt(0)
                SafeParcelWriter.writeHeader(answer, 2, 4); answer.writeInt(7)
                SafeParcelWriter.finishObjectHeader(answer, start)
                return callbacks.transact(1, answer, null, IBinder.FLAG_ONEWAY)
            }
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.google.android.gms.chimera.container.moduleinstall.ModuleInstallService.START").setPackage("com.google.android.gms"),
            ComponentName("com.google.android.gms", "ModuleInstallService"), service)
        val client = ModuleInstallClient(app, null, ModuleInstallClient.API, ApiOptions(), ApiSettings())

        val install = client.installModules(ModuleApi { arrayOf(Feature("ocr", 2L)) }, ModuleApi { arrayOf(Feature("barcode", 1L), Feature("ocr", 2L)) })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(7, (install.result as Flags).sessionId)
        assertFalse((install.result as Flags).installed)
        val request = received.single()
        assertEquals(listOf("barcode" to 1L, "ocr" to 2L), request.moduleNames.map { (it as Feature).name to it.version })
        assertNull(request.accountName)

        // APIs without features complete at once and never reach the service.
        val done = client.installModules(ModuleApi { arrayOf() })
        assertTrue((done.result as Flags).installed)
        assertEquals(1, received.size)
    }
}
