package pigeon

/** Keeps each registered instance under its identifier. */
open class InstanceManager {
    private val instances = HashMap<Long, Any>()

    /** Throws IllegalArgumentException for a negative identifier or one already in use. */
    open fun addInstance(identifier: Long, instance: Any) {
        require(identifier >= 0) { "Identifier must be >= 0: $identifier" }
        // Checked before storing, so a duplicate never replaces the existing instance.
        require(identifier !in instances) { "Identifier already in use: $identifier" }
        instances[identifier] = instance
    }
}
