/*
 * Stores attributes in an ArrayMap at the index indexMap gives each class, and swaps the map's
 * kind as it fills, from EmptyArrayMap to OneElementArrayMap to ArrayMapImpl.
 */
package app.arraymap

import kotlin.reflect.KClass

abstract class AttributeArrayOwner protected constructor(arrayMap: ArrayMap) : ArrayOwner() {

  final override var arrayMap: ArrayMap = arrayMap
  private set

  /**
   * set an attribute to a value, stored at the index registered for [tClass]
   */
  protected fun <T : Any> setAttribute(tClass: KClass<T>, value: T) {
    val number = indexMap.indexOf(tClass)
    val size = arrayMap.size
    when {
      size == 0 -> {
        arrayMap = OneElementArrayMap(value, number)
        return
      }
      size == 1 -> {
        // Relies on every map of size one being a OneElementArrayMap.
        val oneElementMap = arrayMap as OneElementArrayMap
        if (oneElementMap.e() == number) {
          arrayMap = OneElementArrayMap(value, number)
        } else {
          // If e() differs from number, the existing pair is copied into a fresh ArrayMapImpl
          // before the new value is added, so the map then holds two values.
          val mutableMap = ArrayMapImpl()
          mutableMap.put(oneElementMap.e(), oneElementMap.f())
          arrayMap = mutableMap
          arrayMap.put(number, value)
        }
      }
      else -> {arrayMap.put(number, value)}
    }
  }

  constructor() : this(EmptyArrayMap)
}
