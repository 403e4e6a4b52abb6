/*
 * An event sent by calling dispatch with a single Any? argument.
 */
package util

interface ListenerEvent {
    fun dispatch(o: Any?)
}
