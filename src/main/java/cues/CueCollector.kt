package cues

import extractor.SampleOutput

/** Queues encoded cue samples and writes them to the output. */
class CueCollector(@JvmField val output: SampleOutput) {
    /**
     * Every accepted sample is queued here, whether or not it has been written.
     */
    @JvmField
    val pending: MutableList<EncodedCueSample> = mutableListOf()

    /** -9223372036854775807L marks an unset time. */
    @JvmField
    var outputStartTimeUs: Long = -9223372036854775807L

    /**
     * Writes the encoded bytes at the sample's own start time.
     */
    fun output(sample: EncodedCueSample) {
        output.sampleData(sample.startTimeUs, sample.encoded)
    }
}
