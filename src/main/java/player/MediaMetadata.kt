/*
 * An empty metadata class with no fields or methods.
 */
package player

class MediaMetadata
