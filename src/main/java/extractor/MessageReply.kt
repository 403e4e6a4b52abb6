/*
 * Passes one reply value back, and that value may be null.
 */
package extractor

interface MessageReply {
    fun reply(reply: Any?)
}
