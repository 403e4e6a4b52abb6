/*
 * Receives the reply to a sent message, and that reply may be null.
 */
package messaging

interface ReplyCallback {
    fun onReply(message: Any?)
}
