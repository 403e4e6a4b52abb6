/*
 * Plain JUnit tests of PigeonCallbackHandler's other paths: listener dispatch, metrics, cue
 * queuing and writing, sample-index scaling, resolving, SEI caption payloads and location-settings
 * results. Samples records each write so that outputs can be compared, and cue data is read back
 * in the order CueEncoder writes it.
 */
package plugin.messages

import analytics.MetricsListener
import channel.MethodResult
import collect.CuesOutput
import cues.CueCollector
import cues.TimedCues
import errors.ErrorText
import extractor.SampleOutput
import extractor.StreamInfo
import extractor.ResultHolder
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import playback.DecoderCounters
import playback.PlayerCallbacks
import player.MediaMetadata
import player.PlaybackError
import player.Player
import player.PlayerAttributes
import player.PlayerListener
import player.VideoSize
import query.Query
import query.Resolution
import settings.SettingsResponse
import settings.SettingsResult
import settings.SettingsStates
import source.MediaLoadData
import support.SeiHolder
import tasks.TaskResult
import text.CueGroup
import util.ParsableBytes

class PigeonCallbackHandlerTest {
    private class Samples : SampleOutput {
        val written = mutableListOf<Pair<Long, List<Byte>>>()
        override fun sampleData(timeUs: Long, data: ByteArray) {
            // toList gives value equality, whereas a ByteArray compares by identity.
            written += timeUs to data.toList()
        }
    }

