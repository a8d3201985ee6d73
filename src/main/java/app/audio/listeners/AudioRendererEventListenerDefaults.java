/*
 * Static no-op bodies for AudioRendererEventListener callbacks. Each takes the listener first and
 * the event data after it, returns nothing and touches no state, so a listener that leaves a
 * callback unimplemented ignores that event.
 */
package app.audio.listeners;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;

public final class AudioRendererEventListenerDefaults {

  /**
   * Codec errors are swallowed here, so a listener that must react to them needs its own handling.
   */
  public static void $default$onAudioCodecError(
      AudioRendererEventListener audioRendererEventListener, java.lang.Exception format) {

    // default implementation
  }

  /**
   * The name and both long arguments are ignored.
   */
  public static void $default$onAudioDecoderInitialized(
      AudioRendererEventListener audioRendererEventListener,
      java.lang.String format0,
      long format1,
      long format2) {

    // default implementation
  }

  public static void $default$onAudioDecoderReleased(
      AudioRendererEventListener audioRendererEventListener, java.lang.String format) {

    // default implementation
  }

  public static void $default$onAudioDisabled(
      AudioRendererEventListener audioRendererEventListener, DecoderCounters format) {

    // default implementation
  }

  public static void $default$onAudioEnabled(
      AudioRendererEventListener audioRendererEventListener, DecoderCounters format) {

    // default implementation
  }

  /**
   * Deprecated single-argument overload. It does nothing, as does the two-argument overload below,
   * so neither form calls the other.
   */
  @Deprecated
  public static void $default$onAudioInputFormatChanged(
      AudioRendererEventListener audioRendererEventListener, Format inputFormat) {

    // default implementation
  }

  public static void $default$onAudioInputFormatChanged(
      AudioRendererEventListener audioRendererEventListener,
      com.google.android.exoplayer2.Format format0,
      com.google.android.exoplayer2.decoder.DecoderReuseEvaluation format1) {

    // default implementation
  }

  /**
   * Position updates are discarded, so this default costs nothing per call.
   */
  public static void $default$onAudioPositionAdvancing(
      AudioRendererEventListener audioRendererEventListener, long format) {

    // default implementation
  }

  /**
   * Sink errors are ignored in the same way as codec errors.
   */
  public static void $default$onAudioSinkError(
      AudioRendererEventListener audioRendererEventListener, java.lang.Exception format) {

    // default implementation
  }

  /**
   * The count and both long values are ignored.
   */
  public static void $default$onAudioUnderrun(
      AudioRendererEventListener audioRendererEventListener,
      int format0,
      long format1,
      long format2) {

    // default implementation
  }

  public static void $default$onSkipSilenceEnabledChanged(
      AudioRendererEventListener audioRendererEventListener, boolean format) {
    // do nothing.
  }
}
