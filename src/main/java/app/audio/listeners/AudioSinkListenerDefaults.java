/*
 * Static no-op bodies for AudioSink.Listener callbacks; the listener comes first and all event
 * data is ignored.
 */
package app.audio.listeners;

import com.google.android.exoplayer2.audio.AudioSink;

public final class AudioSinkListenerDefaults {

  /**
   * The error is dropped without being logged or rethrown.
   */
  public static void $default$onAudioSinkError(
      AudioSink.Listener listener, java.lang.Exception audioSinkError) {

    // default implementation
  }

  public static void $default$onOffloadBufferEmptying(AudioSink.Listener listener) {

    // default implementation
  }

  /**
   * The deadline value is neither stored nor checked.
   */
  public static void $default$onOffloadBufferFull(
      AudioSink.Listener listener, long bufferEmptyingDeadlineUs) {

    // default implementation
  }

  public static void $default$onPositionAdvancing(AudioSink.Listener listener, long positionUs) {
    
    // default implementation
  }

}
