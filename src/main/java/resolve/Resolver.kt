/*
 * Turns a Query into a result, and that result may be null.
 */
package resolve

import query.Query

interface Resolver {
    fun resolve(query: Query): Any?
}
