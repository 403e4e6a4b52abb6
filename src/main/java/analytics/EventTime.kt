/*
 * An empty class; its instances carry no data beyond their type.
 */
package analytics

class EventTime
