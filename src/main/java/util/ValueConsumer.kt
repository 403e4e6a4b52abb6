package util

interface ValueConsumer {
    fun accept(o: Any?)
}
