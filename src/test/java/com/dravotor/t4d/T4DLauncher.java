/*
 * Runs T4D once as a program, with no assertions. Both sensors are registered before the activity
 * is built so the sketch finds them, and half a second of clock lets the first frames start it.
 * One accelerometer and one magnetometer reading are then sent, and three seconds of frames pass
 * before the state is printed. Unlike Device, it leaves the choreographer unpaused.
 */
package com.dravotor.t4d;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The start: Robolectric hosts T4D as Android would, with an accelerometer and a magnetometer,
 * sends one reading of each, lets a few seconds of frames pass and prints what the menu would show.
 * Run only by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class T4DLauncher {
  @Test
  public void start() {
    SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.SENSOR_SERVICE);
    ShadowSensorManager sensors = shadowOf(manager);
    Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
    sensors.addSensor(accelerometer);
    sensors.addSensor(magnetometer);
    T4D app = Robolectric.buildActivity(T4D.class).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
        .setValues(new float[] {0.5f, 9.6f, 1.2f}).setTimestamp(1).build());
    sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
        .setValues(new float[] {5f, -20f, -40f}).setTimestamp(2).build());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    // As the menu shows them: the reading less the Invert offset, less the whole turns counted.
    System.out.printf("T4D: %d frames, ST %d, nX %d°, nY %d°, nZ %d°%n", app.frameCount, app.ST,
        Math.round(Math.toDegrees(app.nX - app.invX)) - app.rX * 360,
        Math.round(Math.toDegrees(app.nY - app.invY)) - app.rY * 360,
        Math.round(Math.toDegrees(app.nZ - app.invZ)) - app.rZ * 360);
  }
}
