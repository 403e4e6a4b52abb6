/*
 * Turns a time value into a sample index, both as Long.
 */
package extractor

interface SampleIndexMapper {
    fun getSampleIndex(timeUs: Long): Long
}
