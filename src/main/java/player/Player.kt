/*
 * A player that exposes a nullable, read-only media metadata value.
 */
package player

interface Player {
    val mediaMetadata: MediaMetadata?
}
