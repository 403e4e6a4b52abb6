/*
 * Receives player changes through five methods, one per kind of value; every argument may be null.
 */
package player

import text.CueGroup

interface PlayerListener {
    fun onMediaMetadataChanged(mediaMetadata: MediaMetadata?)
    fun onAttributesChanged(attributes: PlayerAttributes?)
    fun onCueGroupChanged(cueGroup: CueGroup?)
    fun onVideoSizeChanged(videoSize: VideoSize?)
    fun onCueListChanged(cues: List<*>?)
}
