/*
 * An empty class for a group of cues, with no members.
 */
package text

class CueGroup
