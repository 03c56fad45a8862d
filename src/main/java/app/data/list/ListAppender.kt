package app.data.list

import app.observable.Changeable

// Appends the second list to the first (mutable) one
internal object ListAppender : (List<Changeable>, List<Changeable>?) -> Unit {

  /**
   * The first list must really be mutable and the second must be non-null, or this throws.
   */
  override fun invoke(
    p1: List<Changeable>,
    p2: List<Changeable>?
  ) {
    (p1 as MutableList<Changeable>).addAll(p2!!)
  }
}
