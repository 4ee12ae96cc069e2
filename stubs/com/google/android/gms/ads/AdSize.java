/*
 * Stand-in for AdMob's banner sizes: only the size the sketch names.
 */
package com.google.android.gms.ads;

public final class AdSize {
  public static final AdSize a = new AdSize();
}
