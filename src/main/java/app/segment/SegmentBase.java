package app.segment;

import media.MediaUtil;

import math.BigIntegerDivider;

import com.google.android.exoplayer2.V_2;

import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.List;

/**
 * A base class for representations of segment definitions within a segment index.
 */
public abstract class SegmentBase {

  final EmptyArrayMap initialization;

  final long timescale;
  final long presentationTimeOffset;

  /**
   * @param initialization The initialization data, if such data exists.
   * @param timescale The timescale in units per second.
   * @param presentationTimeOffset The presentation time offset. The value in seconds is
   *     {@code presentationTimeOffset / timescale}.
   */
  public SegmentBase(EmptyArrayMap initialization, long timescale, long presentationTimeOffset) {
    this.initialization = initialization;
    this.timescale = timescale;
    this.presentationTimeOffset = presentationTimeOffset;
  }

  /** Returns a {@link EmptyArrayMap} defining the initialization data. */
  public EmptyArrayMap getInitialization(Representation holder) {
    return initialization;
  }

  /** Returns the presentation time offset, in microseconds. */
  public long getPresentationTimeOffsetUs() {
    // Converts the offset from timescale units to microseconds, e.g. an offset of 90000 at
    // timescale 90000 gives 1000000 us.
    return MediaUtil.scaleLargeTimestamp(presentationTimeOffset, 1000000L, timescale);
  }

  /** A segment list or segment template. */
  public abstract static class MultiSegmentBase extends SegmentBase {

    final long startNumber;
    final long segmentDuration;
    final List timeline;
    final long timeShiftOffset;

    private final long periodDurationUs;
    private final long timeShiftBufferDepth;

    public MultiSegmentBase(
            EmptyArrayMap initialization,
            long timescale,
            long presentationTimeOffset,
            long startNumber,
            long segmentDuration,
            List timeline,
            long timeShiftOffset,
            long timeShiftBufferDepth,
            long periodDurationUs) {
      super(initialization, timescale, presentationTimeOffset);
      this.startNumber = startNumber;
      this.segmentDuration = segmentDuration;
      this.timeline = timeline;
      this.timeShiftOffset = timeShiftOffset;
      this.timeShiftBufferDepth = timeShiftBufferDepth;
      this.periodDurationUs = periodDurationUs;
    }

    /**
     * Returns how many segments are available. A known count wins; otherwise it is the span from
     * the first available segment to the segment at the period start minus the period duration
     * plus the time shift offset.
     */
    public long getSegmentNumAt(
        long segmentDurationUs, long periodStartUnixTimeUs) {
      long availableSegmentCount = getSegmentCount(segmentDurationUs);
      if (availableSegmentCount != -1) {
        // The index defines a fixed number of available segments.
        return availableSegmentCount;
      } else {
        // The count runs from the first available segment up to the segment at the shifted time.
        return (int)
            (getSegmentNumAtTime(
                    periodStartUnixTimeUs - periodDurationUs + timeShiftOffset, segmentDurationUs)
                - getFirstAvailableSegmentNum(segmentDurationUs, periodStartUnixTimeUs));
      }
    }

    public long getFirstAvailableSegmentNum(
        long segmentDurationUs, long periodStartUnixTimeUs) {
      // -9223372036854775807L (Long.MIN_VALUE + 1) marks an unset buffer depth. A known count or
      // an unset depth makes every segment from the start number available.
      if ((getSegmentCount(segmentDurationUs) != -1 || timeShiftBufferDepth == -9223372036854775807L)) {
        // The index defines a fixed number of available segments, or information to extrapolate
        // them. The first available segment number is the start of the index.
        return getFirstSegmentNum();
      }
      // The segment count is unknown and a time shift buffer is set, so only the segments inside
      // that buffer are available.
      long periodStartUnixTimeUs1 =
          periodStartUnixTimeUs - periodDurationUs - timeShiftBufferDepth;

      long earliestSegmentNum = getSegmentNumAtTime(
          periodStartUnixTimeUs1, segmentDurationUs);
      // Never report a number before the start of the index, even when the window opens earlier.
      return Math.max(getFirstSegmentNum(), earliestSegmentNum);
    }

    public long getFirstSegmentNum() {
      return startNumber;
    }

    /**
     * Explicit timelines have no derived duration and return the unset sentinel. Otherwise the end
     * time of the segment after the counted ones, less the time shift offset, is the available
     * time.
     */
    public long getDurationUs(long segmentDurationUs, long periodStartUnixTimeUs) {
      if (timeline != null) {
        return -9223372036854775807L;
      } else {
        long firstAvailableSegmentNum =
            getFirstAvailableSegmentNum(
                segmentDurationUs, periodStartUnixTimeUs);
        long nextSegmentNum =
            firstAvailableSegmentNum
                + getSegmentNumAt(segmentDurationUs, periodStartUnixTimeUs);
        long nextSegmentEndTimeUs =
            getSegmentTimeUs(nextSegmentNum) + getSegmentDurationUs(nextSegmentNum,segmentDurationUs);
        long availableTimeUs = nextSegmentEndTimeUs - timeShiftOffset;
        return availableTimeUs;
      }
    }

