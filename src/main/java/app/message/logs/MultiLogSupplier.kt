/*
 * Defers log text and several small computations until invoked, branching on kind over a single
 * untyped target whose expected type changes per kind. Besides strings, branches return key-value
 * lists, a configured database helper, a ViewModelStoreOwner, a packed version number, a color
 * holder, a fragment's arguments or its default view-model factory. Kind 16 detaches a view and
 * returns Unit.
 */
package app.message.logs

import android.database.sqlite.SQLiteOpenHelper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner as B0_2
import entity.UserAttribute
import app.inapp.model.InAppColor as ColorValue
import app.database.DatabaseConfig
import app.database.DatabaseOpenHelper
import app.inappmodel.GlobalDelayState
import app.bridge.ProxyListener
import remotelog.KeyValuePair
import app.logging.LogUtils
import app.model.IntegrationMeta
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import app.pushpayload.AddOnFeatures
import app.pushpayload.NotificationPayload
import app.theme.ColorHolder
import sdk.utils.DateFormatter
import app.versioning.ReleaseVersion
import webview.InAppWebViewClient as ErrorContext
import app.widgets.CloseButtonView
import app.inapp.widgets.VideoViewHost
import app.workflow.WorkflowViewModelStoreProvider
import com.camera.`in`.mycamera.mlkit.video.DigioVideoFragment
import com.camera.`in`.mycamera.mlkit.video.DigioVideoPreviewFragment
import com.google.firebase.messaging.s_2
import com.moengage.inapp.internal.activity.MoEInAppActivity
import java.io.File
import java.math.BigInteger
import java.util.Date

class MultiLogSupplier(val kind: Int, val target: Any) : () -> Any? {

    /**
     * The owner argument is accepted but ignored; only kind and target are kept.
     */
    constructor(kind: Int, owner: Any?, target: Any) : this(kind, target)

