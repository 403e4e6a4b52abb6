/*
 * Holds a stream's sample rate and its total number of samples.
 */
package extractor

class StreamInfo(@JvmField val sampleRate: Int, @JvmField val totalSamples: Long)
