/*
 * Checks the edge rules behind T4D's jobs: whole turns, the gravity bands for ST and gimbal, the
 * corner button's side, cube picks and ties, cube spacing on a near-square screen, the press
 * indicator, pinch and double-tap bounds, the offline banner and back on a first run. Some tests
 * call the sketch's handlers, such as onPinch and CubicSelect, directly, which skips the gesture
 * path and reaches a bound in one step.
 */
package com.dravotor.t4d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules, branches and error paths that T4D's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class T4DRulesTest {
  private Device device;

  @Before
  public void setUp() {
    device = new Device();
  }

  /** Holds the phone turned by the given angle about its x axis, so that aY reads that angle. */
  private void turnTo(double degrees) {
    // For 120°, y = 9.8 sin 120° = 8.49 and z = 9.8 cos 120° = -4.9; the 15 frames let the
    // smoothed angle settle.
    double a = Math.toRadians(degrees);
    device.tilt(0, (float) (9.8 * Math.sin(a)), (float) (9.8 * Math.cos(a)));
    device.frames(15);
  }

  @Test
  public void wholeTurnsAreCountedPastTwoPiBothWays() {
    T4D app = device.launchPastIntro();
    // Every step is under half a turn, so the move from 350 to 10 is the +20° crossing of 2π that
    // must raise rY to 1 and read nY as 370°.
    for (double degrees : new double[] {10, 120, 240, 350}) {
      turnTo(degrees);
    }
    assertEquals(0, app.rY);
    turnTo(10);
    assertEquals(1, app.rY);
    assertEquals(Math.toRadians(370), app.nY, 1e-3);
    // The way back lowers rY to 0 again, and 10 to 350 crosses below 0, to rY -1 and nY -10°.
    for (double degrees : new double[] {350, 240, 120, 10}) {
      turnTo(degrees);
    }
    assertEquals(0, app.rY);
    turnTo(350);
    assertEquals(-1, app.rY);
    assertEquals(Math.toRadians(-10), app.nY, 1e-3);
  }

  @Test
  public void gravityBandsSetScreenOrientationAndGimbalAndReadingsBetweenChangeNothing() {
    T4D app = device.launchPastIntro();
    // No frames pass between these readings: each one acts on ST and gimbal as it arrives.
    device.tilt(-9.8f, 0, 0.3f);
    assertEquals(-1, app.ST);
    assertEquals(1, app.gimbal);
    // All three parts are equal here: a reading between the bands must keep the last ST and
    // gimbal.
    device.tilt(5, 5, 5);
    assertEquals(-1, app.ST);
    assertEquals(1, app.gimbal);
    device.tilt(0, -9.8f, 0.3f);
    assertEquals(-1, app.ST);
    assertEquals(0, app.gimbal);
    device.tilt(0, 9.8f, 0.6f);
    assertEquals(0, app.ST);
    // gimbal stays 0 for (9.8, 0.6, 0), whereas the jobs test's (9.8, 0, 0.3) gives 1.
    device.tilt(9.8f, 0.6f, 0);
    assertEquals(1, app.ST);
    assertEquals(0, app.gimbal);
  }

  @Test
  public void cornerButtonMovesToTheLeftInLandscape() {
    T4D app = device.launchPastIntro();
    device.tilt(9.8f, 0, 0.3f);
    device.frames(5);
    device.tap(app.width - 5, app.height - 5);
    assertEquals(-1, app.menu);
    device.tap(5, app.height - 5);
    assertEquals(1, app.menu);
  }

  @Test
  public void tapAboveTheMenuPicksTheNearestCubeAndATieChangesNothing() {
    T4D app = device.launchPastIntro();
    device.openMenu();
    app.CubicSelect();
    float x1 = app.screenX(app.aCubePosX1, app.aCubePosY1, app.aCubePosZ1);
    float y1 = app.screenY(app.aCubePosX1, app.aCubePosY1, app.aCubePosZ1);
    float x2 = app.screenX(app.aCubePosX2, app.aCubePosY2, app.aCubePosZ2);
    assertTrue(y1 < app.h9l16);
    // CubicSelect runs first so the cube positions are set. A tap midway between cubes 1 and 2 at
    // cube 1's height is a tie: it closes the menu but leaves cube3 selected.
    device.tap((x1 + x2) / 2, y1);
    assertEquals(-1, app.menu);
    assertEquals(1, app.cube3);
    assertEquals(-1, app.cube1);
    device.openMenu();
    device.tap(x1, y1);
    assertEquals(-1, app.menu);
    assertEquals(1, app.cube1);
    assertEquals(-1, app.cube3);
  }

  @Test
  @Config(qualifiers = "w300dp-h302dp")
  public void cubeSpacingJustAboveRatioOneMeetsTheSpacingUpToOne() {
    T4D app = device.launchPastIntro();
    device.openMenu();
    float ratio = app.h1l2 / app.w1l2;
    assertTrue(ratio > 1);
    // The blend's slopes stay under 1, so just above ratio 1 it lies within w3l7 * (ratio - 1)
    // of the spacing up to 1: QuPiX = w3l7 and QuPiY = w3l7 * 0.87 * 0.35.
    assertEquals(app.w3l7, app.QuPiX, app.w3l7 * (ratio - 1));
    assertEquals(app.w3l7 * 0.87f * 0.35f, app.QuPiY, app.w3l7 * (ratio - 1));
  }

  @Test
  public void aButtonPressRunsThePressIndicatorForEightFrames() {
    T4D app = device.launchPastIntro();
    device.openMenu();
    device.touch(MotionEvent.ACTION_DOWN, app.w1l6 / 2, app.h9l16 + app.w1l6 / 2);
    assertEquals(1, app.BarButtonPress);
    device.frames(3);
    assertTrue(app.ButtonPressCounter > 0);
    device.touch(MotionEvent.ACTION_UP, app.w1l6 / 2, app.h9l16 + app.w1l6 / 2);
    // The button is held for 3 frames and released, and the indicator must be done within the 8
    // frames after the release.
    device.frames(8);
    assertEquals(-1, app.BPCounting);
    assertEquals(0, app.ButtonPressCounter);
    assertEquals(-1, app.BarButtonPress);
  }

  @Test
  public void pinchStaysWithinTheBoundsOfTheScreenOrientation() {
    T4D app = device.launchPastIntro();
    // Each call adds to the Size the last one left, so changes of 10000 land on the bounds
    // whatever the start: 0 to height * 2.5 upright, and -h1l3 to h1l4 in landscape.
    app.onPinch(0, 0, -10000);
    assertEquals(0, app.Size, 0);
    app.onPinch(0, 0, 10000);
    assertEquals(app.height * 2.5f, app.Size, 0);
    device.tilt(9.8f, 0, 0.3f);
    device.frames(5);
    app.onPinch(0, 0, 10000);
    assertEquals(app.h1l4, app.Size, 0);
    app.onPinch(0, 0, -10000);
    assertEquals(-app.h1l3, app.Size, 0);
  }

  @Test
  public void doubleTapPutsTheLandscapeZoomBackAndIsIgnoredInTheMenu() {
    T4D app = device.launchPastIntro();
    device.tilt(9.8f, 0, 0.3f);
    device.frames(5);
    app.Size = 50;
    app.onDoubleTap(0, 0);
    // In landscape a double tap is expected to put Size at -h1l3, the same low bound that pinching
    // reaches.
    assertEquals(-app.h1l3, app.Size, 0);
    device.openMenu();
    app.Size = 50;
    app.onDoubleTap(0, 0);
    assertEquals(50, app.Size, 0);
  }

  @Test
  public void offlineTheBannerStaysOutOfSight() {
    // The device goes offline before launch, so the sketch has no network from its start.
    device.offline();
    T4D app = device.launchPastIntro();
    for (int i = 0; i < 6; i++) {
      device.openMenu();
      assertNotSame(app.slideIn, app.adView.getAnimation());
      assertEquals(app.h9l16, app.wBung2, 0);
      device.key(KeyEvent.KEYCODE_BACK);
      device.frames(30);
    }
    assertSame(app.slideOut, app.adView.getAnimation());
    assertEquals(0, app.donate);
  }

  @Test
  public void backOnTheFirstRunEndsTheAppInsteadOfMovingItBack() {
    T4D app = device.launchPastIntro();
    // As the only launch in this test, it counts as the first run, and back ends it; in the jobs
    // test an earlier launch came first.
    assertEquals(1, app.firstRun);
    device.key(KeyEvent.KEYCODE_BACK);
    assertTrue(app.isFinishing());
  }
}
