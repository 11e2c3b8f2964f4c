package inapp.core

import android.content.pm.PackageManager
import android.widget.RelativeLayout
import app.inapp.model.enums.CampaignType
import app.model.InstanceMeta
import app.model.SdkInstanceContext
import app.sdk.logging.DataCenter
import config.InitConfig
import config.SdkConfig
import remoteconfig.RemoteConfigDefaults
import com.moengage.inapp.model.CampaignContext
import meta.InAppConfigMeta
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InAppViewRegistryTest {

    private fun meta(instanceId: String, campaignId: String) = InAppConfigMeta(
        instanceId, campaignId, 1, null, CampaignType.GENERAL, "POP_UP", campaignId,
        CampaignContext(campaignId, emptyMap(), JSONObject()), null
    )

    @Test
    fun storesViewsOnTvAndListsVisibleCampaignsPerInstance() {
        val context = RuntimeEnvironment.getApplication()
        val sdk = SdkInstanceContext(InstanceMeta("registry-app", "registry-app", true), InitConfig(SdkConfig("registry-app", DataCenter.DATA_CENTER_1)), RemoteConfigDefaults.defaultConfig())
        val view = RelativeLayout(context)

        InAppViewRegistry.storeCampaignView(sdk, context, "c1", view)
        assertTrue(InAppViewRegistry.viewsByCampaignId.isEmpty())
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        InAppViewRegistry.storeCampaignView(sdk, context, "c1", view)
        assertSame(view, InAppViewRegistry.viewsByCampaignId["c1"])

        InAppViewRegistry.currentCampaign = meta("registry-app", "c1")
        InAppViewRegistry.visibleCampaigns.add(meta("other-app", "c2"))
        InAppViewRegistry.visibleCampaigns.add(meta("registry-app", "c3"))
        assertEquals(listOf("c1", "c3"), InAppViewRegistry.getVisibleCampaignsForInstance(sdk).keys.toList())
    }
}
