/*
 * Renders a KTypeParameter as its name, preceded by "in " or "out " according to its variance, as
 * in "out T".
 */
package kotlin.jvm.internal

import kotlin.reflect.KTypeParameter
import kotlin.reflect.KVariance

abstract class H_2 : KTypeParameter {
    companion object a_2 {
        // Renders the type parameter's name, prefixed by its variance
        fun a(typeParameter: KTypeParameter): String = buildString {
            when (typeParameter.variance) {
                KVariance.INVARIANT -> Unit
                KVariance.IN -> append("in ")
                KVariance.OUT -> append("out ")
            }
            append(typeParameter.name)
        }
    }
}
