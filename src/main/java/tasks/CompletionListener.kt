/*
 * Receives a TaskResult through its onPermissionResult method.
 */
package tasks

interface CompletionListener {
    fun onPermissionResult(task: TaskResult)
}
