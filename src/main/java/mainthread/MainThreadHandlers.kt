/*
 * Creates a Handler on the main looper and wraps it once in a HandlerContext for running
 * coroutines there. createMainHandler asks for an asynchronous Handler by reflection: on API 28
 * and later it uses the static createAsync factory, and below that the three-argument constructor
 * with async set to true.
 */
package mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadHandlers {
    @Volatile
    private var choreographer: Choreographer? = null

    /** Runs coroutines on the main looper; null when building it failed. */
    @JvmField
    val mainContext: HandlerContext?

    init {
        // Built once on first access; a failure leaves the result null.
        mainContext = runCatching {
            HandlerContext(createMainHandler(Looper.getMainLooper()), false)
        }.getOrNull()
    }

    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler::class.java
                .getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                )
                .invoke(null, looper) as Handler
        } else {
            try {
                Handler::class.java
                    .getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.java
                    )
                    .newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Only a missing constructor falls back to a plain synchronous Handler; other
                // reflection failures propagate.
                Handler(looper)
            }
        }
    }
}
