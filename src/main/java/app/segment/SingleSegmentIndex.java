/*
 * Index for media held in one segment: every lookup answers as if there is exactly one segment,
 * numbered 0 and starting at time 0, whatever time is asked for. The segment's location is the
 * range given at construction.
 */
package app.segment;

import index.SegmentIndex;

/** Implementation of {@link SegmentIndex} for a single media segment. */
final class SingleSegmentIndex implements SegmentIndex {

  private final EmptyArrayMap initialization;

  public SingleSegmentIndex(EmptyArrayMap initialization) {
    this.initialization = initialization;
  }

  @Override
  public EmptyArrayMap getSegmentUrl(long timeUs) {
    return initialization;
  }

  @Override
  public long getAvailableSegmentCount(long timeUs, long segmentDurationUs) {
    return 1;
  }

  @Override
  public long getTimeUs(long timeUs) {
    return 0;
  }

  @Override
  public long getSegmentNum(long timeUs, long periodDurationUs) {
    return 0;
  }

  @Override
  public long getSegmentCount(long timeUs) {
    return 1;
  }

  @Override
  public long getFirstSegmentNum() {
    return 0;
  }

  /**
   * Returns the period duration unchanged, for example 5000000 for a 5-second period, because the
   * one segment spans it.
   */
  @Override
  public long getDurationUs(long timeUs, long periodDurationUs) {
    return periodDurationUs;
  }

  @Override
  public long getNextSegmentAvailableTimeUs(long timeUs, long periodDurationUs) {
    return -9223372036854775807L;
  }

  @Override
  public long getFirstAvailableSegmentNum(long timeUs, long periodDurationUs) {
    return 0;
  }

  @Override
  public boolean isExplicit() {
    return true;
  }
}
