/*
 * Open NullPointerException subclass without a message, for callers to throw or extend.
 */
package unnamed

open class NullValueException : NullPointerException()