    @Test
    fun dispatchCallsThePlayerListener() {
        val calls = mutableListOf<Any?>()
        val listener = object : PlayerListener {
            override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata?) { calls += mediaMetadata }
            override fun onAttributesChanged(attributes: PlayerAttributes?) { calls += attributes }
            override fun onCueGroupChanged(cueGroup: CueGroup?) { calls += cueGroup }
            override fun onVideoSizeChanged(videoSize: VideoSize?) { calls += videoSize }
            override fun onCueListChanged(cues: List<*>?) { calls += cues }
        }
        val metadata = MediaMetadata()
        // The property is initialised once, so each read gives the same instance the assert
        // expects.
        val player = object : Player { override val mediaMetadata = MediaMetadata() }
        val targets = listOf(metadata, PlayerAttributes(), CueGroup(), PlayerCallbacks(player), VideoSize(), listOf("cue"))
        // Kinds 11 to 16 follow target order; for the PlayerCallbacks target the listener gets its
        // player's mediaMetadata, not the wrapper.
        targets.forEachIndexed { i, target -> PigeonCallbackHandler(target, 11 + i).dispatch(listener) }
        // These player classes define no equals, so the list comparison checks identity.
        assertEquals(listOf(metadata, targets[1], targets[2], player.mediaMetadata, targets[4], targets[5]), calls)
    }

    @Test
    fun dispatchUpdatesTheMetrics() {
        val metrics = MetricsListener()
        // Two counter dispatches add up: dropped 3 + 2 = 5, played 7 + 1 = 8.
        PigeonCallbackHandler(DecoderCounters(3, 7), 20).dispatch(metrics)
        PigeonCallbackHandler(DecoderCounters(2, 1), 20).dispatch(metrics)
        val error = PlaybackError()
        PigeonCallbackHandler(null, error, 21).dispatch(metrics)
        // ioErrorType is expected to end at 4, the data type given here.
        PigeonCallbackHandler(null, null, MediaLoadData(4), null, false).dispatch(metrics)
        PigeonCallbackHandler(null, null, 9L).dispatch(metrics)
        assertEquals(listOf(5, 8, 4), listOf(metrics.droppedFrames, metrics.playedFrames, metrics.ioErrorType))
        assertSame(error, metrics.pendingError)
        // This kind is dispatched to MetricsListener without error above, but casts its argument,
        // so a plain Any() throws.
        assertThrows(ClassCastException::class.java) { PigeonCallbackHandler(null, null, 9L).dispatch(Any()) }
    }

    @Test
    fun acceptQueuesEncodedCuesAndWritesThoseFromTheStart() {
        val samples = Samples()
        val collector = CueCollector(samples)
        val handler = PigeonCallbackHandler(collector, 8)
        // outputStartTimeUs still holds its initial value here, and this cue is written.
        handler.accept(TimedCues(listOf("early"), 1_000_000, 500))
        collector.outputStartTimeUs = 2_000_000
        // This cue starts before 2_000_000, so it is queued but never written; the next, starting
        // exactly there, is written.
        handler.accept(TimedCues(listOf("late"), 1_500_000, 500))
        handler.accept(TimedCues(listOf("a", "b"), 2_000_000, 700))
        // All three cues are queued, whether written or not.
        assertEquals(3, collector.pending.size)
        assertEquals(listOf(1_000_000L, 2_000_000L), samples.written.map { it.first })
        val data = DataInputStream(ByteArrayInputStream(samples.written[1].second.toByteArray()))
        // Read back in CueEncoder's order: duration 700, count 2, then each cue as UTF.
        assertEquals(listOf<Any>(700L, 2, "a", "b"), listOf(data.readLong(), data.readInt(), data.readUTF(), data.readUTF()))

        val cues = TimedCues(listOf("x"), 0, 1)
        var received: TimedCues? = null
        // Kind 9 hands the same TimedCues object straight to the CuesOutput.
        PigeonCallbackHandler(object : CuesOutput { override fun onCues(cues: TimedCues) { received = cues } }, 9).accept(cues)
        assertSame(cues, received)
    }

    @Test
    fun getSampleIndexScalesAndClamps() {
        val handler = PigeonCallbackHandler(StreamInfo(44_100, 100_000), 0)
        // 1_500_000 × 44_100 / 1_000_000 gives 66_150.
        assertEquals(66_150L, handler.getSampleIndex(1_500_000))
        // 441_000 would pass the end, so it is clamped to totalSamples − 1 = 99_999; a negative
        // time clamps to 0.
        assertEquals(99_999L, handler.getSampleIndex(10_000_000))
        assertEquals(0L, handler.getSampleIndex(-1))
    }

    @Test
    fun resolveGivesTheTargetBack() {
        val resolution = Resolution()
        // The reply is the very Resolution the handler was built with.
        assertSame(resolution, PigeonCallbackHandler(resolution, 0).resolve(Query()))
    }

    @Test
    fun consumeSendsCaptionPayloadsToEveryOutput() {
        val first = Samples()
        val second = Samples()
        val payload = ByteArray(265) { it.toByte() }
        // Type 5 (skipped), type 4 with size 0xFF + 10, then a size that runs past the end.
        val sei = byteArrayOf(5, 1, 9, 4, 0xFF.toByte(), 10) + payload + byteArrayOf(4, 9, 1, 0x80.toByte())
        PigeonCallbackHandler(SeiHolder(arrayOf(first, second)), 0).consume(33, ParsableBytes(sei))
        // Only the type-4 payload is written, whole and at time 33, to both outputs.
        assertEquals(listOf(33L to payload.toList()), first.written)
        assertEquals(first.written, second.written)
    }

    @Test
    fun onPermissionResultReportsTheLocationStates() {
        val results = mutableListOf<List<Any?>>()
        val result = object : MethodResult {
            override fun success(result: Any?) { results += listOf(result) }
            override fun error(errorCode: String, errorMessage: String, errorDetails: Any?) {
                results += listOf(errorCode, errorMessage, errorDetails)
            }
        }
        val handler = PigeonCallbackHandler(ResultHolder(result), 0)
        fun task(successful: Boolean, response: Any?) = object : TaskResult {
            override fun isSuccessful() = successful
            override fun getResult() = response
        }
        // States with locationPresent false and locationUsable true give success(true).
        handler.onPermissionResult(task(true, SettingsResponse(SettingsResult(SettingsStates(false, true)))))
        // Null states give success(false) rather than an error.
        handler.onPermissionResult(task(true, SettingsResponse(SettingsResult(null))))
        // A failed task and a successful one with no result both get error 3's code and
        // description, with null details.
        handler.onPermissionResult(task(false, null))
        handler.onPermissionResult(task(true, null))
        val error = listOf(ErrorText.code(3), ErrorText.description(3), null)
        assertEquals(listOf(listOf(true), listOf(false), error, error), results)
    }
}
