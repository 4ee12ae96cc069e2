/*
 * Stand-in for AdMob's banner sizes: only the standard banner the sketch names.
 */
package com.google.android.gms.ads;

public final class AdSize {
  /**
   * Holds no size here; AdMob's BANNER is 320 by 50 dp.
   */
  public static final AdSize BANNER = new AdSize();
}
