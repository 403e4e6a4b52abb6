/*
 * An empty resolution class, declaring no members at all.
 */
package query

class Resolution
