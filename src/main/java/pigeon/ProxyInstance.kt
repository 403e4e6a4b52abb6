/*
 * An instance object that holds nothing but its proxy API.
 */
package pigeon

class ProxyInstance(@JvmField val api: ProxyApi)