    /**
     * Returns the segment number for the segment containing a given time on the period timeline.
     *
     * @param timeUs The time on the period timeline, in microseconds.
     * @param segmentDurationUs The value passed to {@link #getSegmentCount(long)}.
     * @return The corresponding segment number.
     */
    public long getSegmentNumAtTime(long timeUs, long segmentDurationUs) {
      long firstSegmentNum = getFirstSegmentNum();
      long segmentCount = getSegmentCount(segmentDurationUs);
      // An empty index maps every time to its first number.
      if (segmentCount == 0) {
        return firstSegmentNum;
      }
      if (timeline != null) {
        // 根据时间线计算出片段
        long lastSegmentNum = firstSegmentNum + segmentCount - 1;
        long lowIndex = firstSegmentNum;
        long highIndex = lastSegmentNum;
        while (lowIndex <= highIndex) {
          // Written this way so the midpoint cannot overflow a long.
          long midIndex = lowIndex + (highIndex - lowIndex) / 2;
          long midTimeUs = getSegmentTimeUs(midIndex);
          if (midTimeUs < timeUs) {
            lowIndex = midIndex + 1;
          } else if (midTimeUs > timeUs) {
            highIndex = midIndex - 1;
          } else {
            return midIndex;
          }
        }
        // No exact start matched. A time before the first start yields the first segment;
        // otherwise highIndex is the last segment starting before timeUs, and the last segment for
        // times past the end. With starts 0 s, 2 s and 4 s numbered 1 to 3, 3 s yields 2.
        return lowIndex == firstSegmentNum ? lowIndex : highIndex;
      }

      // Segments have a fixed duration of (@duration / timescale).
      long durationUs = (segmentDuration * 1000000L) / timescale;
      long segmentNum = startNumber + timeUs / durationUs;
      // Ensure we stay within bounds.
      segmentNum =
          segmentNum < firstSegmentNum
              ? firstSegmentNum
              : segmentCount == -1 ? segmentNum : Math.min(segmentNum, firstSegmentNum + segmentCount - 1);
      return segmentNum;
    }

    public final long getSegmentDurationUs(long sequenceNumber, long segmentDurationUs) {
      if (timeline != null) {
        // sequenceNumber must lie within the timeline, or the list lookup fails.
        long duration = ((SegmentTimelineEntry) timeline.get((int) (sequenceNumber - startNumber))).duration;
        return (duration * 1000000L) / timescale;
      } else {
        long segmentCount = getSegmentCount(segmentDurationUs);
        if (segmentCount != -1 && sequenceNumber == getFirstSegmentNum() + segmentCount - 1) {
          // This is the last segment of a bounded index.
          long timeUs = getSegmentTimeUs(sequenceNumber);
          // Here segmentDurationUs acts as the total duration, so the last segment gets the
          // remainder: 5 s total with 2 s segments leaves the third segment, starting at 4 s, with
          // 1 s.
          long durationUs = segmentDurationUs - timeUs;
          return durationUs;
        } else {
          // All other segments have the fixed duration.
          return (segmentDuration * 1000000L) / timescale;
        }
      }
    }

    public boolean isExplicit() {
      return timeline != null;
    }

    /**
     * Returns the number of media segments, or -1 if the count is unknown.
     */
    public abstract long getSegmentCount(long segmentDurationUs);

    public abstract EmptyArrayMap getSegmentUrl(Representation holder, long index);

    public final long getSegmentTimeUs(long sequenceNumber) {
      long unscaledSegmentTime;
      if (timeline != null) {
        // Timeline start times are shifted by the presentation time offset. Fixed-duration times
        // below count from the start number without that shift.
        long scaledSegmentTime = ((SegmentTimelineEntry) timeline.get((int) (sequenceNumber - startNumber))).startTime;
        unscaledSegmentTime = scaledSegmentTime - presentationTimeOffset;
      } else {
        unscaledSegmentTime = (sequenceNumber - startNumber) * segmentDuration;
      }
      return MediaUtil.scaleLargeTimestamp(unscaledSegmentTime, 1000000L, timescale);
    }
  }

  /** A segment list. */
  public static final class SegmentList extends MultiSegmentBase {

    final List segmentUrls;

    public SegmentList(
        EmptyArrayMap initialization,
        long timescale,
        long presentationTimeOffset,
        long startNumber,
        long duration,
        List timeline,
        long timeShiftOffset,
        List segmentUrls,
        long timeShiftBufferDepth,
        long periodDurationUs) {
      super(initialization, timescale, presentationTimeOffset, startNumber, duration, timeline, timeShiftOffset, timeShiftBufferDepth, periodDurationUs);
      this.segmentUrls = segmentUrls;
    }

