/*
 * Stand-in for Ketai's gesture class: Android's GestureDetector finds double taps, and two
 * fingers are followed for pinches and turns. Each gesture calls the sketch's onDoubleTap(x, y),
 * onPinch(x, y, change of the fingers' distance in pixels) or onRotate(x, y, change of their
 * angle in radians), where the sketch has that method.
 */
package ketai.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.lang.reflect.Method;

import processing.core.PApplet;

/**
 * Only double taps, pinches and turns are passed on here; Ketai's KetaiGesture also calls the
 * sketch's onTap, onLongPress and onFlick.
 */
public class KetaiGesture extends GestureDetector.SimpleOnGestureListener {
  private final PApplet parent;
  private final GestureDetector detector;
  private boolean twoFingers;
  private float lastDistance, lastAngle;

  public KetaiGesture(PApplet parent) {
    this.parent = parent;
    this.detector = new GestureDetector(parent, this);
  }

  public boolean surfaceTouchEvent(MotionEvent event) {
    detector.onTouchEvent(event);
    int action = event.getActionMasked();
    if (event.getPointerCount() < 2 || action == MotionEvent.ACTION_POINTER_UP
        || action == MotionEvent.ACTION_UP) {
      twoFingers = false;
      return true;
    }
    float dx = event.getX(1) - event.getX(0), dy = event.getY(1) - event.getY(0);
    float distance = (float) Math.hypot(dx, dy), angle = (float) Math.atan2(dy, dx);
    if (twoFingers) {
      float x = (event.getX(0) + event.getX(1)) / 2, y = (event.getY(0) + event.getY(1)) / 2;
      // The turn is taken the short way round, so crossing ±PI is no jump.
      float turn = (float) Math.IEEEremainder(angle - lastAngle, 2 * Math.PI);
      call("onPinch", x, y, distance - lastDistance);
      call("onRotate", x, y, turn);
    }
    twoFingers = true;
    lastDistance = distance;
    lastAngle = angle;
    return true;
  }

  @Override
  public boolean onDoubleTap(MotionEvent event) {
    call("onDoubleTap", event.getX(), event.getY());
    return true;
  }

  private void call(String name, float... args) {
    Class<?>[] types = new Class<?>[args.length];
    java.util.Arrays.fill(types, float.class);
    Method method;
    try {
      method = parent.getClass().getMethod(name, types);
    } catch (NoSuchMethodException e) {
      return; // The sketch does not take this gesture.
    }
    Object[] values = new Object[args.length];
    for (int i = 0; i < args.length; i++) {
      values[i] = args[i];
    }
    try {
      method.invoke(parent, values);
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
  }
}
