package channelflow

import callbacks.CloseAction
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * The producer coroutine that the scope is. Start it with
 * `producer.start(CoroutineStart.DEFAULT, producer) { awaitClose { … } }`; close() ends the wait.
 */
@OptIn(InternalCoroutinesApi::class)
class ProducerCoroutine(context: CoroutineContext) : AbstractCoroutine<Unit>(context, true, true), ProducerScope {
    private var callback: CloseAction? = null
    /**
     * Once set, it is never reset, so an await after close runs its callback at once.
     */
    private var closed = false

    /** Keeps the callback for close(), or runs it at once when already closed. */
    fun await(callback: CloseAction) {
        // The flag is read under the lock that stores the callback, so an await racing with close
        // still gets its callback run.
        if (synchronized(this) { this.callback = callback; closed }) close()
    }

    fun close() {
        // Taking the callback also clears it, so repeated close calls invoke it at most once.
        val callback = synchronized(this) { closed = true; this.callback.also { this.callback = null } }
        // Invoked outside the lock, so the callback never runs while the lock is held.
        callback?.invoke()
    }
}
