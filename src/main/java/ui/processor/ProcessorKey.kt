package ui.processor

import kotlin.reflect.KClass

/**
 * Names a secondary processor of a chain and the type of entity it processes.
 */
data class ProcessorKey(val name: String, val type: KClass<*>)

object ProcessorKeys {
    @JvmStatic
    fun create(name: String, type: KClass<*>): ProcessorKey = ProcessorKey(name, type)
}
