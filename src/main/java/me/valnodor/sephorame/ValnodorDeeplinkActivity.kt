/*
 * Both entry points act only when the intent carries a data URI. Given one, it walks this app's
 * tasks, finishes and removes those whose original activity's short class name is in
 * DeeplinkTargets, and then starts MainActivity with the URI. The removals run before
 * startActivity, so the new MainActivity is not started into a task that was just removed.
 */
package me.valnodor.sephorame

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import appcore.DeeplinkTargets
import base.BaseActivity

/**
 * Trampoline for incoming deep links: finishes the app tasks whose original activity
 * is one of the listed targets, then launches MainActivity with the link.
 */
class ValnodorDeeplinkActivity : BaseActivity() {

    fun finishStaleTasksAndLaunch(uri: Uri) {
        val mainIntent = Intent(this, MainActivity::class.java).apply {
            data = uri
        }
        // A missing ActivityManager is raised as IllegalStateException instead of skipping the
        // cleanup.
        val am = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            ?: throw IllegalStateException("ActivityManager not found")
        am.appTasks.forEach { appTask ->
            val taskInfo = try {
                // Reading taskInfo can throw once a task has gone away; such tasks are treated as
                // null and skipped.
                appTask.taskInfo
            } catch (e: Exception) {
                null
            }
            // A null origActivity gives a null short name, which matches only if the target list
            // contains null.
            if (taskInfo != null && DeeplinkTargets.activityNames.contains(taskInfo.origActivity?.shortClassName) == true) {
                Log.i("ValnodorDeeplinkActivity", "Task with id = ${taskInfo.taskId} is going to be finished. BaseActivity shortName = ${taskInfo.baseActivity?.shortClassName ?: ""}")
                appTask.finishAndRemoveTask()
            }
        }
        // Runs even when no task matched, so every link with a URI reaches MainActivity.
        startActivity(mainIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An intent without data does nothing, and the activity stays open.
        intent.data?.let { finishStaleTasksAndLaunch(it) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.data?.let { finishStaleTasksAndLaunch(it) }
    }
}
