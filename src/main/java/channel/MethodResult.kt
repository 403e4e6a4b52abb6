/*
 * Takes one call's outcome: a success value or a coded error.
 */
package channel

interface MethodResult {
    fun success(result: Any?)
    fun error(errorCode: String, errorMessage: String, errorDetails: Any?)
}
