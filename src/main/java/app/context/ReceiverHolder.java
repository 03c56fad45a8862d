/*
 * Anything that can report a Kotlin type to act as receiver.
 */
package app.context;

import lg.KotlinType;

public interface ReceiverHolder {
    KotlinType getReceiverType();
}
