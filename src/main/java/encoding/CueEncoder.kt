package encoding

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

object CueEncoder {
    /** Writes the duration, the number of cues and each cue's text. */
    fun encode(durationUs: Long, cues: List<CharSequence>): ByteArray {
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).use { out ->
            out.writeLong(durationUs)
            out.writeInt(cues.size)
            // writeUTF throws UTFDataFormatException when a cue's encoded form exceeds 65535
            // bytes.
            for (cue in cues) out.writeUTF(cue.toString())
        }
        return bytes.toByteArray()
    }
}
