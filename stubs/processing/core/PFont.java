/*
 * Stand-in for the Processing core for Android: a font loaded from the app's assets. Text drawn
 * with it draws nothing.
 */
package processing.core;

import android.graphics.Typeface;

public class PFont {
  public final Typeface typeface;
  public final float size;

  PFont(Typeface typeface, float size) {
    this.typeface = typeface;
    this.size = size;
  }
}
