/*
 * Dispatches coroutine blocks by posting them to a Handler, or inline when allowed.
 */
package mainthread

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/** Runs coroutines on the handler's thread. */
class HandlerContext(private val handler: Handler, private val invokeImmediately: Boolean) : CoroutineDispatcher() {
    /**
     * Posts unless invokeImmediately is set and the caller is already on the handler's looper.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }
}
