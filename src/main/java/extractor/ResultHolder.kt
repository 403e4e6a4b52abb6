/*
 * Holds a single nullable result object, fixed at construction.
 */
package extractor

class ResultHolder(@JvmField val result: Any?)
