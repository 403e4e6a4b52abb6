/*
 * An empty class with no members; instances differ only by identity.
 */
package channelflow

class ChannelMarker
