/*
 * Describes a single method named clone for the given containing class. i() builds one G_2 through
 * G_2.w1 with cloneName, passes it to c1 inside also, and returns it as a one-element list.
 */
package app.reflect.builtins

import app.lock.n_2
import vf.C_2
import vf.Z_2
import vf.t_2
import descriptors.G_2

internal class CloneMethodDescriptor(storageManager: n_2, containingClass: vf.e_2) :
    eg.e_2(
        storageManager,
        containingClass
    ) {
    override fun i(): List<G_2> = listOf(
        G_2.w1(
            l(), wf.g_2.m.b(),
            cloneName,
            vf.b_2.a_2.DECLARATION, Z_2.a
        ).also { functionDescriptorImpl ->
            functionDescriptorImpl.c1(
                null,
                l().U0(),
                emptyList(),
                emptyList(),
                emptyList(),
                bg.c_2.j(l()).i(),
                C_2.OPEN,
                t_2.c
            )
        })

    companion object {
        // Created once and shared by every descriptor list that i() builds.
        val cloneName: Uf.f_2 = Uf.f_2.k("clone")
    }
}
