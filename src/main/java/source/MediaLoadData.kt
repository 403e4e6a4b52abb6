/*
 * Carries one integer data type for loaded media.
 */
package source

class MediaLoadData(@JvmField val dataType: Int)
