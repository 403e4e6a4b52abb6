package resolve

import query.Query

interface Resolver {
    fun resolve(o: Query): Any?
}
