package extractor

import util.ParsableBytes

object SeiParser {
    /** user_data_registered_itu_t_t35, which carries captions. */
    private const val PAYLOAD_TYPE_ITU_T_T35 = 4

    /**
     * Reads the SEI messages of [sei] and writes each T.35 payload whole to every output at
     * [timeUs]. Stops at the trailing bits, or where a size runs past the end.
     */
    fun consume(timeUs: Long, sei: ParsableBytes, outputs: Array<SampleOutput>) {
        // A single remaining byte is taken as trailing bits, so the loop needs at least two.
        while (sei.bytesLeft() > 1) {
            val payloadType = readValue(sei)
            val payloadSize = readValue(sei)
            // A truncated value or an oversized payload ends parsing instead of reading past the
            // data.
            if (payloadType < 0 || payloadSize < 0 || payloadSize > sei.bytesLeft()) return
            val payload = sei.readBytes(payloadSize)
            if (payloadType == PAYLOAD_TYPE_ITU_T_T35) {
                for (output in outputs) output.sampleData(timeUs, payload)
            }
        }
    }

    /** A run of 0xFF bytes plus one last byte, summed; -1 when the bytes end first. */
    private fun readValue(sei: ParsableBytes): Int {
        var value = 0
        do {
            if (sei.bytesLeft() == 0) return -1
            val b = sei.readUnsignedByte()
            // Example: the bytes FF 0A give 255 + 10 = 265.
            value += b
        } while (b == 0xFF)
        return value
    }
}