    @Override
    public long getSegmentCount(long segmentDurationUs) {
      // The count is the list size and never -1, so the first available segment is always the
      // start number.
      return segmentUrls.size();
    }

    @Override
    public EmptyArrayMap getSegmentUrl(Representation holder, long index) {
      return (EmptyArrayMap) segmentUrls.get((int) (index - startNumber));
    }

    @Override
    public boolean isExplicit() {
      // A list names every segment, so it is explicit even without a timeline.
      return true;
    }
  }

  /** A segment template. */
  public static final class SegmentTemplate extends MultiSegmentBase {

    final UrlTemplate urlTemplate;
    final UrlTemplate mediaTemplate;
    final long endNumber;

    public SegmentTemplate(
        EmptyArrayMap initialization,
        long timescale,
        long presentationTimeOffset,
        long startNumber,
        long endNumber,
        long duration,
        List timeline,
        long timeShiftOffset,
        UrlTemplate initializationTemplate,
        UrlTemplate mediaTemplate,
        long timeShiftBufferDepthUs,
        long periodDurationUs) {
      super(initialization, timescale, presentationTimeOffset, startNumber, duration, timeline, timeShiftOffset, timeShiftBufferDepthUs, periodDurationUs);
      this.urlTemplate = initializationTemplate;
      this.mediaTemplate = mediaTemplate;
      this.endNumber = endNumber;
    }

    @Override
    public EmptyArrayMap getInitialization(Representation holder) {
      if (urlTemplate != null) {
        V_2 format = holder.format;
        // The initialization URL is built with segment number 0 and time 0.
        String urlString = urlTemplate.buildUri(format.p, 0L, format.w, 0L);
        return new EmptyArrayMap(urlString, 0L, -1L);
      } else {
        return super.getInitialization(holder);
      }
    }

    @Override
    public long getSegmentCount(long segmentDurationUs) {
      if (timeline != null) {
        return timeline.size();
      } else if (endNumber != -1L) {
        // The end number is inclusive: numbers 1 to 10 give 10 segments.
        return endNumber - startNumber + 1;
      } else {
        // The index is unbounded; the count follows from the duration, if it is known.
        return segmentDurationUs == -9223372036854775807L
            ? -1L
            : BigIntegerDivider.divide(
            BigInteger.valueOf(segmentDurationUs)
                .multiply(BigInteger.valueOf(timescale)),
            BigInteger.valueOf(segmentDuration)
                .multiply(BigInteger.valueOf(1000000L)),
            RoundingMode.CEILING)
            .longValue();
      }
    }

    @Override
    public EmptyArrayMap getSegmentUrl(Representation holder, long segmentNumber) {
      // Unlike getSegmentTimeUs, this time stays in timescale units and is not shifted by the
      // presentation time offset.
      long time =
          timeline != null
              ? ((SegmentTimelineEntry) timeline.get((int) (segmentNumber - startNumber))).startTime
              : (segmentNumber - startNumber) * segmentDuration;
      V_2 format = holder.format;
      String uriString = mediaTemplate.buildUri(format.p, segmentNumber, format.w, time);
      return new EmptyArrayMap(uriString, 0L, -1L);
    }
  }

  /** Represents a timeline segment from the MPD's SegmentTimeline list. */
  public static final class SegmentTimelineEntry {
    /** Start time of the segment, in units of the stream's timescale. */
    final long startTime;
    /** Duration of the segment, in units of the stream's timescale. */
    final long duration;

    /** Creates a new instance with the given start time and segment duration. */
    public SegmentTimelineEntry(long startTime, long duration) {
      this.startTime = startTime;
      this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      SegmentTimelineEntry that = (SegmentTimelineEntry) o;
      return startTime == that.startTime && duration == that.duration;
    }

    @Override
    public int hashCode() {
      // Truncates both fields to int. Equal entries still hash equally, so this agrees with
      // equals.
      return (((int) startTime) * 31) + (int) duration;
    }
  }

  /** A segment base for media made of a single segment. */
  public static class SingleSegmentBase extends SegmentBase {

    final long sampleStart;
    final long sampleDuration;

    public SingleSegmentBase(
            EmptyArrayMap initialization,
            long timescale,
            long presentationTimeOffset,
            long sampleStart,
            long sampleDuration) {
      super(initialization, timescale, presentationTimeOffset);
      this.sampleStart = sampleStart;
      this.sampleDuration = sampleDuration;
    }

    /** Returns the sample range, or null if it has no length. */
    public EmptyArrayMap getSegment() {
      // A zero or negative duration means there is no sample range.
      return sampleDuration <= 0 ? null : new EmptyArrayMap(null, sampleStart, sampleDuration);
    }


    public SingleSegmentBase() {
      // Timescale 1 keeps the offset conversion from dividing by zero. A zero duration makes
      // getSegment return null.
      this(/* initialization= */ null, /* timescale= */ 1, /* presentationTimeOffset= */ 0, /* sampleStart= */ 0,
              /* sampleDuration= */ 0);
    }

  }
}
