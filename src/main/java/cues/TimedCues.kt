/*
 * A list of cue texts with their start time and duration.
 */
package cues

class TimedCues(@JvmField val cues: List<CharSequence>, @JvmField val startTimeUs: Long, @JvmField val durationUs: Long)
