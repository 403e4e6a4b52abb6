/*
 * Holds an array of sample outputs, fixed at construction.
 */
package support

import extractor.SampleOutput

class SeiHolder(@JvmField val outputs: Array<SampleOutput>)
