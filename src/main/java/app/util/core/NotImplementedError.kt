/*
 * An Error, not an Exception, signalling an operation that has no implementation.
 */
package app.util.core

class NotImplementedError(message: String = "An operation is not implemented.") : Error(message)
