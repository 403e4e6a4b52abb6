/*
 * Packs many small callbacks into one class: each instance holds a target object and an integer
 * kind, and every interface method casts the target to the type its caller expects. dispatch,
 * accept, onReply and onMessage branch on kind to choose the cast and action; the other methods
 * ignore kind. A kind paired with the wrong target type fails with a ClassCastException when the
 * method is called, not when the object is built.
 */
package plugin.messages

import analytics.EventTime
import analytics.MetricsListener

import android.util.Log

import channel.MethodResult

import collect.CuesOutput

import cues.CueCollector
import cues.EncodedCueSample
import cues.TimedCues

import encoding.CueEncoder

import errors.ErrorText

import extractor.MessageReply
import extractor.ResultHolder
import extractor.SampleIndexMapper
import extractor.SeiParser
import extractor.StreamInfo

import geo.LocationClient

import java.io.IOException

import keyevent.KeyEventCallback

import loading.LoadEventInfo

import messaging.MessageHandler
import messaging.ReplyCallback

import org.json.JSONException
import org.json.JSONObject

import pigeon.NamedProxyInstance
import pigeon.PigeonError
import pigeon.ProxyApi
import pigeon.ProxyInstance
import pigeon.RemoveReferenceCall

import playback.DecoderCounters
import playback.PlayerCallbacks

import player.MediaMetadata
import player.PlaybackError
import player.PlayerAttributes
import player.PlayerListener
import player.VideoSize

import query.Query
import query.Resolution

import resolve.Resolver

import sei.SeiConsumer

import settings.SettingsResponse

import source.MediaLoadData

import support.SeiHolder

import tasks.CompletionListener
import tasks.FailureListener
import tasks.TaskResult

import text.CueGroup

import util.ListenerEvent
import util.MathUtil
import util.ParsableBytes
import util.ValueConsumer

/**
 * The secondary constructors discard their event time and other extra arguments, so an instance
 * carries only target and kind.
 */
