/*
 * Receiver holder that also exposes the class descriptor behind it.
 */
package app.context;

import vf.ClassDescriptor;

public interface ClassHolder extends ReceiverHolder {
    ClassDescriptor getClassDescriptor();
}
