/*
 * Handles an incoming message and answers it through the given reply.
 */
package messaging

import extractor.MessageReply

interface MessageHandler {
    fun onMessage(message: Any?, reply: MessageReply)
}
