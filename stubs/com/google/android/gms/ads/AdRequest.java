/*
 * Stand-in for AdMob's ad request: it asks for nothing, since the stand-in serves no ads.
 */
package com.google.android.gms.ads;

public final class AdRequest {
  public static final class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
