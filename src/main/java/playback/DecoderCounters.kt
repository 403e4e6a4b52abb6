/*
 * Holds two buffer counts: dropped buffers and rendered buffers.
 */
package playback

class DecoderCounters(@JvmField val droppedBuffers: Int, @JvmField val renderedBuffers: Int)
