/*
 * Takes an integer error number to report; the method returns nothing.
 */
package geo

interface LocationClient {
    fun reportError(error: Int)
}
