/*
 * Static no-op bodies for AudioListener callbacks; each takes the listener as its first argument
 * and ignores every argument.
 */
package app.audio.listeners;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioListener;

public final class AudioListenerDefaults {

  /**
   * Attribute changes are dropped, and no state is read or written.
   */
  public static void $default$onAudioAttributesChanged(AudioListener audioListener, AudioAttributes format) {

    // default implementation
  }

  public static void $default$onAudioSessionIdChanged(AudioListener audioListener, int format) {

    // default implementation
  }

  public static void $default$onSkipSilenceEnabledChanged(AudioListener audioListener, boolean format) {

    // default implementation
  }

  public static void $default$onVolumeChanged(AudioListener audioListener, float format) {

    // default implementation
  }

}
