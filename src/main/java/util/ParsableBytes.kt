package util

/** Reads the bytes of [data] in order. */
class ParsableBytes(private val data: ByteArray) {
    private var position = 0

    fun bytesLeft(): Int = data.size - position

    /**
     * Masking maps signed bytes to 0..255; reading past the end throws.
     */
    fun readUnsignedByte(): Int = data[position++].toInt() and 0xFF

    fun readBytes(length: Int): ByteArray = data.copyOfRange(position, position + length).also { position += length }
}
