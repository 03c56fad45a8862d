/*
 * Holds three flags that decide how SecondaryProcessorDelegate treats a secondary processor on
 * reset and on error. Equality, hashing and toString all cover every flag.
 */
package ui.processor

class ProcessorSettings(
  val waitForDataProcessed: Boolean = false,
  val resetWithPrimaryData: Boolean = true,
  val propagateOnProcessingError: Boolean = true
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProcessorSettings) return false

    if (waitForDataProcessed != other.waitForDataProcessed) return false
    if (resetWithPrimaryData != other.resetWithPrimaryData) return false
    if (propagateOnProcessingError != other.propagateOnProcessingError) return false

    return true
  }

  override fun hashCode(): Int {
    // Boolean hashes are 1231 for true and 1237 for false, so the defaults (false, true, true)
    // hash to 1228149.
    var result = waitForDataProcessed.hashCode()
    result = 31 * result + resetWithPrimaryData.hashCode()
    result = 31 * result + propagateOnProcessingError.hashCode()
    return result
  }

  override fun toString(): String {
    return "Settings(" +
      "waitForDataProcessed=$waitForDataProcessed, " +
      "resetWithPrimaryData=$resetWithPrimaryData, " +
      "propagateOnProcessingError=$propagateOnProcessingError)"
  }

  companion object {
    /**
     * Built once with all defaults. getDefault returns this same instance on every call.
     */
    private val DEFAULT = ProcessorSettings()

    @JvmStatic
    fun getDefault(): ProcessorSettings {
      return DEFAULT
    }
  }
}
