/*
 * An empty video size class holding no dimensions or methods.
 */
package player

class VideoSize
