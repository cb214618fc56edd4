// Stand-in for the Heap SDK's logger (io.heap.core is not served): writes to logcat under "Heap".
package logging

import android.util.Log

object SdkLogger {
    val sink = Sink()

    fun log(message: String) {
        sink.log(LogLevel.INFO, message, null)
    }

    class Sink {
        fun log(level: LogLevel, message: String, throwable: Throwable?) {
            when (level) {
                LogLevel.NONE -> Unit
                LogLevel.ERROR -> Log.e("Heap", message, throwable)
                LogLevel.WARN -> Log.w("Heap", message, throwable)
                LogLevel.INFO -> Log.i("Heap", message, throwable)
                LogLevel.DEBUG -> Log.d("Heap", message, throwable)
                LogLevel.TRACE -> Log.v("Heap", message, throwable)
            }
        }
    }
}
