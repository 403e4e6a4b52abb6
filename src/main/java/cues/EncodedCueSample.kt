/*
 * Pairs a cue sample's encoded bytes with its start time.
 */
package cues

class EncodedCueSample(@JvmField val startTimeUs: Long, @JvmField val encoded: ByteArray)
