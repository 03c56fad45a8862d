/*
 * An unchecked exception with no message or cause, signalled only by its type.
 */
package com.zalvalin.auth.entity.validation

class UnsafeProtocolException : RuntimeException()
