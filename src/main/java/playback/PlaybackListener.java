package playback;

/**
 * Receives playback updates.
 */
public interface PlaybackListener {

  /**
   * Called when playback starts.
   */
  void onStarted();

  /**
   * Called when playback stops.
   */
  void onStopped();

  /**
   * Reports the playback progress of the current audio.
   */
  void onTick(long time);
}
