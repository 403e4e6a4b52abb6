/*
 * Accepts a single value of any type, including null.
 */
package util

interface ValueConsumer {
    fun accept(value: Any?)
}
