package com.dravotor.t4d;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.io.File;

import ketai.sensors.KetaiSensor;
import ketai.ui.KetaiGesture;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PGraphics;
import processing.core.PShape;
import processing.core.PVector;

public class T4D extends PApplet {

    /**
     * Runs once. The height and width fractions below use int arithmetic, so they truncate before
     * being stored in floats: height 1000 gives h1l16 = 62, not 62.5.
     */
    @Override
    public void setup() {
    // Window flags are set through the UI thread, not the sketch thread that runs setup(). The
    // flag keeps the screen on while the app is shown.
    runOnUiThread(new Runnable() {
      public void run() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      }
    });
    test = 0;
    frameRate(60);
    noStroke();
    RoboReg = createFont("Roboto-Regular.ttf", round(height * 0.0275f));
    textFont(RoboReg);
    background(0);
    if (test == 1) {
      textLeading(height * 28 / 800);
    }
    textAlign(CENTER, CENTER);
    text("Stereoscopic Tesseract \n& Compass", width / 2, height / 2);
    
    // firstRun is 1 only while dragy.png is absent from the app files directory, and the back key
    // checks it.
    File file = new File(this.getApplicationContext().getFilesDir() +     "/dragy.png");
    if (!file.exists()) {
        this.firstRun = 1;
    } else {
        this.firstRun = 0;
    }
    
    //Fractions of the height, calculated once
    h1l16 = height / 16;
    h1l10 = height / 10;
    h1l4 = height / 4;
    h3l8 = height * 3 / 8;
    h1l3 = height / 3;
    h7l16 = height * 7 / 16;
    h1l2 = height / 2;
    h9l16 = height * 9 / 16;
    h9l10 = height * 9 / 10;
    h15l16 = height * 15 / 16;
    h3l2 = height * 3 / 2;
    //Fractions of the width, calculated once
    w1l12 = width / 12;
    w1l6 = width / 6;
    w1l4 = width / 4;
    w3l7 = width * 3 / 7;
    w1l3 = width / 3;
    w1l2 = width / 2;
    w5l12 = width * 5 / 12;
    w7l12 = width * 7 / 12;
    w2l3 = width * 2 / 3;
    w3l4 = width * 3 / 4;
    w5l6 = width * 5 / 6;
    w11l12 = width * 11 / 12;
    //Calculation for margin
    marg = round(height * 0.0175f);
    wBung1 = height * 9 / 16;
    sbpd2 = -width * 10000;
    strokeWeight(round(width / 240));
    //create graphics...
    pg = createGraphics(width, round(height / 2), "processing.opengl.PGraphics3D");
    PGbutBars = createGraphics(round(width / 6), round(width / 6), "processing.opengl.PGraphics2D");
    // Let W = width/2 - 1.5*marg and H = (height*7/16 - width/6)/2 - 1.5*marg. For 1080x1920, marg
    // = 34, W = 489 and H = 279.
    PGbutBigP = createGraphics(round((width / 2) - 1.5f * marg), round(((height * 7 / 16 - width / 6) / 2) - 1.5f * marg), "processing.opengl.PGraphics2D");
    // The width reduces to (W - marg)/2 and the height to 2H + marg, which is 227.5 by 592 for
    // 1080x1920. So it spans two button heights plus the gap between them.
    PGbutBigL = createGraphics(round(((width / 2) - 1.5f * marg) * (1 - ((width / 2) - 1.5f * marg + marg) / (((width / 2) - 1.5f * marg)*2))), round((((7 * height / 16 - width / 6) / 2) - 1.5f * marg) * (1 + (((height * 7 / 16 - width / 6) / 2 - 1.5f * marg + marg) / ((height * 7 / 16 - width / 6) / 2 - 1.5f * marg)))), "processing.opengl.PGraphics2D");

    // Same width as PGbutBigL, but only one button height.
    PGbutSpli = createGraphics(round(((width / 2) - 1.5f * marg) * (1 - ((width / 2) - 1.5f * marg + marg) / (((width / 2) - 1.5f * marg)*2))), round(((height * 7 / 16 - width / 6) / 2) - 1.5f * marg), "processing.opengl.PGraphics2D");

    accelerometer = new PVector();
    magneticField = new PVector();

    oVecNS = new PVector();
    oVecWE = new PVector();

    lightVecA = new PVector();
    lightVecB = new PVector();
    lightVecC = new PVector();
    lightVecN = new PVector();