class PigeonCallbackHandler(@JvmField val target: Any?, @JvmField val kind: Int) : SampleIndexMapper,
    CompletionListener, FailureListener, Resolver, ReplyCallback, ValueConsumer, ListenerEvent,
    SeiConsumer, MessageHandler {

    /**
     * Forwards target to the listener o by kind: kinds 11 to 16 call a PlayerListener method,
     * kinds 20 to 22 update MetricsListener fields, and any other kind only casts o.
     */
    override fun dispatch(o: Any?) {
        when(kind){
            11-> {(o as PlayerListener).onMediaMetadataChanged(target as MediaMetadata?)}
            12-> {(o as PlayerListener).onAttributesChanged(target as PlayerAttributes?)}
            13-> {(o as PlayerListener).onCueGroupChanged(target as CueGroup?)}
            // The metadata is read from the player held by target when dispatched, not when this
            // object was built.
            14-> {(o as PlayerListener).onMediaMetadataChanged((target as PlayerCallbacks).player.mediaMetadata)}
            15-> {(o as PlayerListener).onVideoSizeChanged(target as VideoSize?)}
            16-> {(o as PlayerListener).onCueListChanged(target as List<*>?)}
            // Adds this event's dropped and rendered buffer counts to the listener's running
            // totals, so repeated events accumulate.
            20->{(o as MetricsListener).droppedFrames+=(target as DecoderCounters).droppedBuffers
                o.playedFrames+=target.renderedBuffers
            }
            // A null target clears the pending error.
            21->(o as MetricsListener).pendingError=target as PlaybackError?
            22-> {
                (o as MetricsListener).ioErrorType=(target as MediaLoadData).dataType }
            // Only checks the listener type.
            else->o as MetricsListener
        }
    }
    /**
     * Kind 8 encodes the cues, queues the sample on the collector and may also output it at once;
     * any other kind passes the cues straight to a CuesOutput.
     */
    override fun accept(value: Any?) {
        val timedCues = value as TimedCues
        if(this.kind==8) {
            val collector=(target as CueCollector)
            val encoded= CueEncoder.encode(timedCues.durationUs, timedCues.cues)
            val sample=EncodedCueSample(timedCues.startTimeUs, encoded)
            collector.pending.add(sample)
            // -9223372036854775807L marks an unset time
            if(collector.outputStartTimeUs == -9223372036854775807L || timedCues.startTimeUs >= collector.outputStartTimeUs) {
                // For example, with outputStartTimeUs at 5000000, a sample starting at 4000000
                // stays only in pending, while one starting at 5000000 is output as well.
                collector.output(sample)
            }
        }
        else (target as CuesOutput).onCues(timedCues)
    }

    /**
     * Multiplies by the sample rate before dividing by one million, then clamps to
     * 0..totalSamples-1; for example, 1500000 us at 48000 Hz gives index 72000.
     */
    override fun getSampleIndex(timeUs:Long):Long {
        val streamInfo=(target as StreamInfo)
        val scaled=timeUs* streamInfo.sampleRate
        return MathUtil.constrain(scaled / 1_000_000L, 0, streamInfo.totalSamples - 1)
    }


    /**
     * The query is ignored; the target itself, possibly null, is the answer.
     */
    override fun resolve(query: Query): Any? {

        return target as Resolution?
    }

    override fun consume(sampleTimeUs:Long, data: ParsableBytes) {
        SeiParser.consume(sampleTimeUs,data,(target as SeiHolder).outputs)


    }
    /**
     * Kind 7 handles a key-event reply; any other kind treats the reply as the answer to a
     * strong-reference removal.
     */
    override fun onReply(message: Any?) {
        when(kind) {
            // Here target is another PigeonCallbackHandler whose own target is the
            // KeyEventCallback, so the answer is unwrapped through two levels.
            7 -> {

                // Stays false when the message is null or has no boolean handled field, so the key
                // event is then reported as unhandled.
                var handled = false
                if (message != null) {
                    try {
                        handled = (message as JSONObject).getBoolean("handled")

                    } catch (e: JSONException) {
                        Log.e(
                            "KeyEventChannel",
                            "Unable to unpack JSON message: $e"
                        )
                    }
                }

                                ((target as PigeonCallbackHandler).target as KeyEventCallback).onKeyEventHandled(
                                    handled
                                )

            }
            else -> {
                // A list of more than one element is read as code, message and details and logged
                // with the identifier; a shorter list logs nothing, and a non-list, including
                // null, is logged as a channel error.
                val identifier = (target as RemoveReferenceCall).identifier
                if (message is List<*>) {
                    if (message.size > 1) {
                        Result.failure<Unit>(
                            PigeonError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                        Log.e(
                            "PigeonProxyApiRegistrar",
                            "Failed to remove Dart strong reference with identifier: " + identifier
                        )
                    }
                } else {
                    Result.failure<Unit>(
                        PigeonError(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.",
                            ""
                        )
                    )
                    Log.e(
                        "PigeonProxyApiRegistrar",
                        "Failed to remove Dart strong reference with identifier: " + identifier
                    )
                }


            }
        }
    }


/**
 * Answers the MethodResult held by the target: a failed task or a null response sends the
 * ErrorText error for code 3, otherwise success is sent.
 */
override fun onPermissionResult(task: TaskResult) {

    if (!task.isSuccessful()) {

        val errorCode = ErrorText.code(
                3
        )
        val errorDescription = ErrorText.description(
                3
        )
        ((target as ResultHolder).result as MethodResult).error(errorCode, errorDescription, null)
        return

    }

                val response=task.getResult() as SettingsResponse?
                                if (response != null){

                                    val result = response.settingsResult;

                    // A missing states object counts as false for both flags; success is true if
                    // either flag is set, so present false and usable true still reports true.
                    val permissionGranted = result.states?.locationPresent ?: false;

                    val serviceGranted = result.states?.locationUsable ?: false;

                    ((target as ResultHolder).result as MethodResult).success(
                            permissionGranted || serviceGranted);

                } else {

                    val errorCode = ErrorText.code(3)

                    val errorDescription = ErrorText.description(3)

                    ((target as ResultHolder).result as MethodResult).error(errorCode, errorDescription, null);

                }
}

/**
 * Logs a fixed message and reports error code 2 to the LocationClient; the exception itself is
 * neither logged nor passed on.
 */
override fun onError(e: Exception?) {
      val errorCode = 2
    Log.e("Geolocator", "Error trying to get last the last known GPS location");
  (target as LocationClient).reportError(errorCode);
}


   /**
    * Registers a proxy under the identifier in the first argument and replies with a list holding
    * only null on success; kind 28 adds a plain ProxyInstance, any other kind a NamedProxyInstance
    * named by the second argument.
    */
   override fun onMessage(message: Any?, reply: MessageReply) {

        if (kind == 28) {
            val api = target as ProxyApi
            // These casts run before the try, so a message that is not such a list throws instead
            // of getting a reply.
            val args = message as List<Any?>
            val identifierArg = args[0] as Long
            var wrapped: List<Any?>
            try {
                api.registrar.instanceManager.addInstance(identifierArg, ProxyInstance(api))
                wrapped = listOf(null)
            } catch (exception: Throwable) {
                // Errors are returned as three elements: a PigeonError gives its code, message and
                // details; any other Throwable gives its class name, its text, and its cause with
                // the stack trace.
                wrapped = if (exception is PigeonError) {
                    listOf(exception.code, exception.errorMessage, exception.details)
                } else {
                    listOf(
                        exception.javaClass.simpleName,
                        exception.toString(),
                        "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                    )
                }
            }
            reply.reply(wrapped)
        } else {
            val api = target as ProxyApi
            val args = message as List<Any?>
            val identifierArg = args[0] as Long
            val clientArg = args[1] as String
            var wrapped: List<Any?>
            try {
                api.registrar.instanceManager.addInstance(identifierArg, NamedProxyInstance(clientArg, api))
                wrapped = listOf(null)
            } catch (exception: Throwable) {
                wrapped = if (exception is PigeonError) {
                    listOf(exception.code, exception.errorMessage, exception.details)
                } else {
                    listOf(
                        exception.javaClass.simpleName,
                        exception.toString(),
                        "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
                    )
                }
            }
            reply.reply(wrapped)
        }
      }

    constructor(eventTime: EventTime?, target: Any?, kind: Int) : this(target, kind)

    /**
     * The value is dropped and kind is fixed at 23, which dispatch sends to its else branch, so
     * that branch only casts the listener.
     */
    constructor(eventTime: EventTime?, target: Any?, value: Long) : this(target, 23)

    /**
     * Only the media load data survives, as target with kind 22, so dispatch stores its data type
     * as the listener's I/O error type.
     */
    constructor(
        eventTime: EventTime?,
        loadEventInfo: LoadEventInfo?,
        target: MediaLoadData?,
        error: IOException?,
        wasCanceled: Boolean
    ) : this(target, 22)

}
