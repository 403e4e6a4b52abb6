/*
 * Carries one Long identifier, which is this call's only data.
 */
package pigeon

class RemoveReferenceCall(@JvmField val identifier: Long)
