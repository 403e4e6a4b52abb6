/*
 * Suspends a producer coroutine until ProducerCoroutine.await calls back, then runs the close
 * action; it also exposes a shared ChannelMarker as a static field.
 */
package channelflow

import callbacks.CloseAction
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

@JvmField
val companion = ChannelMarker()

/** @param block runs however the suspension ends */
suspend fun ProducerScope.awaitClose(block: CloseAction) {
    check(coroutineContext[Job] === this) {
        "awaitClose() can only be invoked from the producer context"
    }
    try {
        suspendCancellableCoroutine<Unit> { cont -> (this as ProducerCoroutine).await { cont.resume(Unit) } }
    } finally {
        block()
    }
}
