/*
 * A registrar holding the InstanceManager that keeps registered instances.
 */
package pigeon

class ProxyApiRegistrar(@JvmField val instanceManager: InstanceManager)