    /**
     * As in the other suppliers, a target of the wrong type for its kind throws ClassCastException
     * only when invoked.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> "PushBase_8.3.2_ImageHelper getBitmapFromUrl(): Image Url is Blank"

        1 -> {
            val payload = (target as s_2).c as NotificationPayload
            "PushBase_8.3.2_NotificationBuilder addAutoDismissIfAny() : Dismiss time: ${(payload.addOnFeatures as AddOnFeatures).autoDismissTime}"
        }

        2 -> {
            // Returns a one-element list pairing the key PushPayload with the string map's
            // serialized form, as built by LogUtils.serializeOrDefault.
            val stringSerializer = String.serializer()
            val encoded = LogUtils.serializeOrDefault(MapSerializer(stringSerializer, stringSerializer), target as Map<String, String>)
            listOf(KeyValuePair("PushPayload", encoded))
        }

        3 -> "Core_UserAttributeHandler setAlias() : Not a valid unique id. Tracked Value: ${(target as UserAttribute).value}"

        4 -> {
            val config = target as DatabaseConfig
            val helper: SQLiteOpenHelper
            // Only a named database can move to the no-backup directory, where a name of app.db
            // becomes app.db inside noBackupFilesDir, passed as an absolute path. A null name or a
            // false flag passes the name through unchanged.
            if (config.name != null && config.useNoBackupDirectory) {
                val context = config.context
                val noBackupFilesDir = context.noBackupFilesDir
                val absolutePath = File(noBackupFilesDir, config.name).absolutePath
                helper = DatabaseOpenHelper(
                    config.context,
                    absolutePath,
                    ProxyListener(5),
                    config.callback,
                    config.allowDataLossOnRecovery
                )
            } else {
                helper = DatabaseOpenHelper(
                    config.context,
                    config.name,
                    ProxyListener(5),
                    config.callback,
                    config.allowDataLossOnRecovery
                )
            }
            // Write-ahead logging is applied after construction in both branches, from the
            // config's useWriteAheadLogging flag.
            helper.setWriteAheadLoggingEnabled(config.useWriteAheadLogging)
            helper
        }

        // Invokes the provider and casts its result to ViewModelStoreOwner.
        5 -> (target as WorkflowViewModelStoreProvider).invoke() as B0_2

        6 -> "Core_EnvironmentHandler clearCachedData() : "

        7 -> "Core_EnvironmentHandler setupEnvironment() : Saved Environment: $target"

        8 -> "InApp_8.7.1_Utils loadImage () : will load bitmap. borderRadius: $target"

        9 -> {
            val state = target as GlobalDelayState
            val globalDelay = state.globalDelay
            // Both timestamps are treated as seconds and scaled to milliseconds for Date, so a
            // lastShowTime of 90 becomes 90000 ms before ISO formatting.
            val millisPerSecond = 1000L
            val lastShownAt = DateFormatter.formatIsoDate(Date(state.lastShowTime * millisPerSecond))
            val currentTime = state.currentTime * millisPerSecond
            "InApp_8.7.1_Utils logCurrentInAppState() : \n Global Delay: $globalDelay\n Last campaign show at: $lastShownAt\n Current Time: ${DateFormatter.formatIsoDate(Date(currentTime))}"
        }

        10 -> "InApp_8.7.1_Utils onSelfHandledAvailable() : Payload: $target"

        11 -> {
            val encoded = LogUtils.serializeOrDefault(IntegrationMeta.serializer(), target as IntegrationMeta)
            listOf(KeyValuePair("IntegrationMeta", encoded))
        }

        12 -> "${(target as MoEInAppActivity).F} onDestroy() : Destroying activity."

        13 -> "InApp_8.7.1_BaseViewEngine setContainerMargin(): Updated InApp Container Margin dimensions : $target"

        14 -> "InApp_8.7.1_ViewEngineUtils addNextFocusToTheView() : $target"

        15 -> "InApp_8.7.1_ViewEngineUtils alignContainer() : alignment: $target"

        16 -> {
            // The view must have a ViewGroup parent, otherwise the cast throws.
            val view = target as View
            (view.parent as ViewGroup).removeView(view)
            Unit
        }

        17 -> {
            // For example, 1.2.3 gives 2^64 + 2·2^32 + 3 = 18446744082299486211. Comparing results
            // therefore orders by major, then minor, then patch, while each part is non-negative.
            val version = target as ReleaseVersion
            // Packs the three parts into one number, 32 bits apart
            BigInteger.valueOf(version.major.toLong()).shiftLeft(32)
                .or(BigInteger.valueOf(version.minor.toLong())).shiftLeft(32)
                .or(BigInteger.valueOf(version.patch.toLong()))
        }

        18 -> ColorHolder(target as ColorValue)

        19 -> "Core__RemoteLogManager setupLogger() : $target"

        20 -> "${(target as CloseButtonView).tag} create(): scaling close button."

        21 -> "${(target as VideoViewHost).tag} create(): will create video view"

        22 -> {
            // Returns the fragment's arguments Bundle, throwing IllegalStateException naming the
            // fragment when none were set; kind 23 does the same for the preview fragment.
            val fragment: Fragment = target as DigioVideoFragment
            fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
        }

        23 -> {
            val fragment: Fragment = target as DigioVideoPreviewFragment
            fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
        }

        24 -> {
            // The campaign id is read from the web view client's own campaign, not passed in.
            val errorContext = target as ErrorContext
            "${errorContext.tag} onReceivedError() : for campaign: ${errorContext.campaign.campaignId}"
        }

        25 -> "SDKDebugger_1.2.0_DebuggerViewModelFactory create(): "

        26 -> "TriggerEvaluator_1.3.2_CampaignPathManager doesPathExistForCampaign() : triggerPoint = $target"

        27 -> "TriggerEvaluator_1.3.2_ModuleCacheManager addModuleForCampaignEvaluation() : module = $target"

        // Any other kind, including negatives and values above 28, treats target as a Fragment and
        // returns its default ViewModelProvider factory.
        28 -> "TriggerEvaluator_1.3.2_ModuleCacheManager getPendingEvents() :"

        else -> (target as Fragment).defaultViewModelProviderFactory
    }
}
