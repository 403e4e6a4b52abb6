/*
 * Takes SEI data bytes together with their sample time.
 */
package sei

import util.ParsableBytes

interface SeiConsumer {
    fun consume(sampleTimeUs: Long, data: ParsableBytes)
}
