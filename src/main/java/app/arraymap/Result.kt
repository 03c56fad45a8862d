/*
 * Outcomes whose success flag is true only for Success.
 */
package app.arraymap

sealed class Result constructor(val success: Boolean) {

  class Error(private val error: String) : Result(false)
  object Success : Result(true)
  object Failure : Result(false)
}
