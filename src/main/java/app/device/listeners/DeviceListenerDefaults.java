/*
 * Static no-op bodies for DeviceListener callbacks; each takes the listener first and ignores the
 * device data.
 */
package app.device.listeners;

import com.google.android.exoplayer2.device.DeviceInfo;
import com.google.android.exoplayer2.device.DeviceListener;

public final class DeviceListenerDefaults {

  public static void $default$onDeviceInfoChanged(DeviceListener deviceListener, DeviceInfo format) {

    // default implementation
  }

  /**
   * Both the volume and the boolean are ignored.
   */
  public static void $default$onDeviceVolumeChanged(
      DeviceListener deviceListener, int format0, boolean format1) {

    // default implementation
  }

}
