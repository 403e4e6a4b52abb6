/*
 * A plain holder for one Player, fixed at construction.
 */
package playback

import player.Player

class PlayerCallbacks(@JvmField val player: Player)
