/*
 * Final subclass of f_2 built from an owner, a getter Y_2, an optional setter Y_2 and a T_2,
 * keeping all three in fields and passing values read from the getter and the T_2 up to the
 * superclass.
 */
package Gf;

import kotlin.jvm.internal.l_2;

import vf.T_2;
import vf.Y_2;

public final class d_2 extends f_2 {
    private final Y_2 getter;
    private final Y_2 setter;
    private final T_2 overriddenProperty;

    public d_2(vf.e_2 ownerDescriptor, Y_2 getterMethod, Y_2 setterMethod, T_2 overriddenProperty) {
        // Only whether setterMethod is null reaches the superclass, and it is the one argument
        // given no l_2.e call below.
        super(ownerDescriptor, wf.g_2.m.b(), getterMethod.r(), getterMethod.i(), setterMethod != null,
                overriddenProperty.getName(), getterMethod.o(), null, vf.b_2.a_2.DECLARATION, false, null);
        l_2.e(ownerDescriptor, "ownerDescriptor");
        l_2.e(getterMethod, "getterMethod");
        l_2.e(overriddenProperty, "overriddenProperty");
        this.getter = getterMethod;
        this.setter = setterMethod;
        this.overriddenProperty = overriddenProperty;
    }
}
