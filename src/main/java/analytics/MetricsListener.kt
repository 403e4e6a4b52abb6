/*
 * Mutable dropped and played frame counts, a pending error and ioErrorType.
 */
package analytics

import player.PlaybackError

class MetricsListener(
    @JvmField var droppedFrames: Int = 0,
    @JvmField var playedFrames: Int = 0,
    @JvmField var pendingError: PlaybackError? = null,
    @JvmField var ioErrorType: Int = 0
)
