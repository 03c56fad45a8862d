package com.zalvalin.data.api.network.moshi.adapter

import androidx.annotation.Keep

/**
 * Annotation to explicitly mark set of boolean used
 * by the [StringBooleanMoshiAdapter] during serialization and deserialization.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.LOCAL_VARIABLE,
)
@Keep
annotation class StringBoolean
