/*
 * Stand-in for the Processing core for Android, whose PApplet is itself the Activity. It runs
 * the sketch (setup() once, then draw() each frame on the main looper while resumed), hands it
 * touches and keys, and gives it real math, a real matrix stack and projection, off-screen
 * canvases saved as PNG files, fonts from the assets and shape groups. The renderer is a plain
 * stand-in: its drawing calls draw nothing.
 */
package processing.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.Random;

public class PApplet extends Activity implements PRenderer {
  public int width, height, displayWidth, displayHeight;
  public int frameCount;
  public int mouseX, mouseY, pmouseX, pmouseY;
  public boolean mousePressed;

  private final PTransform transform = new PTransform();
  private final Random random = new Random();
  private final Handler handler = new Handler(Looper.getMainLooper());
  private long frameMillis = 1000 / 60;
  private boolean setupDone;

  private final Runnable frame = new Runnable() {
    public void run() {
      if (!setupDone) {
        setupDone = true;
        setup();
      } else {
        frameCount++;
        transform.resetToCamera();
        draw();
      }
      handler.postDelayed(this, frameMillis);
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    displayWidth = metrics.widthPixels;
    displayHeight = metrics.heightPixels;
    width = sketchWidth();
    height = sketchHeight();
    transform.size(width, height);
    setContentView(new View(this) {
      @Override
      public boolean onTouchEvent(MotionEvent event) {
        surfaceTouchEvent(event);
        return true;
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    handler.post(frame);
  }

  @Override
  protected void onPause() {
    handler.removeCallbacks(frame);
    super.onPause();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return surfaceKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    return surfaceKeyUp(keyCode, event);
  }

  @Override
  public PTransform transform() {
    return transform;
  }

  public void setup() {}

  public void draw() {}

  public void mousePressed() {}

  public void mouseDragged() {}

  public void mouseReleased() {}

  public int sketchWidth() {
    return displayWidth;
  }

  public int sketchHeight() {
    return displayHeight;
  }

  public String sketchRenderer() {
    return JAVA2D;
  }

  /** The back key ends the sketch, as in Processing; other keys take the Activity's default. */
  public boolean surfaceKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  public boolean surfaceKeyUp(int keyCode, KeyEvent event) {
    return super.onKeyUp(keyCode, event);
  }

  public boolean surfaceTouchEvent(MotionEvent event) {
    pmouseX = mouseX;
    pmouseY = mouseY;
    mouseX = (int) event.getX();
    mouseY = (int) event.getY();
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        mousePressed = true;
        mousePressed();
        break;
      case MotionEvent.ACTION_MOVE:
        mouseDragged();
        break;
      case MotionEvent.ACTION_UP:
        mousePressed = false;
        mouseReleased();
        break;
      default:
        break;
    }
    return true;
  }

  public void frameRate(float rate) {
    // This only sets the pause after each frame, cut to whole milliseconds, so 60 gives 16 ms;
    // Processing paces draw() to keep the rate asked for.
    frameMillis = (long) (1000 / rate);
  }

  public PGraphics createGraphics(int width, int height, String renderer) {
    return new PGraphics(this, width, height);
  }

  /** Reads an image from the app's files folder; null where there is none. */
  public PImage loadImage(String name) {
    File file = new File(getFilesDir(), name);
    Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    // Only the bitmap's width and height reach the PImage here, not its pixels, unlike
    // Processing's loadImage, which gives the decoded image.
    return bitmap == null ? null : new PImage(bitmap.getWidth(), bitmap.getHeight());
  }

  public PFont createFont(String name, float size) {
    return new PFont(Typeface.createFromAsset(getAssets(), name), size);
  }

  public PShape createShape() {
    return new PShape();
  }

  public PShape createShape(int kind, float... params) {
    return new PShape();
  }

  public static float sin(float angle) {
    return (float) Math.sin(angle);
  }

  public static float cos(float angle) {
    return (float) Math.cos(angle);
  }

  public static float tan(float angle) {
    return (float) Math.tan(angle);
  }

  public static float asin(float value) {
    return (float) Math.asin(value);
  }

  public static float atan2(float y, float x) {
    return (float) Math.atan2(y, x);
  }

  public static float radians(float degrees) {
    return degrees * PI / 180;
  }

  public static float degrees(float radians) {
    return radians * 180 / PI;
  }

  public static int round(float n) {
    return Math.round(n);
  }

  public static float max(float a, float b) {
    return Math.max(a, b);
  }

  public static float constrain(float value, float low, float high) {
    return value < low ? low : value > high ? high : value;
  }

  public static float dist(float x1, float y1, float x2, float y2) {
    return dist(x1, y1, 0, x2, y2, 0);
  }

  public static float dist(float x1, float y1, float z1, float x2, float y2, float z2) {
    return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1) + (z2 - z1) * (z2 - z1));
  }

  public static float parseFloat(int n) {
    return n;
  }

  public static float[] append(float[] array, float value) {
    float[] longer = java.util.Arrays.copyOf(array, array.length + 1);
    longer[array.length] = value;
    return longer;
  }

  public static void arrayCopy(Object src, int srcPosition, Object dst, int dstPosition, int length) {
    System.arraycopy(src, srcPosition, dst, dstPosition, length);
  }

  public float random(float low, float high) {
    // When high is below low, this gives a number between them; Processing's random returns low
    // whenever low is not below high.
    return low + random.nextFloat() * (high - low);
  }

  public int color(float gray) {
    return color(gray, gray, gray, 255);
  }

  public int color(float gray, float alpha) {
    return color(gray, gray, gray, alpha);
  }

  /** An ARGB colour, each part clamped to 0..255. */
  public int color(float r, float g, float b, float a) {
    // Always takes RGB parts on a 0 to 255 scale here; Processing's color follows the current
    // colorMode.
    return (int) constrain(a, 0, 255) << 24 | (int) constrain(r, 0, 255) << 16
        | (int) constrain(g, 0, 255) << 8 | (int) constrain(b, 0, 255);
  }

  /** Blends each ARGB part of c1 toward c2 by amount (clamped to 0..1). */
  public int lerpColor(int c1, int c2, float amount) {
    float t = constrain(amount, 0, 1);
    int result = 0;
    for (int shift = 0; shift < 32; shift += 8) {
      int a = c1 >>> shift & 0xFF, b = c2 >>> shift & 0xFF;
      result |= Math.round(a + (b - a) * t) << shift;
    }
    return result;
  }
}
