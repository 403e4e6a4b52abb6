package extractor

/** Receives the samples that SeiParser and CueCollector write. */
interface SampleOutput {
    /**
     * Each call passes one whole sample together with its time.
     */
    fun sampleData(timeUs: Long, data: ByteArray)
}
