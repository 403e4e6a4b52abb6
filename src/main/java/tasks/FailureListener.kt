/*
 * Receives an exception on failure; the exception may be null.
 */
package tasks

interface FailureListener {
    fun onError(e: Exception?)
}
