/*
 * Wraps a class descriptor as a receiver whose type is that class's default type. Equality and
 * hashing look only at the descriptor, so two receivers for the same class are equal whatever
 * their delegate.
 */
package app.context;

import kotlin.jvm.internal.Intrinsics;
import lg.SimpleType;
import vf.ClassDescriptor;

public class ClassReceiver implements ReceiverHolder, ClassHolder {
  private final ClassDescriptor classDescriptor;
  private final ClassReceiver delegate;
  private final ClassDescriptor original;

  public ClassReceiver(ClassDescriptor classDescriptor, ClassReceiver delegate) {
    Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");

    this.classDescriptor = classDescriptor;
    // A null delegate makes the receiver its own delegate, so this field is never null after
    // construction.
    this.delegate = (delegate == null) ? this : delegate;
    this.original = classDescriptor;
  }

  @Override
  public final ClassDescriptor getClassDescriptor() {
    return classDescriptor;
  }

  @Override
  public SimpleType getReceiverType() {
    SimpleType defaultType = classDescriptor.getDefaultType();
    // Throws at once if the descriptor reports no default type, rather than handing null to
    // callers.
    Intrinsics.checkNotNullExpressionValue(defaultType, "classDescriptor.defaultType");
    return defaultType;
  }

  @Override
  public boolean equals(Object other) {
    ClassDescriptor descriptor = this.classDescriptor;
    ClassDescriptor otherDescriptor = null;
    ClassReceiver other1;
    if(other instanceof ClassReceiver) {
      other1 = (ClassReceiver)other;
    } else {
      other1 = null;
    }

    if(other1 != null) {
      otherDescriptor = other1.classDescriptor;
    }
    // A null or non-ClassReceiver argument leaves otherDescriptor null, and since classDescriptor
    // was checked non-null, the result is then false.
    return Intrinsics.areEqual(descriptor, otherDescriptor);
  }

  @Override
  public int hashCode() {
    return this.classDescriptor.hashCode();
  }

  @Override
  public String toString() {
    return "Class{" + getReceiverType() + "}";
  }
}
