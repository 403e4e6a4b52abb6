/*
 * Receives each group of timed cues, passed on as one object.
 */
package collect

import cues.TimedCues

interface CuesOutput {
    fun onCues(cues: TimedCues)
}
