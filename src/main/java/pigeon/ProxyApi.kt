/*
 * A proxy API object holding a reference to its registrar.
 */
package pigeon

class ProxyApi(@JvmField val registrar: ProxyApiRegistrar)
