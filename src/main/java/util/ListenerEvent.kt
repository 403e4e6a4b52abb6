package util

interface ListenerEvent {
    fun dispatch(listener: Any?)
}
