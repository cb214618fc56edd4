/*
 * WorkManager coroutine job that runs its body on the IO dispatcher and always reports success.
 */
package me.valnodor.sephorame.categories.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoryWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {

        // Success marks the work as finished, so WorkManager does not schedule a retry.
        Result.success()
    }
}
