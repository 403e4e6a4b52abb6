package extractor

interface SampleIndexMapper {
    fun getSampleIndex(l: Long): Long
}
