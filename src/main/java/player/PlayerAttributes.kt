/*
 * An empty class for player attributes, with no members.
 */
package player

class PlayerAttributes
