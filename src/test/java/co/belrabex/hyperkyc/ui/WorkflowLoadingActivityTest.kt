package co.belrabex.hyperkyc.ui

import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import co.belrabex.hyperkyc.R
import co.belrabex.hyperkyc.data.network.NetworkRepo
import kycserver.KycConfigServer
import kycserver.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkflowLoadingActivityTest {
    private val server = KycConfigServer().start()

    @After
    fun stop() {
        server.stop()
        System.clearProperty(NetworkRepo.CONFIG_SERVER_PROPERTY)
    }

    @Test
    fun showsRetryWhenTheWorkflowIsMissingThenProceedsToMainWithIt() {
        System.setProperty(NetworkRepo.CONFIG_SERVER_PROPERTY, server.url())
        val intent = Intent(RuntimeEnvironment.getApplication(), WorkflowLoadingActivity::class.java)
            .putExtra(WorkflowLoadingActivity.EXTRA_APP_ID, "app1")
            .putExtra(WorkflowLoadingActivity.EXTRA_WORKFLOW_ID, "wf1")
            .putExtra(WorkflowLoadingActivity.EXTRA_TRANSACTION_ID, "tx1")
        val activity = Robolectric.buildActivity(WorkflowLoadingActivity::class.java, intent).setup().get()

        assertTrue(waitFor(idleMainLooper = true) { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.hk_workflow_config_load_error), shadowOf(dialog).message.toString())

        server.put("/workflow-config/app1/wf1", "{\"id\":\"wf1\",\"version\":2}")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        assertTrue(waitFor(idleMainLooper = true) { activity.isFinishing })
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HKMainActivity::class.java.name, next.component?.className)
        assertTrue(next.getStringExtra(HKMainActivity.EXTRA_WORKFLOW_CONFIG)!!.contains("\"wf1\""))
        assertTrue(server.received().contains("POST /start-transaction/app1/tx1"))
    }
}
