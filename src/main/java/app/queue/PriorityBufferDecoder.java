/*
 * Decodes subtitle input in presentation order by keeping queued input buffers in a PriorityQueue
 * and releasing each one only once the playback position reaches it. A fixed pool of ten input
 * buffers and two output buffers is recycled. d() lends one input, queueInputBuffer schedules it,
 * and c() runs due inputs through the subclass hooks; output buffers rejoin the pool when their
 * v() callback fires. b() sets the position that gates c(), and flush() returns all scheduled or
 * lent inputs.
 */
package app.queue;

import K3.j_2;
import K3.m_2;
import K3.n_2;

import X3.Y_2;

import b3.i_2;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

/**
 * Base class for subtitle decoders that use a {@link PriorityQueue} to order the queued input
 * buffers.
 *
 */
/* package */ abstract class PriorityBufferDecoder implements j_2 {

  private final ArrayDeque<QueuedBuffer> availableInputs;
  private final ArrayDeque<n_2> availableOutputs;
  private final PriorityQueue<QueuedBuffer> scheduledInputs;

  /**
   * Non-null from d() until the buffer is queued or flushed; d() asserts it is null, so only one
   * input buffer is lent at a time.
   */
  private QueuedBuffer pendingInput;
  /**
   * Breaks ties between inputs with equal times so that they decode in the order they were queued;
   * flush() resets it to zero.
   */
  private long nextSequence;
  private long positionUs;

  /**
   * Creates the instance.
   */
  public PriorityBufferDecoder() {
    availableInputs = new ArrayDeque<>();
    for (int i = 0; i < 10; i++) {
      availableInputs.add(new QueuedBuffer());
    }
    availableOutputs = new ArrayDeque<>();
    for (int i = 0; i < 2; i++) {
      // The callback puts the buffer back into availableOutputs when v() is called, so at most two
      // decoded outputs can be held outside the decoder.
      availableOutputs.add(
          new CallbackOutputBuffer(
              outputBuffer -> recycleOutputBuffer((n_2) outputBuffer)));
    }
    scheduledInputs = new PriorityQueue<>();
  }

  /**
   * Handles updating the position of the decoder.
   */
  @Override
  public void b(long newPositionUs) {
    this.positionUs = newPositionUs;
  }

  @Override
  public void e(Object inputBuffer) {
    queueInputBuffer((m_2) inputBuffer);
  }

  @Override
  public m_2 d() {
    X3.a_2.g(pendingInput == null);
    if (availableInputs.isEmpty()) {
      return null;
    }
    pendingInput = availableInputs.pollFirst();
    return pendingInput;
  }

  public void queueInputBuffer(m_2 inputBuffer) {
    X3.a_2.a(inputBuffer == pendingInput);
    QueuedBuffer queuedBuffer = (QueuedBuffer) inputBuffer;
    // Buffers for which p() is true are never scheduled and go straight back to the pool.
    if (queuedBuffer.p()) {
      recycleInputBuffer(queuedBuffer);
    } else {
      queuedBuffer.sequenceNumber = nextSequence++;
      scheduledInputs.add(queuedBuffer);
    }
    pendingInput = null;
  }

  @Override
  public n_2 c() {
    // Checked up front because each pass of the loop below takes at most one output buffer and
    // then returns, so one free buffer is enough.
    if (availableOutputs.isEmpty()) {
      return null;
    }

    // Only inputs with t at or before positionUs are taken: with positionUs 1000, queued times 900
    // and 1500 release 900 and leave 1500 queued.
    while (!scheduledInputs.isEmpty()
        && ((QueuedBuffer) Y_2.j(scheduledInputs.peek())).t <= positionUs) {
      QueuedBuffer buffer = (QueuedBuffer) Y_2.j(scheduledInputs.poll());
      // A q() buffer gets flag 4 on its output without being decoded.
      if (buffer.q()) {
        n_2 outputBuffer = (n_2) Y_2.j(availableOutputs.pollFirst());
        outputBuffer.j(4);
        recycleInputBuffer(buffer);
        return outputBuffer;
      }

      decodeInputBuffer(buffer);

      if (hasAvailableOutput()) {
        K3.i_2 subtitle = createSubtitleFromBuffer();
        n_2 outputBuffer = (n_2) Y_2.j(availableOutputs.pollFirst());
        long presentationTimeUs = buffer.t;
        outputBuffer.w(presentationTimeUs, subtitle, Long.MAX_VALUE);
        recycleInputBuffer(buffer);
        return outputBuffer;
      }

      // The decode produced no output, so the input is recycled and the loop tries the next due
      // input.
      recycleInputBuffer(buffer);
    }

    return null;
  }

  @Override
  public void a() {}

  @Override
  public void flush() {
    // Output buffers are not reclaimed here; they return only through their own callback.
    nextSequence = 0;
    positionUs = 0;
    while (!scheduledInputs.isEmpty()) {
      recycleInputBuffer((QueuedBuffer) Y_2.j(scheduledInputs.poll()));
    }
    if (pendingInput != null) {
      recycleInputBuffer(pendingInput);
      pendingInput = null;
    }
  }

  protected final long getPositionUs() {
    return positionUs;
  }

  protected final n_2 dequeueOutputBuffer() {
    return availableOutputs.pollFirst();
  }

  protected void recycleOutputBuffer(n_2 outputBuffer) {
    outputBuffer.k();
    availableOutputs.add(outputBuffer);
  }

  /**
   * Returns whether there is an available output buffer to decode an input buffer into.
   */
  protected abstract boolean hasAvailableOutput();

  /** Decodes the contents of an input buffer into an available output buffer. */
  protected abstract void decodeInputBuffer(m_2 inputBuffer);

  /** Creates a {@link K3.i_2} from the output of {@link #decodeInputBuffer}. */
  protected abstract K3.i_2 createSubtitleFromBuffer();

  private void recycleInputBuffer(QueuedBuffer inputBuffer) {
    inputBuffer.k();
    availableInputs.add(inputBuffer);
  }

  private static final class QueuedBuffer extends m_2 implements Comparable<QueuedBuffer> {

    private long sequenceNumber;

    @Override
    public int compareTo(QueuedBuffer other) {
      // Buffers with q() set sort after all others regardless of time; the rest sort by earlier t
      // first, then by lower sequence number. A(t=5, seq 0), B(t=5, seq 1) and C(t=2, q set) come
      // out A, B, C.
      if (this.q() != other.q()) {
        return q() ? 1 : -1;
      }

      // Compare time first.
      long presentationTimeDiff = this.t - other.t;
      if (presentationTimeDiff != 0) {
        return presentationTimeDiff > 0 ? 1 : -1;
      }

      // Preserve the original sequence otherwise.
      long sequenceNumberDiff = this.sequenceNumber - other.sequenceNumber;
      if (sequenceNumberDiff != 0) {
        return sequenceNumberDiff > 0 ? 1 : -1;
      }

      return 0;
    }
  }

  private static final class CallbackOutputBuffer extends n_2 {

    private i_2.a_2 listener;

    public CallbackOutputBuffer(i_2.a_2 listener) {
      this.listener = listener;
    }

    @Override
    public final void v() {
      listener.a(this);
    }
  }
}
