/*
 * Exposes methods that JavaScript in a WebView calls through @JavascriptInterface, which runs them
 * on the WebView's bridge thread and not the main thread. The page reports state changes, finishes
 * the flow, hands over camera parameters, opens links, and lists or launches UPI apps. State is
 * written into both view models. Every UI action casts the close listener to WorkflowFragment, so
 * any other listener type makes those calls throw ClassCastException.
 */
package `in`.torvenor.sdk.kyc.workflow.interfaces

import viewmodels.WorkflowViewModel

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.JavascriptInterface

import androidx.annotation.Keep

import app.internal.UpiAppCatalog

import `in`.torvenor.sdk.gateway.viewmodel.TorvenorViewModel
import `in`.torvenor.sdk.kyc.workflow.TorvenorCameraStateObject
import `in`.torvenor.sdk.kyc.workflow.TorvenorStateObject
import `in`.torvenor.sdk.kyc.workflow.ui.WorkflowFragment

import listeners.WorkflowCloseListener
import models.AppInfo

@Keep
class AndroidKycListener(
    val workflowViewModel: WorkflowViewModel,
    val torvenorViewModel: TorvenorViewModel,
    val workFlowListener: WorkflowCloseListener
) {

    @JavascriptInterface
    fun setCurrentState(state: String) {
        // The state is parsed once, and the same instance goes to both view models so they agree.
        val currentState = TorvenorStateObject(state)
        workflowViewModel.currentState = currentState
        torvenorViewModel.currentState.set(currentState)
    }

    /**
     * Success travels through `reportError` as status 1001 with label "Success".
     */
    @JavascriptInterface
    fun onSuccess() {
        (workFlowListener as WorkflowFragment).reportError("Success", 1001, null)
    }

    @JavascriptInterface
    fun onFailure(errorCode: Int, lastState: String) {
        val workFlowListener = this.workFlowListener as WorkflowFragment
        // An error code of -1 reports nothing; any other value reports status 1002.
        if(errorCode != -1) {
            workFlowListener.reportError("Failure", 1002, null)
        }
    }

    @JavascriptInterface
    fun startNativeCamera(objectdata: String) {
        // Replaces the previous camera state. The constructor catches its own parse errors, so
        // this call does not throw on bad JSON.
        workflowViewModel.cameraStateObject = TorvenorCameraStateObject(objectdata)
    }

    @JavascriptInterface
    fun openExternalLink(url: String) {
        val workFlowListener = this.workFlowListener as WorkflowFragment
        try {
            // URLs starting with "offline-ekyc" in any case are not opened. Other URLs go to
            // ACTION_VIEW, and failures such as there being no handling activity are ignored.
            if (!url.startsWith("offline-ekyc", ignoreCase = true)) {
                val urlIntent = Intent(Intent.ACTION_VIEW)
                urlIntent.data = Uri.parse(url)
                workFlowListener.startActivity(urlIntent)
            }
        } catch (_: Exception) {
            // Ignore exception
        }
    }

    @JavascriptInterface
    fun openUpiIntent(packageName: String, intentUrl: String) {
        val workFlowListener = this.workFlowListener as WorkflowFragment
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(intentUrl)
            setPackage(packageName)
        }
        // Launches only when an activity in that package resolves the URL; otherwise it posts
        // status 1101 instead.
        if (intent.resolveActivity(workFlowListener.requireContext().packageManager) != null) {
            workFlowListener.upiLauncher.launch(intent)
        } else {
            workFlowListener.postStatus(1101, "UPI app not install in phone", false)
        }
    }

    @JavascriptInterface
    fun getInstalledApps(intentUrl: String):String?{
        val workFlowListener = this.workFlowListener as WorkflowFragment
        // Stays null if any step throws; otherwise it holds the catalog's JSON array text.
        var result:String?=null

        try {
            // A set gathers the results of both query passes below.
            val appNames = mutableSetOf<AppInfo>()

            val upiIntent = Intent(Intent.ACTION_VIEW, Uri.parse(intentUrl))
            // On API 30 and up, browsers are excluded from matching. This assignment replaces any
            // flags set earlier.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                upiIntent.flags = Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER
            }
            val resolveInfoList = workFlowListener.queryActivities(upiIntent)
            resolveInfoList?.forEach {
                appNames.add(workFlowListener.getAppInfo(it.activityInfo.packageName))
            }
            // UPI payment and mandate links are also checked against each known UPI app package
            if (intentUrl.startsWith("upi://pay") || intentUrl.startsWith("upi://mandate")) {
                val upiAppPackages = UpiAppCatalog.getUpiAppPackages()
                for (packageName in upiAppPackages) {
                    upiIntent.setPackage(packageName)
                    val resolveInfo = workFlowListener.queryActivities(upiIntent)
                    resolveInfo?.forEach {
                        appNames.add(workFlowListener.getAppInfo(it.activityInfo.packageName))
                    }
                }
            }
            val jsonArray = UpiAppCatalog.appInfoToJson(appNames)
            result=jsonArray.toString()
        }catch (_: Exception){}

        return result
    }

}
