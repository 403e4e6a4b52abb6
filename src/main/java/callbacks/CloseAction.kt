package callbacks

/** Run once when a producer's wait ends. */
typealias CloseAction = () -> Unit
