/*
 * Checks awaitClose on a ProducerCoroutine. close() ends the wait normally and runs the block,
 * even when the producer was closed first. cancel() runs the block too, and a call from a child
 * coroutine fails. Producers share runBlocking's thread, so they only run when the test suspends.
 */
package channelflow

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ChannelFlowTest {
    @Test
    fun closeEndsTheWaitAndRunsTheBlock() = runBlocking {
        val closed = mutableListOf<String>()
        val producer = ProducerCoroutine(coroutineContext)
        // DEFAULT only queues the producer on runBlocking's loop; the yield lets it reach
        // awaitClose first.
        producer.start(CoroutineStart.DEFAULT, producer) { awaitClose { closed += "block" } }
        yield()
        assertEquals(emptyList<String>(), closed)
        producer.close()
        producer.join()
        assertEquals(listOf("block"), closed)
        assertTrue(producer.isCompleted && !producer.isCancelled)

        // Closed before the wait: the wait ends at once.
        val early = ProducerCoroutine(coroutineContext)
        // No callback is stored yet, so this close() only sets closed.
        early.close()
        early.start(CoroutineStart.DEFAULT, early) { awaitClose { closed += "early" } }
        early.join()
        assertEquals(listOf("block", "early"), closed)
    }

    @Test
    fun cancelRunsTheBlock() = runBlocking {
        var ran = false
        val producer = ProducerCoroutine(coroutineContext)
        producer.start(CoroutineStart.DEFAULT, producer) { awaitClose { ran = true } }
        yield()
        producer.cancel()
        producer.join()
        assertTrue(ran && producer.isCancelled)
    }

    @Test
    fun callFromAChildFails() = runBlocking {
        var failure: Throwable? = null
        val producer = ProducerCoroutine(coroutineContext)
        producer.start(CoroutineStart.DEFAULT, producer) {
            // Here awaitClose runs in the child's context, although the receiver is still the
            // producer; IllegalStateException is expected.
            launch { failure = runCatching { awaitClose { } }.exceptionOrNull() }.join()
        }
        producer.join()
        assertTrue(failure is IllegalStateException)
    }
}
