/*
 * Fixed checks on a FunctionDescriptor, each pairing a description with isApplicable:
 * MemberChecker passes when m0() is non-null, and MemberOrExtensionChecker when either m0() or
 * r0() is non-null.
 */
package app.arraymap

import app.descriptors.FunctionDescriptor

sealed class FunctionChecker constructor(override val description : kotlin.String) : FunctionCheck {

  object MemberChecker : FunctionChecker("must be a member function") {

    override fun isApplicable(functionDescriptor: FunctionDescriptor): Boolean =
      functionDescriptor.m0() != null
  }

  object MemberOrExtensionChecker : FunctionChecker("must be a member or an extension function") {

    override fun isApplicable(functionDescriptor: FunctionDescriptor): Boolean =
      functionDescriptor.m0() != null
          || functionDescriptor.r0() != null
  }
}
