/*
 * Ties a proxy API to a name, both fixed at construction.
 */
package pigeon

class NamedProxyInstance(@JvmField val name: String, @JvmField val api: ProxyApi)
