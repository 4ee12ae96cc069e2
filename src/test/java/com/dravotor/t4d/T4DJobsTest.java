/*
 * Checks each of T4D's jobs end to end: a fresh Device per test launches the sketch, then touches,
 * keys, sensor readings and counted frames drive it. The assertions read the sketch's public
 * fields afterwards. Time passes only in frames of 16 ms, so each wait, such as the 30 frames
 * after opening or closing the menu, is what lets an eased value arrive before it is checked.
 */
package com.dravotor.t4d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One test for each job the app offers, through T4D as Robolectric runs it. */
@RunWith(RobolectricTestRunner.class)
public class T4DJobsTest {
  /**
   * ACTION_POINTER_DOWN (5) with pointer index 1 above ACTION_POINTER_INDEX_SHIFT (8) gives 5 |
   * 256 = 261, since << binds before |. getActionMasked reads it back as a pointer down, which
   * KetaiGesture takes as the start of a two-finger gesture.
   */
  private static final int SECOND_FINGER_DOWN =
      MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
  private Device device;

  @Before
  public void setUp() {
    // Made before each launch, so the sensors are registered by the time the sketch starts them.
    device = new Device();
  }

  @Test
  public void startSizesFromTheScreenShowsTheTitleThenFadesTheIntro() {
    T4D app = device.launch();
    device.frames(5);
    assertEquals(app.height / 2, app.h1l2, 0);
    assertSame(app.adsLayout, app.adView.getParent());
    assertTrue((app.getWindow().getAttributes().flags
        & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    assertTrue(app.sensor.isStarted());
    assertNotNull(app.gesture);
    assertEquals(18, app.menuP.getChildCount());
    assertEquals(4, app.introCount); // frame 1 alone: frames 2 to 10 show only the title
    assertEquals(app.sl, app.vertices[15][3], 0);
    device.frames(15);
    assertEquals(-1, app.rosetta);
    assertArrayEquals(app.ref[15], app.vertices[15], 0);
    // 125 frames in all by now, 2000 ms of clock, for the intro to reach its end count of 400.
    device.frames(105);
    assertEquals(400, app.introCount);
  }

  @Test
  public void firstLaunchRendersTheIconsAndLaterLaunchesOnlyLoadThem() {
    T4D first = device.launch();
    device.frames(2);
    assertEquals(1, first.firstRun);
    File files = first.getFilesDir();
    for (String icon : new String[] {"accelo", "acceloMag", "risor", "inva", "backy", "xweye",
        "xweye2", "dragy"}) {
      assertTrue(icon, new File(files, icon + ".png").exists());
    }
    assertEquals(first.width / 8, first.dragy.width);
    // One icon is deleted and the app launched again on the same files folder. The later launch is
    // expected to count as no first run and to load the icons, and PApplet.loadImage gives null
    // for the missing file.
    assertTrue(new File(files, "accelo.png").delete());
    T4D later = device.launch();
    device.frames(2);
    assertEquals(0, later.firstRun);
    assertNotNull(later.dragy);
    assertNull(later.accelo);
  }

  @Test
  public void readingsGiveOrientationAndSmoothedAngles() {
    T4D app = device.launchPastIntro();
    device.frames(20);
    assertEquals(0, app.ST);
    assertEquals(0, app.gimbal);
    assertEquals(Math.atan2(9.8, 0.3), app.nY, 1e-3);
    device.tilt(9.8f, 0, 0.3f);
    device.frames(20);
    assertEquals(1, app.ST);
    assertEquals(1, app.gimbal);
    // The expected nZ, asin(9.8 / 9.8046), is about 1.540 rad, the same angle the upright reading
    // gave nY.
    assertEquals(Math.asin(9.8 / Math.hypot(9.8, 0.3)), app.nZ, 1e-3);
  }

  @Test
  public void cornerButtonOpensTheMenuAndBackClosesIt() {
    T4D app = device.launchPastIntro();
    device.openMenu();
    assertEquals(1, app.menu);
    assertEquals(app.h3l8, app.menuT, 0);
    assertEquals(255, app.menuTfill, 0);
    device.key(KeyEvent.KEYCODE_BACK);
    assertEquals(-1, app.menu);
    assertFalse(app.isFinishing());
    device.frames(30);
    assertEquals(0, app.menuT, 0);
  }

  @Test
  public void barButtonTogglesASteadyTurnOfTheTesseract() {
    T4D app = device.launchPastIntro();
    float[] corner = app.vertices[15].clone();
    device.openMenu();
    device.bar(0);
    device.key(KeyEvent.KEYCODE_BACK);
    device.frames(30);
    assertEquals(1, app.rXY);
    assertTrue(app.rXYc > 0);
    assertEquals(corner[0], app.vertices[15][0], 1e-3);
    assertNotEquals(corner[3], app.vertices[15][3], 1e-3);
    device.openMenu();
    // A second press stops the turn: rXYc must hold still over the next ten frames.
    device.bar(0);
    float angle = app.rXYc;
    device.frames(10);
    assertEquals(angle, app.rXYc, 0);
  }

  @Test
  public void modeButtonCyclesAndTouchModeStartsFromTheSensorFrame() {
    T4D app = device.launchPastIntro();
    device.openMenu();
    // Mode steps pB1 from 1 to 2, then 0, then back to 1.
    device.button(0, 0);
    assertEquals(2, app.pB1);
    float nY = app.nY;
    // Entering 0, touch mode, is expected to copy nY into dragY and the sensor frame into dragAxi:
    // row 0 from oVecWE, row 1 from oVecNS and row 2 from the accelerometer.
    device.button(0, 0);
    assertEquals(0, app.pB1);
    assertEquals(nY, app.dragY, 0);
    assertEquals(app.oVecWE.x, app.dragAxi[0][0], 0);
    assertEquals(app.oVecNS.z, app.dragAxi[1][2], 0);
    assertEquals(app.accelerometer.y, app.dragAxi[2][1], 0);
    device.button(0, 0);
    assertEquals(1, app.pB1);
  }

  @Test
  public void dragTurnsTheViewInTouchMode() {
    T4D app = device.launchPastIntro();
    device.openMenu();
    device.button(0, 0);
    device.button(0, 0);
    device.key(KeyEvent.KEYCODE_BACK);
    device.frames(30);
    float[] yColumn = {app.dragAxi[0][1], app.dragAxi[1][1], app.dragAxi[2][1]};
    float x0 = app.dragAxi[0][0];
    device.drag(100, 100, 160, 100);
    assertNotEquals(x0, app.dragAxi[0][0], 1e-3);
    assertEquals(yColumn[2], app.dragAxi[2][1], 1e-6);
    // The angles are expected to be read back from the turned axes by atan2.
    assertEquals(Math.atan2(app.dragAxi[2][1], app.dragAxi[2][2]), app.dragY, 1e-6);
    assertEquals(Math.atan2(app.dragAxi[1][0], app.dragAxi[0][0]), app.dragX, 1e-6);
  }

  @Test
  public void twoFingerTurnAddsItsAngleInMode2() {
    T4D app = device.launchPastIntro();
    device.openMenu();
    device.button(0, 0);
    device.key(KeyEvent.KEYCODE_BACK);
    device.frames(30);
    device.touch(MotionEvent.ACTION_DOWN, 100, 200);
    // KetaiGesture only records this first two-finger event, at distance 100 and angle 0. Moving
    // the second finger to (200, 300) makes dx = dy = 100, so onRotate gets atan2(100, 100) = PI /
    // 4 and onPinch gets 141.4 - 100 = 41.4 px. Mode 2 is expected to add the turn to multiRot.
    device.touch(SECOND_FINGER_DOWN, 100, 200, 200, 200);
    device.touch(MotionEvent.ACTION_MOVE, 100, 200, 200, 300);
    assertEquals(Math.PI / 4, app.multiRot, 1e-4);
  }

  @Test
  public void pinchZoomsAndDoubleTapPutsTheZoomBack() {
    T4D app = device.launchPastIntro();
    float z1 = app.z1;
    device.touch(MotionEvent.ACTION_DOWN, 100, 200);
    device.touch(SECOND_FINGER_DOWN, 100, 200, 200, 200);
    // Fingers 100 px apart move to 200 apart, so onPinch gets +100, which goes into Size at once
    // while z1 waits for a frame.
    device.touch(MotionEvent.ACTION_MOVE, 50, 200, 250, 200);
    assertEquals(z1 + 100, app.Size, 1e-3);
    device.touch(MotionEvent.ACTION_MOVE, 25, 200, 275, 200); // in the same frame
    assertEquals(z1 + 150, app.Size, 1e-3);
    device.touch(MotionEvent.ACTION_UP, 25, 200);
    device.frames(2);
    assertEquals(app.Size, app.z1, 1e-3);
    // The sequence is down, 48 ms, up, 48 ms, down. That gap clears GestureDetector's 40 ms
    // double-tap minimum and stays inside its 300 ms timeout, so onDoubleTap fires on the second
    // down and Size goes to 0.
    device.touch(MotionEvent.ACTION_DOWN, 160, 200);
    device.frames(3);
    device.touch(MotionEvent.ACTION_UP, 160, 200);
    device.frames(3);
    device.touch(MotionEvent.ACTION_DOWN, 160, 200);
    device.touch(MotionEvent.ACTION_UP, 160, 200);
    assertEquals(0, app.Size, 0);
    device.frames(300);
    assertEquals(0, app.z1, 0.5);
  }

  @Test
  public void invertHidesTheStarCirclesAndResetMakesTheReadingZero() {
    T4D app = device.launchPastIntro();
    device.openMenu();
    int circle = app.stars.getChildCount() - 1;
    device.button(0, 1);
    assertEquals(-1, app.pB3);
    assertEquals(0, app.stars.getChild(circle).fillColor);
    assertEquals(0, app.invY, 0);
    device.button(1, 1);
    // Reset takes the present reading as the new zero, so invY becomes nY.
    assertEquals(app.nY, app.invY, 0);
    assertEquals(1, app.ReRemind);
    device.button(0, 1);
    assertEquals(1, app.pB3);
    // color(255, 255, 255, 14) packs to 0x0EFFFFFF: alpha 14 in the top byte, white below.
    assertEquals(app.color(255, 255, 255, 14), app.stars.getChild(circle).fillColor);
    assertEquals(0, app.invY, 0);
  }

  @Test
  public void planeButtonTurnsTheStarPlaneOffAndOn() {
    T4D app = device.launchPastIntro();
    device.openMenu();
    device.button(1, 0);
    assertEquals(-1, app.pB2);
    device.button(1, 0);
    assertEquals(1, app.pB2);
  }

  @Test
  public void resetEasesThePlaneAnglesBackAndRestoresTheDragAxes() {
    T4D app = device.launchPastIntro();
    device.openMenu();
    device.bar(0);
    device.frames(60);
    device.bar(0);
    // Touch mode is entered so that Reset has drag axes to restore, and the XY turn, stopped after
    // 60 frames, leaves rXYc an angle to ease back.
    device.button(0, 0);
    device.button(0, 0);
    float angle = app.rXYc;
    device.button(1, 1);
    assertEquals(1, app.rosetta);
    assertEquals(0, app.dragX, 0);
    assertEquals(0, app.multiRot, 0);
    assertEquals(1, app.dragAxi[0][0], 0);
    assertEquals(0, app.dragAxi[2][1], 0);
    assertTrue(app.rXYc < angle && app.rXYc > 0);
    device.frames(200);
    assertEquals(-1, app.rosetta);
    assertEquals(0, app.rXYc, 0);
    assertEquals(app.ref[15][3], app.vertices[15][3], 0);
  }

  @Test
  public void landscapeEasesTheStereoViewInAndSplitFlipsTheEyes() {
    T4D app = device.launchPastIntro();
    device.tilt(9.8f, 0, 0.3f);
    device.frames(20);
    assertEquals(0.5f, app.stereoT, 1e-6);
    device.openMenu();
    assertEquals(0, app.stereoT, 0);
    float top = app.h9l16 + app.w1l6;
    // The split button sits at half of w1l4 across and a quarter of the way up the area below the
    // bar row, measured from the bottom edge.
    device.tap(app.w1l4 / 2, app.height - (app.height - top) / 4);
    assertEquals(1, app.pB5);
  }

  @Test
  public void sixthOpeningSlidesTheBannerInAndClosingSlidesItOut() {
    T4D app = device.launchPastIntro();
    // With the default network present, the banner stays slid out through five openings and is
    // expected to slide in on the sixth; the offline test in T4DRulesTest shows the other case.
    assertSame(app.slideOut, app.adView.getAnimation());
    for (int i = 0; i < 5; i++) {
      device.openMenu();
      device.key(KeyEvent.KEYCODE_BACK);
      device.frames(30);
    }
    assertSame(app.slideOut, app.adView.getAnimation());
    device.openMenu();
    assertSame(app.slideIn, app.adView.getAnimation());
    device.frames(30);
    assertEquals(1.2f, app.cubePosWerb, 0.01);
    device.key(KeyEvent.KEYCODE_BACK);
    device.frames(2);
    assertSame(app.slideOut, app.adView.getAnimation());
    // Closing slides the banner out first, and the menu is expected to stay up for at least two
    // frames before easing away within 60.
    assertEquals(1, app.donate);
    assertEquals(app.h3l8, app.menuT, 0);
    device.frames(60);
    assertEquals(0, app.menuT, 0);
  }

  @Test
  public void backMovesTheAppToTheBackgroundAndHomeStopsTheSensors() {
    // This first launch, idled long enough to start, is there only so that the launch under test
    // is not a first run. Back then moves the app back rather than ending it.
    device.launch();
    device.frames(2);
    T4D app = device.launchPastIntro();
    assertEquals(0, app.firstRun);
    device.key(KeyEvent.KEYCODE_BACK);
    assertFalse(app.isFinishing());
    device.key(KeyEvent.KEYCODE_HOME);
    assertFalse(app.sensor.isStarted());
  }
}
