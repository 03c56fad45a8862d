package app.queue;

import K3.i_2;

import java.util.Collections;
import java.util.List;

/**
 * A {@link i_2} that contains a static {@code list} of cues.
 */
/* package */ final class StaticCueList implements i_2 {

  private final List cues;

  /**
   * Creates an instance.
   *
   * @param cues The list of cues that are returned by {@link #g(long)}.
   */
  public StaticCueList(List cues) {
    this.cues = cues;
  }

  @Override
  public int i() {
    // There is a single event, at time 0, so index 0 is the only valid index.
    return 1;
  }

  @Override
  public List g(long timeUs) {
    // The same cues apply at every non-negative time. Before zero the list is empty.
    return timeUs >= 0 ? cues : Collections.emptyList();
  }

  @Override
  public long c(int index) {
    X3.a_2.a(index == 0);
    return 0;
  }

  @Override
  public int a(long timeUs) {
    // Negative times point to event 0. From zero on there is no later event, hence -1.
    return timeUs < 0 ? 0 : -1;
  }
}
