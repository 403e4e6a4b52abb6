package tasks

interface CompletionListener {
    fun onPermissionResult(message: TaskResult)
}
