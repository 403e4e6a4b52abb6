/*
 * Receives a flag saying whether a key event was handled.
 */
package keyevent

interface KeyEventCallback {
    fun onKeyEventHandled(handled: Boolean)
}
