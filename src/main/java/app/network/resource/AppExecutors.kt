/*
 * Supplies one disk thread, a three-thread network pool and a main-thread poster; the open class
 * and default parameters let callers swap any of them.
 */
package app.network.resource

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Global executor pools for the whole application.
 */
open class AppExecutors(
    val diskIO: Executor = Executors.newSingleThreadExecutor(),
    val networkIO: Executor = Executors.newFixedThreadPool(3),
    val mainThread: Executor = MainThreadExecutor()) {

    class MainThreadExecutor : Executor {
        val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }
    }
}
