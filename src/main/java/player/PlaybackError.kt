/*
 * An empty error class; it does not extend Throwable.
 */
package player

class PlaybackError
