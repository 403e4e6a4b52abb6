/*
 * A task result: whether it succeeded, plus its nullable value.
 */
package tasks

interface TaskResult {
    fun isSuccessful(): Boolean
    fun getResult(): Any?
}
