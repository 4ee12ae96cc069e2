/*
 * Plays the phone around a T4D hosted by Robolectric: readings, touches and keys go straight into
 * the activity, and time moves only when frames() idles the main looper, 16 ms per frame. Make the
 * Device before launch, so its sensors are registered when the sketch starts listening. Launch
 * before any touch, key or menu helper, since they all act on app. The menu helpers place their
 * taps from the sketch's own layout fields, so they follow the screen size.
 */
package com.dravotor.t4d;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The phone T4D runs on under Robolectric: its sensors, network, clock, touch screen and keys. */
final class Device {
  final ShadowSensorManager sensors;
  final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
  final Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
  /**
   * Set by each launch; after a second launch in one test, the helpers act on the later activity.
   */
  T4D app;

  Device() {
    // Screen frames wait for the clock, as on a phone, instead of moving it on themselves: the
    // banner's animation, restarted every frame while offline, would otherwise run the clock away.
    ShadowChoreographer.setPaused(true);
    sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.SENSOR_SERVICE));
    // Both must be added before launch: KetaiSensor.listen registers a listener only for a sensor
    // that getDefaultSensor finds.
    sensors.addSensor(accelerometer);
    sensors.addSensor(magnetometer);
  }

  T4D launch() {
    app = Robolectric.buildActivity(T4D.class).setup().get();
    return app;
  }

  /** Launches and lets the intro play out (introCount 400), held upright. */
  T4D launchPastIntro() {
    launch();
    frames(2);
    // Readings reach only listeners already registered, hence the two frames first; the jobs tests
    // expect this upright reading to give ST 0.
    tilt(0, 9.8f, 0.3f);
    field(0, 20, -40);
    frames(120);
    return app;
  }

  void offline() {
    shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
  }

  void frames(int count) {
    // 16 ms matches PApplet's default frameMillis, 1000 / 60 cut to a whole 16, so frames(120)
    // moves the clock 1920 ms.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * count));
  }

  void tilt(float x, float y, float z) {
    // The reading is delivered during this call, so the sketch holds it before the next frame;
    // checks of ST made right after tilt rely on that.
    sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
        .setValues(new float[] {x, y, z}).setTimestamp(SystemClock.uptimeMillis()).build());
  }

  void field(float x, float y, float z) {
    sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
        .setValues(new float[] {x, y, z}).setTimestamp(SystemClock.uptimeMillis()).build());
  }

  /** One finger (x, y) or two (x0, y0, x1, y1) touching the screen. */
  void touch(int action, float... xy) {
    int count = xy.length / 2;
    MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
    for (int i = 0; i < count; i++) {
      properties[i] = new MotionEvent.PointerProperties();
      properties[i].id = i;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = xy[2 * i];
      coords[i].y = xy[2 * i + 1];
    }
    // Down time and event time are both now, so the gap a gesture detector measures between two
    // taps is set by the frames() calls made between them.
    long now = SystemClock.uptimeMillis();
    app.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords,
        0, 0, 1, 1, 0, 0, 0, 0));
  }

  /** A press, two frames, a release. */
  void tap(float x, float y) {
    touch(MotionEvent.ACTION_DOWN, x, y);
    frames(2);
    touch(MotionEvent.ACTION_UP, x, y);
  }

  void drag(float x0, float y0, float x1, float y1) {
    touch(MotionEvent.ACTION_DOWN, x0, y0);
    for (int i = 1; i <= 10; i++) {
      // The steps are float tenths of the way: drag(100, 100, 160, 100) moves through x 106, 112
      // and so on to 160.
      touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
      frames(1);
    }
    touch(MotionEvent.ACTION_UP, x1, y1);
  }

  void key(int keyCode) {
    app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
  }

  /** Taps the corner button and lets the menu ease fully in. */
  void openMenu() {
    tap(app.ST == 1 ? 5 : app.width - 5, app.height - 5);
    frames(30);
  }

  /** Taps the middle of the bar button for plane 0 (XY) to 5 (ZW). */
  void bar(int plane) {
    tap(app.w1l6 * plane + app.w1l6 / 2, app.h9l16 + app.w1l6 / 2);
  }

  /** Taps a big button of the portrait menu: column 0 or 1, row 0 or 1 (Mode, Plane / Invert, Reset). */
  void button(int column, int row) {
    // With height 800, h9l16 450, h7l16 350 and w1l6 80, top is 530 and split 665, so row 0 is
    // tapped at y 597.5 and row 1 at 732.5.
    float top = app.h9l16 + app.w1l6, split = app.height - (app.h7l16 - app.w1l6) / 2;
    tap(app.w1l2 * column + app.w1l4, row == 0 ? (top + split) / 2 : (split + app.height) / 2);
  }
}
