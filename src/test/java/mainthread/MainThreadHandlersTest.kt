/*
 * Robolectric tests for MainThreadHandlers: the main handler must send asynchronous messages, and
 * mainContext must run coroutines on the main looper.
 */
package mainthread

import android.os.Looper
import android.os.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainThreadHandlersTest {
    @Test
    fun createMainHandlerGivesAnAsynchronousHandler() {
        val handler = MainThreadHandlers.createMainHandler(Looper.getMainLooper())
        val message = Message.obtain(handler)
        handler.sendMessage(message)
        // Message.obtain leaves the flag off, so it can only be set while the handler enqueues the
        // message.
        assertTrue(message.isAsynchronous)
    }

    @Test
    fun mainContextRunsOnTheMainLooper() {
        var looper: Looper? = null
        CoroutineScope(MainThreadHandlers.mainContext!!).launch { looper = Looper.myLooper() }
        // The launch is queued on the main looper rather than run inline, so nothing runs until
        // idle().
        assertNull(looper)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Looper.getMainLooper(), looper)
    }
}
