package errors

/** The code and description of each error number that is reported. */
object ErrorText {
    /**
     * Only 2 and 3 are mapped; any other number throws IllegalArgumentException.
     */
    fun code(error: Int): String = when (error) {
        2 -> "POSITION_UNAVAILABLE"
        3 -> "LOCATION_SETTINGS_FAILED"
        else -> throw IllegalArgumentException("Unknown error: $error")
    }

    /**
     * Must cover the same numbers as code().
     */
    fun description(error: Int): String = when (error) {
        2 -> "The position could not be determined."
        3 -> "The location settings check failed or gave no result."
        else -> throw IllegalArgumentException("Unknown error: $error")
    }
}
