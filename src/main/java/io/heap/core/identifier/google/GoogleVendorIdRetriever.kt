package io.heap.core.identifier.google

import android.content.Context
import apicall.ApiCallBuilder
import appset.ClientHolder
import appset.SetIdClient
import appsetinfo.SetIdFeatures
import appsetinfo.SetIdInfo
import callbacks.TaskContinuation
import com.google.android.gms.common.api.Status
import errors.StatusException
import features.ApiFeature
import helpers.TaskUtils
import io.heap.core.identifier.VendorIdRetriever
import logging.LogLevel
import logging.SdkLogger
import runners.SetIdCallRunner
import tasks.PendingTask
import tasks.TaskExecutors

class GoogleVendorIdRetriever : VendorIdRetriever {
    override fun getVendorId(context: Context): String? {
        val clientHolder = ClientHolder(context.applicationContext, 28)
        val advertiserIdInfo = try {
            val client = clientHolder.client as SetIdClient
            // Any result other than 0 substitutes an already-failed task, so that path ends in the
            // catch below and returns null.
            val task: PendingTask = if (client.availability.checkAvailability(client.context, 212800000) == 0) {
                val builder = ApiCallBuilder.create()
                builder.features = arrayOf<ApiFeature>(SetIdFeatures.setId)
                builder.runner = SetIdCallRunner(client)
                builder.autoResolve = false
                builder.methodKey = 27601
                client.execute(0, builder.build())
            } else {
                TaskUtils.failedTask(StatusException(Status(17, null, null, null)))
            }
            // A failed task or a result that is not a SetIdInfo surfaces as an exception caught
            // below.
            TaskUtils.await(task.continueWith(TaskExecutors.executor, TaskContinuation(clientHolder, 19))) as SetIdInfo
        } catch (e: Exception) {
            if (LogLevel.INFO >= LogLevel.WARN) {
                SdkLogger.sink.log(LogLevel.WARN, "Failed to retrieve vendor (App Set) ID. Returning null.", e)
            }
            return null
        }

        // Only scope 2 is reported as developer-level at INFO. Any other scope value is logged at
        // WARN as app-level. The ID is returned in both cases.
        if (advertiserIdInfo.scope == 2) {
            if (LogLevel.INFO >= LogLevel.INFO) {
                SdkLogger.sink.log(LogLevel.INFO, "Vendor (App Set) ID found with developer-level scope.", null)
            }
        } else {
            if (LogLevel.INFO >= LogLevel.WARN) {
                SdkLogger.sink.log(LogLevel.WARN, "Vendor (App Set) ID found with app-level scope.", null)
            }
        }

        return advertiserIdInfo.id
    }
}