    lightVector = new PVector();

    tr = new float[0];
    mf = new float[0];
    stereoTran = new float[0];
    //Constants for button width and height
    butW = (w1l2 - 1.5f * marg + marg) / ((w1l2 - 1.5f * marg)*2);
    butH = ((h7l16 - w1l6) / 2 - 1.5f * marg + marg) / ((h7l16 - w1l6) / 2 - 1.5f * marg);
    but2Pac = butH;
    //menu buttons orientation constant
    menuOrientW = new float[0];
    menuOrientH = new float[0];
    menuOrient2Pac = new float[0];
    mFiller = new float[0];
    // Buffers for smoothy2. X keeps 18 samples while Z and Y keep 12, so X is smoothed over a
    // longer window.
    dataZ = new float[12];
    dataY = new float[12];
    dataX = new float[18];


    dataZb = new float[12];
    dataYb = new float[12];
    dataXb = new float[18];

    // Translucent shapes then write no depth, so they don't hide shapes drawn after them.
    hint(DISABLE_DEPTH_MASK);
    }
    
  	@Override
  	public int sketchHeight() { return displayHeight; }
  	@Override
  	public String sketchRenderer() { return "processing.opengl.PGraphics3D"; }
  	@Override
  	public int sketchWidth() { return displayWidth; }
  	/**
  	 * Pushes the current aZ..aXb into their buffers, then overwrites them with the smoothed
  	 * result. Callers must store the new raw readings in these fields just before each call. pB1 =
  	 * 1 averages whole buffers, pB1 = 2 averages the newest 8 Z and Y samples and passes X
  	 * through, and any other value leaves all six at 0.
  	 */
  	public void smoothy2() {
    //save the last values
    arrayCopy(dataZ, 1, dataZ, 0, dataZ.length - 1);
    dataZ[dataZ.length - 1] = aZ;

    arrayCopy(dataY, 1, dataY, 0, dataY.length - 1);
    dataY[dataY.length - 1] = aY;

    arrayCopy(dataX, 1, dataX, 0, dataX.length - 1);
    dataX[dataX.length - 1] = aX;

    arrayCopy(dataZb, 1, dataZb, 0, dataZb.length - 1);
    dataZb[dataZb.length - 1] = aZb;

    arrayCopy(dataYb, 1, dataYb, 0, dataYb.length - 1);
    dataYb[dataYb.length - 1] = aYb;

    arrayCopy(dataXb, 1, dataXb, 0, dataXb.length - 1);
    dataXb[dataXb.length - 1] = aXb;


    //reset for average
    aZ = 0;
    aY = 0;
    aX = 0;

    aZb = 0;
    aYb = 0;
    aXb = 0;

    if (pB1 == 1) {
      //calculate average
      for (int i = 0; i < dataZ.length; i++) {
        aZ += dataZ[i];
        aY += dataY[i];
        aZb += dataZb[i];
        aYb += dataYb[i];
      }
      for (int i = 0; i < dataX.length; i++) {
        aX += dataX[i];
        aXb += dataXb[i];
      }

      aZ /= dataZ.length;
      aY /= dataY.length;
      aX /= dataX.length;


      aZb /= dataZb.length;
      aYb /= dataYb.length;
      aXb /= dataXb.length;
    } else if (pB1 == 2) {
      //average the newer values only, take X directly
      for (int i = 4; i < dataZ.length; i++) {
        aZ += dataZ[i];
        aY += dataY[i];
        aZb += dataZb[i];
        aYb += dataYb[i];
      }
      // 12 - 4 = 8 samples, at indices 4 to 11.
      aZ /= dataZ.length - 4;
      aY /= dataY.length - 4;
      aX = dataX[dataX.length-1];



      aZb /= dataZb.length - 4;
      aYb /= dataYb.length - 4;
      aXb = dataXb[dataXb.length-1];
    }
    }
  	/**
  	 * Only the last four children of stars change fill, which are the four circles starSet adds
  	 * last. stars needs at least four children. pB3 = 1 shows them at alpha 14, -1 hides them, and
  	 * other values change nothing.
  	 */
  	public void starInvaCircle() {
    if (pB3 == 1) {
      for (int i = stars.getChildCount() - 4; i < stars.getChildCount(); i++) {
        stars.getChild(i).setFill(color(255, 255, 255, 14));
      }
    }
    if (pB3 == -1) {
      for (int i = stars.getChildCount() - 4; i < stars.getChildCount(); i++) {
        stars.getChild(i).setFill(color(0, 0, 0, 0));
      }
    }
    }
  	/**
  	 * Builds a flat 19 x 19 grid of points in starArray centred on 0, then adds two triangles per
  	 * cell to stars. starArray needs at least 361 rows. With sideLengthy = 20 the coordinates run
  	 * from -180 to 180 in steps of 20.
  	 */
  	public void starSet() {
    int i = 0;
    int icount = 0;
    for (int j = -sideLengthy / 2 * (18 + 1); j < sideLengthy*18 / 2; j += sideLengthy) {
      for (int k = -sideLengthy / 2 * (18 + 1); k < sideLengthy*18 / 2; k += sideLengthy) {
        starArray[i][0] = k + sideLengthy / 2;
        starArray[i][1] = j + sideLengthy / 2;
        starArray[i][2] = 0;
        i++;
      }
    }
    //Only draw stars every 2
    for (int stp = 0; stp < 341; stp++) {
      if (stp > 0) {
        //skip the last point of each row
        if (stp%(19*icount + 18) == 0) {
          stp++;
          icount++;
        }
      }
      // Odd and even points split their cell along opposite diagonals (stp to stp+20, or stp+1 to
      // stp+19), so neighbouring cells alternate.
      if (stp%2 != 0) {
        PShape stariaTris = createShape();
        stariaTris.beginShape();
        // Grey between 100 and 255, at alpha 80.
        stariaTris.fill((255 + random(-155, 0)), 80);
        stariaTris.vertex(starArray[stp][0], starArray[stp][1], starArray[stp][2]);
        stariaTris.vertex(starArray[stp + 18 + 1][0], starArray[stp + 18 + 1][1], starArray[stp + 18 + 1][2]);
        stariaTris.vertex(starArray[stp + 18 + 1 + 1][0], starArray[stp + 18 + 1 + 1][1], starArray[stp + 18 + 1 + 1][2]);
        // 2 is CLOSE, which closes the triangle outline.
        stariaTris.endShape(2);
        stars.addChild(stariaTris);
        PShape stariaTris2 = createShape();
        stariaTris2.beginShape();
        stariaTris2.fill((255 + random(-155, 0)), 80);
        stariaTris2.vertex(starArray[stp][0], starArray[stp][1], starArray[stp][2]);
        stariaTris2.vertex(starArray[stp + 1][0], starArray[stp + 1][1], starArray[stp + 1][2]);
        stariaTris2.vertex(starArray[stp + 18 + 1 + 1][0], starArray[stp + 18 + 1 + 1][1], starArray[stp + 18 + 1 + 1][2]);
        stariaTris2.endShape(2);
        stars.addChild(stariaTris2);
      }
      if (stp%2 == 0) {
        PShape stariaTris = createShape();
        stariaTris.beginShape();
        stariaTris.fill((255 + random(-155, 0)), 80);
        stariaTris.vertex(starArray[stp][0], starArray[stp][1], starArray[stp][2]);
        stariaTris.vertex(starArray[stp + 1][0], starArray[stp + 1][1], starArray[stp + 1][2]);
        stariaTris.vertex(starArray[stp + 18 + 1][0], starArray[stp + 18 + 1][1], starArray[stp + 18 + 1][2]);
        stariaTris.endShape(2);
        stars.addChild(stariaTris);
        PShape stariaTris2 = createShape();
        stariaTris2.beginShape();
        stariaTris2.fill((255 + random(-155, 0)), 80);
        stariaTris2.vertex(starArray[stp + 1][0], starArray[stp + 1][1], starArray[stp + 1][2]);
        stariaTris2.vertex(starArray[stp + 18 + 1 + 1][0], starArray[stp + 18 + 1 + 1][1], starArray[stp + 18 + 1 + 1][2]);
        stariaTris2.vertex(starArray[stp + 18 + 1][0], starArray[stp + 18 + 1][1], starArray[stp + 18 + 1][2]);
        stariaTris2.endShape(2);
        stars.addChild(stariaTris2);
      }
      xoff += 0.01;
    }

    // Five circles of diameter 2*sideLengthy: one at the centre and four offset half a diameter
    // along each axis. The test branch shifts all five by -sizC/2 in x and y.
    int filc = color(255, 255, 255, 14);
    float sizC = 2 * sideLengthy;
    if (test == 1) {
      fill(filc);
      fill(0, 64);
      PShape pspl0 = createShape(ELLIPSE, -sizC / 2, -sizC / 2, sizC, sizC);
      stars.addChild(pspl0);

      fill(filc);
      PShape pspl1 = createShape(ELLIPSE, sizC / 2 - sizC / 2, 0 - sizC / 2, sizC, sizC);
      stars.addChild(pspl1);
      fill(filc);
      PShape pspl2 = createShape(ELLIPSE, -sizC / 2 - sizC / 2, 0 - sizC / 2, sizC, sizC);
      stars.addChild(pspl2);
      fill(filc);
      PShape pspl3 = createShape(ELLIPSE, 0 - sizC / 2, sizC / 2 - sizC / 2, sizC, sizC);
      stars.addChild(pspl3);

      fill(filc);
      PShape pspl4 = createShape(ELLIPSE, 0 - sizC / 2, -sizC / 2 - sizC / 2, sizC, sizC);
      stars.addChild(pspl4);
    } else {
      fill(filc);
      fill(0, 64);
      // The centre circle is added first, so the last-four range in starInvaCircle never touches
      // it.
      PShape pspl0 = createShape(ELLIPSE, 0, 0, sizC, sizC);
      stars.addChild(pspl0);

      fill(filc);
      PShape pspl1 = createShape(ELLIPSE, sizC / 2, 0, sizC, sizC);
      stars.addChild(pspl1);
      fill(filc);
      PShape pspl2 = createShape(ELLIPSE, -sizC / 2, 0, sizC, sizC);
      stars.addChild(pspl2);
      fill(filc);
      PShape pspl3 = createShape(ELLIPSE, 0, sizC / 2, sizC, sizC);
      stars.addChild(pspl3);

      fill(filc);
      PShape pspl4 = createShape(ELLIPSE, 0, -sizC / 2, sizC, sizC);
      stars.addChild(pspl4);
    }
    }
    
  	/**
  	 * Same grid and triangulation as starSet, but sized by sideLength, added to starsAc, with z
  	 * rising with distance from the centre. It overwrites the points starSet left in starArray.
  	 */
  	public void starSetAc() {
    int i = 0;
    int icount = 0;
    for (int j = -sideLength / 2 * (18 + 1); j < sideLength*18 / 2; j += sideLength) {
      for (int k = -sideLength / 2 * (18 + 1); k < sideLength*18 / 2; k += sideLength) {
        starArray[i][0] = k + sideLength / 2;
        starArray[i][1] = j + sideLength / 2;
        // z = distance/3 - sideLength plus whole-pixel noise of up to ±height/20, so height 1600
        // gives ±80.
        starArray[i][2] = dist(0, 0, k+sideLength/2, j+sideLength/2)/3-sideLength + random(-(height * 40 / 800), height * 40 / 800);
        i++;
      }
    }
    //Only draw stars every 2
    for (int stp = 0; stp < 341; stp++) {
      if (stp > 0) {
        //skip the last point of each row
        if (stp%(19*icount + 18) == 0) {
          stp++;
          icount++;
        }
      }
      if (stp%2 != 0) {
        PShape stariaTris = createShape();
        stariaTris.beginShape();
        stariaTris.fill((255 + random(-155, 0)), 80);
        stariaTris.vertex(starArray[stp][0], starArray[stp][1], starArray[stp][2]);
        stariaTris.vertex(starArray[stp + 18 + 1][0], starArray[stp + 18 + 1][1], starArray[stp + 18 + 1][2]);
        stariaTris.vertex(starArray[stp + 18 + 1 + 1][0], starArray[stp + 18 + 1 + 1][1], starArray[stp + 18 + 1 + 1][2]);
        stariaTris.endShape(2);
        starsAc.addChild(stariaTris);
        PShape stariaTris2 = createShape();
        stariaTris2.beginShape();
        stariaTris2.fill((255 + random(-155, 0)), 80);
        stariaTris2.vertex(starArray[stp][0], starArray[stp][1], starArray[stp][2]);
        stariaTris2.vertex(starArray[stp + 1][0], starArray[stp + 1][1], starArray[stp + 1][2]);
        stariaTris2.vertex(starArray[stp + 18 + 1 + 1][0], starArray[stp + 18 + 1 + 1][1], starArray[stp + 18 + 1 + 1][2]);
        stariaTris2.endShape(2);
        starsAc.addChild(stariaTris2);
      }
      if (stp%2 == 0) {
        PShape stariaTris = createShape();
        stariaTris.beginShape();
        stariaTris.fill((255 + random(-155, 0)), 80);
        stariaTris.vertex(starArray[stp][0], starArray[stp][1], starArray[stp][2]);
        stariaTris.vertex(starArray[stp + 1][0], starArray[stp + 1][1], starArray[stp + 1][2]);
        stariaTris.vertex(starArray[stp + 18 + 1][0], starArray[stp + 18 + 1][1], starArray[stp + 18 + 1][2]);
        stariaTris.endShape(2);
        starsAc.addChild(stariaTris);
        PShape stariaTris2 = createShape();
        stariaTris2.beginShape();
        stariaTris2.fill((255 + random(-155, 0)), 80);
        stariaTris2.vertex(starArray[stp + 1][0], starArray[stp + 1][1], starArray[stp + 1][2]);
        stariaTris2.vertex(starArray[stp + 18 + 1 + 1][0], starArray[stp + 18 + 1 + 1][1], starArray[stp + 18 + 1 + 1][2]);
        stariaTris2.vertex(starArray[stp + 18 + 1][0], starArray[stp + 18 + 1][1], starArray[stp + 18 + 1][2]);
        stariaTris2.endShape(2);
        starsAc.addChild(stariaTris2);
      }
      xoff += 0.01;
    }
    }
    
    
  	@Override
  	public boolean surfaceKeyDown(int keyCode, KeyEvent event) {
    //Back button: leaves the app from the main screen, or goes back from a sub menu to the main menu
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && introCount > 0) {
      if (state == 1 && sensor.isStarted() && firstRun == 0) {
        moveTaskToBack(true);
        return false;
      }
      if (state == 0) {
        state = 1;
        menu = -1;
        return false;
      }
    }

    if (event.getKeyCode() == KeyEvent.KEYCODE_HOME && sensor.isStarted()) {
      sensor.stop();
    }

    return super.surfaceKeyDown(keyCode, event);
    }
    
  	@Override
  	public boolean surfaceKeyUp(int keyCode, KeyEvent event) {
    return super.surfaceKeyDown(keyCode, event);
    }
    
  	@Override
  	public boolean surfaceTouchEvent(MotionEvent m) {
    // Touches are ignored until introCount passes 200, and gesture must be assigned by then.
    if (introCount>200) {
      super.surfaceTouchEvent(m);
      return gesture.surfaceTouchEvent(m);
    } else {
      return false;
    }
  	}

 	int menu = -1;
 	int pB1 = 1;
 	int pB3 = 1;
 	int introCount = 0;
 	float xoff = 0.0f;
 	int state = 1;
 	PShape stars;
 	PShape starsAc;
 	KetaiGesture gesture;

 	float dataZ[];
  	float dataY[];
  	float dataX[];

  	float dataZb[];
  	float dataYb[];
  	float dataXb[];

  	float aZ;
  	float aY;
  	float aX;

  	float aZb;
  	float aYb;
  	float aXb;

 	PFont RoboReg;
//calculate only once
 	float w11l12, w1l12, w1l2, w1l3, w1l4, sbpd2, w1l6, w2l3, w3l4, w5l6;
 	float w3l7, w5l12, w7l12;
 	float h7l16, h1l16, h1l2;
 	float h15l16, h1l4, h9l10, h1l3;
	float h3l8, h9l16, h1l10, h3l2;
 	float  marg, wBung1;
 	KetaiSensor sensor;

 	PGraphics pg;//3D graphics
 	PGraphics PGbutBars;
 	PGraphics PGbutBigP;
 	PGraphics PGbutBigL;
 	PGraphics PGbutSpli;

 	PVector accelerometer;
 	PVector magneticField;

 	PVector oVecNS;
 	PVector oVecWE;

 	PVector lightVecA;
 	PVector lightVecB;
 	PVector lightVecC;
 	PVector lightVecN;

 	PVector lightVector;

 	float[] tr;
 	float[]  mf;
 	float[] stereoTran;

 	float butW, butH, but2Pac;

 	float[] menuOrientW;
 	float[] menuOrientH;
 	float[] menuOrient2Pac;

	float mFiller[];

 	int test;
 	int firstRun;
 	float[][] starArray;
 	int sideLength;
 	int sideLengthy;
	}
