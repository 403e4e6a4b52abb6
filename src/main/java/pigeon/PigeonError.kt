/*
 * An error code, an optional message and details, thrown as a Throwable.
 */
package pigeon

class PigeonError(@JvmField val code: String, @JvmField val errorMessage: String?, @JvmField val details: Any?) :
    Throwable(errorMessage)
