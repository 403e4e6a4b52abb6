/*
 * An empty class; it holds no data and declares no methods.
 */
package loading

class LoadEventInfo
