/*
 * Lists the running processes that share this app's uid as AppProcessInfo records. Each record is
 * flagged when its process name equals the application's main process name.
 */
package app.internal

import android.app.ActivityManager
import android.content.Context
import processinfo.AppProcessInfo

fun getProcessesForCurrentUid(context: Context): ArrayList<AppProcessInfo> {
    val uid = context.applicationInfo.uid
    val processName = context.applicationInfo.processName

    // A missing ActivityManager or a null process list gives an empty result instead of an error.
    return (context.getSystemService("activity") as? ActivityManager)
        ?.runningAppProcesses
        .orEmpty()
        .toList()
        .let { processes -> processes.filter { localRunningAppProcessInfo -> localRunningAppProcessInfo.uid == uid } }
        .map { runningAppProcessInfo: ActivityManager.RunningAppProcessInfo ->
            AppProcessInfo(
                runningAppProcessInfo.processName,
                runningAppProcessInfo.pid,
                runningAppProcessInfo.importance,
                runningAppProcessInfo.processName == processName,
            )
        } as ArrayList<AppProcessInfo>
}
