package util

/**
 * Assumes min <= max; otherwise min wins, e.g. constrain(5, 9, 1) gives 9.
 */
object MathUtil {
    /** Clamps [value] into [min]..[max]. */
    fun constrain(value: Long, min: Long, max: Long): Long = maxOf(min, minOf(value, max))
}
