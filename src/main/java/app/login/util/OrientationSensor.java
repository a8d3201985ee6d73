/*
 * Turns accelerometer and magnetometer readings into azimuth, pitch and roll in degrees and passes
 * them to a listener. Magnetic events only store the latest values. Each accelerometer event,
 * while enabled is true, combines both readings into a rotation matrix and then into orientation
 * angles. The class itself neither registers with the SensorManager nor sets enabled.
 */
package app.login.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationSensor implements SensorEventListener {
    public float[] accelValues;
    public Sensor accelerometer;
    public Context context;
    /**
     * Events are ignored until this is true.
     */
    public boolean enabled;
    public OrientationListener listener;
    public Sensor magneticSensor;
    public float[] magneticValues;
    /**
     * Filled by getOrientation with azimuth, pitch and roll in radians.
     */
    public float[] orientation;
    public float[] rotationMatrix;
    public SensorManager sensorManager;

    public interface OrientationListener {
        /**
         * Arguments arrive as pitch, roll, azimuth in degrees, not in the order getOrientation
         * fills them.
         */
        void onOrientationChanged(double d, double d2, double d3);
    }

    public OrientationSensor(Context context, OrientationListener orientationListener) {
        this.context = context;
        this.listener = orientationListener;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on devices without that sensor.
        this.magneticSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.accelValues = new float[3];
        this.rotationMatrix = new float[9];
        this.magneticValues = new float[3];
        this.orientation = new float[3];
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (this.enabled) {
            if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                this.magneticValues = sensorEvent.values;
            }
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                this.accelValues = sensorEvent.values;
                // Uses the latest magnetic reading, which is all zeros until the first magnetic
                // event arrives.
                SensorManager.getRotationMatrix(this.rotationMatrix, null, this.accelValues, this.magneticValues);
                SensorManager.getOrientation(this.rotationMatrix, this.orientation);
                // Converts radians to degrees for each angle.
                double azimuth = Math.toDegrees(this.orientation[0]);
                double pitch = Math.toDegrees(this.orientation[1]);
                double roll = Math.toDegrees(this.orientation[2]);
                OrientationListener listener = this.listener;
                if (listener != null) {
                    listener.onOrientationChanged(pitch, roll, azimuth);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
