/*
 * An empty query class; it carries no fields at all.
 */
package query

class Query
