/*
 * Robolectric tests that check what PigeonCallbackHandler passes to its target, logs under each
 * tag and replies, for replies, errors and incoming messages. The message test keeps
 * InstanceManager's real checks, so a reused identifier yields an error reply.
 */
package plugin.messages

import extractor.MessageReply
import geo.LocationClient
import keyevent.KeyEventCallback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import pigeon.InstanceManager
import pigeon.NamedProxyInstance
import pigeon.PigeonError
import pigeon.ProxyApi
import pigeon.ProxyApiRegistrar
import pigeon.ProxyInstance
import pigeon.RemoveReferenceCall

@RunWith(RobolectricTestRunner::class)
class PigeonCallbackHandlerLogTest {
    /**
     * ShadowLog keeps every log call of the test, so counts grow across calls within one test.
     */
    private fun logCount(tag: String) = ShadowLog.getLogsForTag(tag).size

    @Test
    fun onReplyKind7ReadsHandled() {
        val results = mutableListOf<Boolean>()
        val callback = object : KeyEventCallback {
            override fun onKeyEventHandled(handled: Boolean) { results += handled }
        }
        // The kind-7 handler's target is itself a kind-0 handler over the callback, yet each flag
        // still reaches the callback.
        val handler = PigeonCallbackHandler(PigeonCallbackHandler(callback, 0), 7)
        handler.onReply(JSONObject("{\"handled\":true}"))
        // A null reply yields false with no log; the JSON without a handled key below yields false
        // and logs once.
        handler.onReply(null)
        assertEquals(0, logCount("KeyEventChannel"))
        handler.onReply(JSONObject("{}"))
        assertEquals(listOf(true, false, false), results)
        assertEquals(1, logCount("KeyEventChannel"))
    }

    @Test
    fun onReplyLogsErrorsAndUnreachedChannels() {
        val handler = PigeonCallbackHandler(RemoveReferenceCall(5), 0)
        // A one-element list holding null logs nothing; the three-element list and the non-list
        // each log once.
        handler.onReply(listOf(null))
        assertEquals(0, logCount("PigeonProxyApiRegistrar"))
        handler.onReply(listOf("code", "message", "details"))
        handler.onReply("no list")
        assertEquals(2, logCount("PigeonProxyApiRegistrar"))
        // The first log names identifier 5, the one given to RemoveReferenceCall.
        assertEquals("Failed to remove Dart strong reference with identifier: 5", ShadowLog.getLogsForTag("PigeonProxyApiRegistrar")[0].msg)
    }

    @Test
    fun onErrorReportsCode2() {
        val errors = mutableListOf<Int>()
        PigeonCallbackHandler(object : LocationClient { override fun reportError(error: Int) { errors += error } }, 0)
            .onError(Exception())
        // Error 2 is the one ErrorText names POSITION_UNAVAILABLE.
        assertEquals(listOf(2), errors)
        assertEquals(1, logCount("Geolocator"))
    }

    @Test
    fun onMessageRegistersInstancesAndRepliesWithErrors() {
        val added = mutableListOf<Any>()
        val manager = object : InstanceManager() {
            override fun addInstance(identifier: Long, instance: Any) {
                super.addInstance(identifier, instance)
                // Recorded only after super returns, so an identifier that fails its checks adds
                // nothing here.
                added += instance
            }
        }
        val api = ProxyApi(ProxyApiRegistrar(manager))
        val replies = mutableListOf<List<*>>()
        val reply = object : MessageReply { override fun reply(reply: Any?) { replies += reply as List<*> } }
        PigeonCallbackHandler(api, 28).onMessage(listOf(1L), reply)
        PigeonCallbackHandler(api, 0).onMessage(listOf(2L, "client"), reply)
        // Identifier 2 is already held by the named instance, so require throws and the reply
        // carries the exception instead of null.
        PigeonCallbackHandler(api, 28).onMessage(listOf(2L), reply)
        assertEquals(listOf(listOf(null), listOf(null)), replies.take(2))
        assertEquals(ProxyInstance::class, added[0]::class)
        assertEquals("client", (added[1] as NamedProxyInstance).name)
        assertEquals("IllegalArgumentException", replies[2][0])
        // The exception's toString gives its class name plus the require message.
        assertEquals("java.lang.IllegalArgumentException: Identifier already in use: 2", replies[2][1])
        assertEquals(true, (replies[2][2] as String).startsWith("Cause: null, Stacktrace: java.lang.IllegalArgumentException"))

        val failing = object : InstanceManager() {
            override fun addInstance(identifier: Long, instance: Any) = throw PigeonError("code", "message", "details")
        }
        // A PigeonError is replied as its own code, message and details, not as class name, text
        // and stack trace.
        PigeonCallbackHandler(ProxyApi(ProxyApiRegistrar(failing)), 0).onMessage(listOf(3L, "client"), reply)
        assertEquals(listOf("code", "message", "details"), replies[3])
    }
}
