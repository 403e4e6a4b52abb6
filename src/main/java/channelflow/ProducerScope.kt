package channelflow

/**
 * The scope that awaitClose runs in. Not a CoroutineScope, so that awaitClose reads the calling
 * coroutine's context.
 */
interface ProducerScope
