/*
 * Stand-in for Ketai's sensor class: it listens to the device's accelerometer and magnetic field
 * through Android's SensorManager and hands each reading to the sketch's onAccelerometerEvent /
 * onMagneticFieldEvent(float, float, float), where the sketch has them.
 */
package ketai.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.SparseArray;

import java.lang.reflect.Method;

import processing.core.PApplet;

public class KetaiSensor implements SensorEventListener {
  private final PApplet parent;
  private final SensorManager manager;
  private final SparseArray<Method> handlers = new SparseArray<>();
  private boolean started;

  public KetaiSensor(PApplet parent) {
    this.parent = parent;
    this.manager = (SensorManager) parent.getSystemService(Context.SENSOR_SERVICE);
  }

  /**
   * Only the accelerometer and magnetic field are registered, and only handlers taking three
   * floats are found; Ketai's start also serves its other sensors, and handlers that add a
   * timestamp and accuracy.
   */
  public void start() {
    listen(Sensor.TYPE_ACCELEROMETER, "onAccelerometerEvent");
    listen(Sensor.TYPE_MAGNETIC_FIELD, "onMagneticFieldEvent");
    started = true;
  }

  private void listen(int type, String name) {
    Sensor sensor = manager.getDefaultSensor(type);
    try {
      Method handler = parent.getClass().getMethod(name, float.class, float.class, float.class);
      if (sensor != null) {
        handlers.put(type, handler);
        manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
      }
    } catch (NoSuchMethodException e) {
      // The sketch does not take this sensor.
    }
  }

  public void stop() {
    manager.unregisterListener(this);
    handlers.clear();
    started = false;
  }

  public boolean isStarted() {
    return started;
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    Method handler = handlers.get(event.sensor.getType());
    if (handler != null) {
      try {
        handler.invoke(parent, event.values[0], event.values[1], event.values[2]);
      } catch (ReflectiveOperationException e) {
        throw new RuntimeException(e);
      }
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {}
}
