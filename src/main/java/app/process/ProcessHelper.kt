/*
 * Describes the app's running processes for crash reports, building each record through
 * ProcessDetailsBuilder. getAppProcesses lists the running processes that share the app's uid.
 * getCurrentProcess picks the entry whose pid matches this process. If none is listed, it builds a
 * record from the platform-reported process name.
 */
package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

import app.report.CrashReport
import app.report.ProcessDetailsBuilder
import app.report.ProcessDetailsImpl

object ProcessHelper {

    fun getCurrentProcess(context: Context): CrashReport.Session.Event.AppInfo.ProcessDetails {
        val pid = Process.myPid()
        val myProcess = getAppProcesses(context).find { it.pid == pid }
        // The fallback record always has importance 0 and defaultProcess false, because
        // buildProcessInfo sets them that way.
        return myProcess ?: buildProcessInfo(getMyProcessName(), pid)
    }

    fun buildProcessInfo(
        processName: String,
        pid: Int,
        importance: Int = 0
    ): ProcessDetailsImpl {
        val builder = ProcessDetailsBuilder()
        builder.processName = processName
        builder.pid = pid
        builder.importance = importance
        builder.defaultProcess = false
        // each set bit marks one of pid, importance and defaultProcess as assigned
        builder.setFlags = (builder.setFlags.toInt() or 7).toByte()
        return builder.build()
    }

    private fun getMyProcessName(): String = when {
        Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {Application.getProcessName() ?: ""}
        else -> ""
    }

    @JvmStatic
    fun getAppProcesses(context: Context): ArrayList<ProcessDetailsImpl> {
        val applicationUID = context.applicationInfo.uid
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

        // If there is no ActivityManager or no process list, the result is an empty list rather
        // than null.
        val appRunningProcessesOnClient = activityManager?.runningAppProcesses
            ?.filter {
                it.uid == applicationUID
            }.orEmpty()

        val processesRunningOnV2: ArrayList<ProcessDetailsImpl> = ArrayList()

        appRunningProcessesOnClient.forEach { processInfo ->
            val builder = ProcessDetailsBuilder()
            // A listed process with no name aborts the whole listing with NullPointerException.
            builder.processName = processInfo.processName ?: throw NullPointerException("Null processName")
            builder.pid = processInfo.pid
            builder.importance = processInfo.importance
            // Only an entry whose name equals the application's own process name is marked as the
            // default process.
            builder.defaultProcess = context.applicationInfo.processName == processInfo.processName
            builder.setFlags = (builder.setFlags.toInt() or 7).toByte()
            processesRunningOnV2.add(builder.build())
        }

        return processesRunningOnV2
    }
}
