/*
 * Listens to the device's default accelerometer from construction until release(), keeping the
 * latest and the highest Y-axis readings. maxY starts at zero, so it stays zero if every reading
 * is negative. registeredAt records when listening began and stays zero on a device with no
 * accelerometer.
 */
package app.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Accelerometer helper tracking the largest Y-axis value seen.
 */
public class AccelerometerMonitor implements SensorEventListener {
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public float maxY;
    public float lastY;
    public long registeredAt;

    public AccelerometerMonitor(Context context) {
        registerSensors(context);
    }

    public final void registerSensors(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // With no accelerometer nothing is registered, so lastY and maxY never change.
        if (this.accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            registeredAt = System.currentTimeMillis();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[1] is the acceleration along the Y axis
        this.lastY = event.values[1];
        if (lastY > maxY) {
            maxY = lastY;
        }
    }

    public void release() {
        // Skips unregistering when no listener was ever registered.
        if (accelerometer != null && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }
}
