/*
 * Creates CategoryWorker through WorkManager's default worker factory with hand-built
 * WorkerParameters, and runs its doWork to completion, expecting success. It then opens the Room
 * database by its file name, checks that a categories table exists in it, and checks that its DAO
 * is the Room-generated implementation.
 */
package me.valnodor.sephorame.categories.data.worker

import androidx.room.Room
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.common.util.concurrent.Futures
import dao.CategoryDao_Impl
import kotlinx.coroutines.runBlocking
import me.valnodor.sephorame.categories.data.database.ValnodorDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class CategoryWorkerTest {

    @Test
    fun theWorkerSucceedsAndTheDatabaseOpens() {
        val app = RuntimeEnvironment.getApplication()
        // One single-thread executor serves as both the background executor and the task executor.
        // It is shut down once the work is done.
        val executor = Executors.newSingleThreadExecutor()
        // Random id, empty input, no tags, default runtime extras and zero for the two counts. The
        // progress and foreground updaters complete at once and do nothing.
        val parameters = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> Futures.immediateVoidFuture() },
            ForegroundUpdater { _, _, _ -> Futures.immediateVoidFuture() },
        )
        // The factory is asked for the worker by class name. The cast fails if anything but a
        // CategoryWorker comes back.
        val worker = WorkerFactory.getDefaultWorkerFactory()
            .createWorkerWithDefaultFallback(app, CategoryWorker::class.java.name, parameters) as CategoryWorker
        // runBlocking waits for doWork to return on the test thread.
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        executor.shutdown()

        // Opens the database file named categories.db.
        val database = Room.databaseBuilder(app, ValnodorDatabase::class.java, "categories.db").build()
        // sqlite_master lists the database's tables, so moveToFirst is true only when a table
        // named categories exists. use closes the cursor.
        database.openHelper.writableDatabase
            .query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf("categories"))
            .use { assertTrue(it.moveToFirst()) }
        // CategoryDao_Impl is the class Room generates for the DAO.
        assertTrue(database.categoryDao() is CategoryDao_Impl)
        database.close()
    }
}
