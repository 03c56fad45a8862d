/*
 * Exposes one shared KotlinBuiltIns subclass through instance. The private constructor blocks
 * other instances, and init calls f(true) during construction.
 */
package app.reflect.builtins

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns

internal class FallbackBuiltIns private constructor() : KotlinBuiltIns(kg.f_2("FallbackBuiltIns")) {

    init {
        f(true)
    }

    override fun M(): xf.c_2.a_2 = xf.c_2.a_2.a

    companion object {
        val instance: KotlinBuiltIns = FallbackBuiltIns()
    }

}
