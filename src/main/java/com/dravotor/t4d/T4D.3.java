package com.dravotor.t4d;

import ketai.sensors.KetaiSensor;
import ketai.ui.KetaiGesture;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PGraphics;
import processing.core.PImage;
import processing.core.PShape;

/**
 * Processing sketch for Android that draws three sensor-driven cubes, a star field with compass
 * letters, a slide-out menu and an optional stereo pair whose second view is rendered into pg.
 * Most state lives in fields that draw() eases a little each frame.
 */
public class T4D extends PApplet {

  /**
   * Replaced by a fresh horMult-square 2D canvas before each icon routine on the first frame.
   */
  PGraphics PNG;

  PImage accelo, acceloMag, backy, dragy, inva, risor, xweye, xweye2;
  PShape imgB;
  
  float aX, aY, aZ;
  float aXb, aYb, aZb;
  /**
   * Orientation histories. The first frame fills every slot with the current reading instead of
   * the default 0.
   */
  float[] dataX;
  float[] dataY;
  float[] dataZ;
  float[] dataXb;
  float[] dataYb;
  float[] dataZb;
  float nX, nY, nZ, nXb, nYb, nZb;
  KetaiSensor sensor;
  
  PFont RoboReg;
  PShape menuB, menuP;
  
  KetaiGesture gesture;
  PGraphics pg; // off-screen canvas for the second stereo view
  PGraphics PGbutBars, PGbutBigP, PGbutBigL, PGbutSpli;
  int barGlow, barOff, barShado1, barShado2, butShado, butItSelf;
  float h3l8, w3l7, h15l16;
  // screen fractions computed once and reused instead of recomputing from width/height
  float h1l4, h1l3, h1l16;
  float h1l2, w1l2, h9l16;
  float butW, butH, but2Pac;
  float sbpd1, sbpd2, buttOr1, buttOr2, lift2;
  float ssl, ssr, sl, persp, z1, z2, mTr, mTr2;
  /**
   * delay2, delay3, delay4, delaybOr, XYdelay, delayLift and delayHider are divisors in the easing
   * steps, so none may be 0. A larger value eases more slowly.
   */
  float delay2 = 24;
  float s1 = 1, s2 = 1, delay3 = 4, delay4 = 6;
  float delaybOr = 6;
  float XYdelay = 4;
  float lift1 = 0;
  float delayLift = 24;
  float ReHider1 = 0, ReHider2 = 0;
  float delayHider = 10;
  
  /**
   * Last seen ST. A mismatch restarts the ReHider1 animation.
   */
  int STCheck = 0;
  float Size = 10;
  int ST = 0;
  int gimbal = 0;
  float invX = 0, invY = 0, invZ = 0;
  float QuPiX = 1, QuPiY = 1;
  float wQuPiX = 1, wQuPiY = 1;
  /**
   * Upper screen-ratio bound for the blended cube spacing. It must not equal 1, since the spacing
   * divides by sixtOnine - 1.
   */
  float sixtOnine = dq / dqw;
  float oneS87 = ewq / ewqw;
  float sevo20 = ewqr / ewqwr;
  int state = 1;
  float multiRot = 0;
  int roDilay = 18;
  int cube1 = -1, cube2 = -1, cube3 = 1;
  int mOreR = 0, mOreL = 1;
  int bSlide = 1;
  int ReRemind = 0;
  float cubePosWerb = 1.7f;
  /**
   * Field initializers run at construction, while w3l7 still holds its default 0, so introC1
   * starts at 0 whatever w3l7 becomes later.
   */
  float introC1 = w3l7;
  float introC2 = 0;
  int introCount = 0;
  /**
   * pB3 and pB5 act as ±1 sign factors: pB3 on every sensor rotation, pB5 on the stereo tilt. pB1
   * selects rotation mode 0, 1 or 2.
   */
  int pB1 = 1, pB2 = 1, pB3 = 1, pB4 = -1, pB5 = -1;
  int topCube = 3;
  int menu = -1;
  float menuT = 0;
  float menuTfill = 0;
  
  int sideLength, sideLengthy;
  int test;
  int firstRun;
  /**
   * TD and TD2 are one-shot latches, so Size jumps only when ST crosses between 1 and {0, -1}, not
   * on every frame.
   */
  int TD, TD2;
  float dragX, dragY, dragZ;
  PShape stars, starsAc;
  float[][] starArray;
  /**
   * At 0 a single view is drawn. Above 0 it shifts the frustum vertically by that fraction and
   * tilts each view by stereoT*PI/18, which is 10° at 1.
   */
  float stereoT;
  
  float fov;
  float cameraZ;
  float aspect;
  float xmin, xmax;  
  float ymin, ymax;
  // frustum values for the off-screen PGraphics
  float fov2;
  float cameraZ2;
  float aspect2;
  float xmin2, xmax2;  
  float ymin2, ymax2;
  
  int c60Col, c61Col, c62Col, c63Col, cube1Col, cube2Col, cube3Col, soid;

  /**
   * Frame 1 does one-time sizing and setup. Frames 2 to 10 only show the title, and from frame 11
   * on the full scene is eased and drawn.
   */
  @Override
  public void draw()
  {
    
    // frameCount is 1 in the first draw(), so this block runs once.
    if(frameCount <= 1){
      
      ST = 0;
      int horMult;
      if (h1l2 / w1l2 <= 1){
         // With h1l2 / w1l2 <= 1 the icon side is height/10, otherwise width/8. Both divide as
         // ints, so height 1080 gives 108 and width 1000 gives 125.
         horMult = (int)round(height/10);
      }
      else {
        horMult = (int)round((width/8));
      }
  
      // render the icon images through PNG before loading them
      if(firstRun == 1){
        PNG = createGraphics(horMult,horMult,"processing.core.PGraphicsAndroid2D");
        acceli();
        PNG = createGraphics(horMult,horMult,"processing.core.PGraphicsAndroid2D");
        acceliMag();
        PNG = createGraphics(horMult,horMult,"processing.core.PGraphicsAndroid2D");
        reseta4();
        PNG = createGraphics(horMult,horMult,"processing.core.PGraphicsAndroid2D");
        inverta();
        PNG = createGraphics(horMult,horMult,"processing.core.PGraphicsAndroid2D");
        baque();
        PNG = createGraphics(horMult,horMult,"processing.core.PGraphicsAndroid2D");
        xwParaly();
        PNG = createGraphics(horMult,horMult,"processing.core.PGraphicsAndroid2D");
        xwParaly2();
        PNG = createGraphics(horMult,horMult,"processing.core.PGraphicsAndroid2D");
        drag();
      }
      // The icons are read back as files whether or not they were rendered in this run.
      accelo = loadImage("accelo.png");
      acceloMag = loadImage("acceloMag.png");
      backy = loadImage("backy.png");
      inva = loadImage("inva.png");
      risor = loadImage("risor.png");
      xweye = loadImage("xweye.png");
      xweye2 = loadImage("xweye2.png");
      dragy = loadImage("dragy.png");
      // These are drawn only once. background(0) further down clears them before this frame ends,
      // so none of these first-frame draws stay visible.
      image(accelo, 0, 0);
      image(acceloMag, 0, 0);
      image(backy, 0, 0);
      image(inva, 0, 0);
      image(risor, 0, 0);
      image(xweye, 0, 0);
      image(xweye2, 0, 0);
      image(dragy, 0, 0);
      fill(40);
      imgB = createShape(RECT, 0, h1l4, width, h1l2);
  
      animSpeed(16,h3l8);
      animSpeed2(8,64);
      animSpeed3(6,0.5f);
      animSpeed4(8,butW);
      animSpeed5(8,butH);
      animSpeed6(6,but2Pac);
      animSpeed7(10,255);
	    
	  // At ratios up to 4:3 (1024/768 ≈ 1.333) sideLength and sideLengthy are scaled by 0.8, and
	  // sl and persp by 0.7. Example with height 1000 and width 800: sideLength = round(62*5*0.8)
	  // = 248, sideLengthy = round(142.86) = 143, bumped to 144, sl = round(100*0.7) = 70 and
	  // persp = round(0.7*500) = 350.
	  if(h1l2*2/(w1l2*2) <= 1024/768f) {
	    sideLength = round((height/16*5)*(0.8f)); 
	    sideLengthy = round(height/5.6f*0.8f);
	    if (sideLengthy % 2 == 1){ // keep an even size
	      sideLengthy++;
	    }
	    sl = round((width/8)*(0.8f-0.1f));
	    persp = (width/8)*400/80;
	    persp = round((0.8f-0.1f)*persp);
	    }
        else {
	      sideLength = round(height/16*5);
	      sideLengthy = round(height/5.6f);
          if (sideLengthy % 2 == 1){
            sideLengthy++;
          }
          sl = round(width/8);
	      persp = width/8*400/80;
          persp = round(persp);	
        }
	    
	    // Starting offset of the star field. It eases toward lift1 by 1/24 of the gap each frame.
	    lift2 = sideLength*-2;
	  
      // Scales the shared model coordinates in place, so this must run exactly once. ref needs at
      // least as many rows as vertices, and both need at least four columns.
      for (int i=0; i<vertices.length; i++) {
        vertices[i][0] = vertices[i][0]*sl;
        vertices[i][1] = vertices[i][1]*sl;
        vertices[i][2] = vertices[i][2]*sl;
        vertices[i][3] = vertices[i][3]*sl;
        ref[i][0] = ref[i][0]*sl;
        ref[i][1] = ref[i][1]*sl;
        ref[i][2] = ref[i][2]*sl;
        ref[i][3] = ref[i][3]*sl;
      }
		
	  fov = PI/3.0f;
	  aspect = parseFloat(width) / parseFloat(height);
	  // cameraZ is the distance at which the screen height spans fov. The near plane is cameraZ/10
	  // and ymax is measured there, so ymax works out to height/20: height 1000 gives ymax 50 and,
	  // at width 800, xmax 40.
	  cameraZ = (height/2.0f) / tan(fov/2.0f);
	  ymax = cameraZ/10 * tan(fov/2); 
	  ymin = -ymax;
	  xmin = ymin * aspect;  
	  xmax = ymax * aspect;
	
	  fov2 = PI/6.0f;
	  // pg must already exist here. Its narrower PI/6 field gives ymax2 = pg.height/20 in the same
	  // way.
	  aspect2 = parseFloat(pg.width) / parseFloat(pg.height);
	  cameraZ2 = (pg.height/2.0f) / tan(fov2/2.0f);
	  ymax2 = cameraZ2/10 * tan(fov2/2.0f);
	  ymin2 = -ymax2;
	  xmin2 = ymin2 * aspect2;  
	  xmax2 = ymax2 * aspect2;
      
     ////////////////// colors /////////////
     barGlow = 53;
     barOff = 33;
     barShado1 = 57;
     barShado2 =57;
     butShado = 238;
     butItSelf = 33;
     c63Col = color(13);
     c62Col = color(21);
     c61Col = color(33);
     c60Col = color(57);
     cube1Col = color(170, 0, 255, 180);
     cube2Col = color(41, 121, 255, 180);
     cube3Col = color(0, 230, 118, 180);
     
      ///////////////// menuT //////////////
	  menuT = 0;
      
      menuP = createShape(PShape.GROUP);
      menuB = createShape(PShape.GROUP);
	  stars = createShape(PShape.GROUP);
	  starsAc = createShape(PShape.GROUP);
	  starArray = new float[361][3];
      
	  menuBSet();
      menuPSet();
	  starSet();
	  starSetAc();
      
  // With test == 1 no sensors or gestures are started, and the drag values replace the sensor
  // readings further down.
  if(test != 1){
      sensor = new KetaiSensor(this);
      sensor.start();
      gesture = new KetaiGesture(this);
  }
  
  ori2();
        
      // dataY, dataZb and dataYb must be at least as long as dataZ, and dataXb at least as long as
      // dataX.
      for(int i=0; i<dataZ.length; i++) {
        dataZ[i] = aZ;
        dataY[i] = aY;
        dataZb[i] = aZb;
        dataYb[i] = aYb;
      }
      for(int i=0; i<dataX.length; i++) {
        dataX[i] = aX;
        dataXb[i] = aXb;
      }
      
      resetRemind();
      
      drawFaces(0,0,1); 
      intro();
      
    shape(stars);
    shape(starsAc);
      
    shape(menuB);
    menuPShow();
      
    image(PGbutBars, 0f, 0f);
    image(PGbutBigP, 0f, 0f);
    image(PGbutBigL, 0f, 0f);
    image(PGbutSpli, 0f, 0f);
    menuRoText();
    shape(imgB);
    image(pg, 0, h1l4);
      
    }
    
    // Clears everything drawn so far in this frame, including the first-frame warm-up draws.
    background(0);  
    
    // Until frame 11 only the title text in the else branch is drawn.
    if(frameCount > 10){
    
      // Split mode is held off while the intro plays.
      if( introCount < 400 ){
        ST = 0;
      }
      
      transitions();
      rotations2();
      ori();
      smoothy2(); 
  
      // Any other menu value leaves state unchanged.
      if(menu == 1){
        state = 0;
      }
        if(menu == -1){
          state = 1;
        }

      nX = aX;
      nY = aY;
      nZ = aZ;
      nXb = aXb;
      nYb = aYb;
      nZb = aZb;
      // Both gimbal sets get the same drag angles, and dragX also drives multiRot.
      if(test == 1){
        nX = dragX;
        nY = dragY;
        nZ = dragZ;
        nXb = dragX;
        nYb = dragY;
        nZb = dragZ;
        multiRot = dragX;
      }
      
      // Exponential easing: each frame closes 1/24 of the remaining gap, so after 24 frames about
      // 36% ((23/24)^24) is left. The other easing steps below follow the same pattern with their
      // own divisors.
      lift2 += (lift1 - lift2)/delayLift;
      
      // Order matters here. The menu == -1 check below sets z2 back to Size, so z2 = 0 survives
      // only while menu is not -1. The ST == 1 check then overrides ssl, ssr and delay3 when menuT
      // is 0.
      if ( menu == 1 || ST == -1 || ST == 0 ){
          z2 = 0;
          ssl = 1;
          ssr = 1;
          delay3 = 2;
      }
      if( menu == -1){ // ie, not menu
        z2 = Size;
        ReHider2 = 0;
      }
      if ( menuT == 0 && ST == 1 ){
          ssl = 0.5f;
          ssr = 1.5f;
          delay3 = 8;
      }
      
      // Size drops back to 0 only on the first frame after leaving ST == 1, since TD2 is cleared
      // right away.
      if ( ST == -1 || ST == 0 ){
         sbpd1 = width - h1l16;   
         TD = 1;
         if(TD2 == 1){
            Size = 0;
            delay2 = 4;
            TD2 = 0;
         }
      }
      
      // Targets for the menu button: the arc angle is -PI/2 for ST 0, 0 for ST 1 and -PI for ST
      // -1. sbpd1 puts the button at h1l16 in ST 1 and at width - h1l16 otherwise.
      if ( ST == 0 ) {
        bSlide = 1;
        buttOr1 = -PI/2;
      }
      if ( ST == 1 ){
        mOreL = 1;
        mOreR = 0;
        soid = 1;
        sbpd1 = h1l16;
        buttOr1 = 0;
        bSlide = -1;
        TD2 = 1;
        if(TD == 1){
          Size = -h1l3;
          delay2 = 4;
          TD = 0;
        }
      }
      if ( ST == -1 ){
        mOreR = 1;
        mOreL = 0;
        soid = -1;
        bSlide = 1;
        buttOr1 = -PI;
      }
      // mTr only follows ST while the menu is open.
      if(menu == 1){
        mTr = ST*PI/2;
        ReHider2 = h3l8;
      }
      // On any change of ST, ReHider1 jumps to h3l8 and then eases back toward ReHider2.
      if (ST != STCheck){
        ReHider1 = h3l8;
        STCheck = ST;
      }
    
      // eased animation values
      z1 += (z2 - z1)/delay2;
      
      // delay3 is 2 in the reset and menu states and 8 when splitting, so s1 and s2 settle faster
      // in the former.
      s1 += (ssl - s1)/delay3;
      s2 += (ssr - s2)/delay3;
    
      sbpd2 += (sbpd1 - sbpd2)/delay4;
      
      buttOr2 += (buttOr1 - buttOr2)/delaybOr;
  
      mTr2 += (mTr- mTr2)/XYdelay;
      
      ReHider1 += (ReHider2 - ReHider1)/delayHider;
  
      // While this holds, the inv values take the current reading every frame, so every pB3*(n -
      // inv) term below is 0.
      if ( pB4 == 1 && pB3 == -1){
        if(gimbal==0) {
          invX = nX;
          invY = nY;
          invZ = nZ;
        }
        else {
          invX = nXb;
          invY = nYb;
          invZ = nZb;
        }
      }
      
      // Clearing the offsets makes the rotations use the raw reading.
      if ( pB3 == 1){
        invX = 0;
        invY = 0;
        invZ = 0;
      }
       
      // frustum() must be called every draw() loop.
      frustum( xmin, xmax, ymin, ymax, cameraZ /10, cameraZ * 10);
      // The overlay is drawn without depth testing, so overlapping overlay shapes draw in call
      // order. Depth testing is enabled again before the cubes.
      hint(DISABLE_DEPTH_TEST);  
      
      if(pB3==-1 && ReRemind < 1 && (menuTfill < 255) && pB1 != 0 ){
        resetRemind();
      }
  
      nWork();
  
      ady();
      // menuB stops being drawn once menuTfill reaches 255.
      if(menuTfill < 255){
        pushMatrix();
          translate(sbpd2, h15l16,0);
          // m grows from 0 as the menu opens, and x and y scale alike. With height 1000 the
          // divisor is 20, so a distance of 600 gives scale 1 + 30*m, which is 31 at m = 1.
          float m = menuT/h3l8;
          float bc = 1 + dist(0,h9l16,0,width-h1l16,h15l16,0)/(height*0.02f)
                     *m;
          scale(bc,
                dist(0,h9l16,0,width-h1l16,h15l16,0)/(height*0.02f) * (menuT/h3l8) + 1,
                1);
          shape(menuB);
        popMatrix();
      }
      
      if(menuT != 0){
        menuPShow();
        PGbuttonIndicator();
        menuRoText();
      }
      
  //////// MENUS and BUTTONS ////////
  
   hint(ENABLE_DEPTH_TEST);
  
    if(pB2 == 1){
      // Stars are dropped once menuT passes 150/255 (about 0.59) of h3l8.
      if(menuT/h3l8*255 < 150){
  
        // A stereoT below 0 draws no stars at all.
        if(stereoT==0){
          pushMatrix();
            translate(w1l2,h1l2-menuT/1.7f, -menuT+z1);
      
           if(pB1 == 1){
              lift1 = 0.0f;
              // gimbal 0 applies X, Y, Z, while gimbal 1 applies Y before X. Rotations do not
              // commute, so swapping them changes the result. nY maps to X, nZ to Y and nX to Z.
              if(gimbal==0) {
                rotateX( pB3*(nY-invY) );
                rotateY( pB3*(nZ-invZ) );
                rotateZ( pB3*(nX-invX) );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( pB3*(nXb-invX) );
              }
            }
           if(pB1 == 2){
             lift1 = 0.0f;
             if(gimbal==0){
               rotateX( pB3*(nY-invY));
               rotateY( pB3*(nZ-invZ) );
               // In mode 2 the Z turn comes from multiRot instead of the sensor.
               rotateZ( multiRot );
             }
             else {
               rotateY( pB3*(nZb-invZ) );
               rotateX( pB3*(nYb-invY) );
               rotateZ( multiRot );
             }
           }
            if(pB1 == 0){
                // lift1 is -1.8 sideLength in mono and -3.2 sideLength in stereo, and lift2 eases
                // toward it.
                lift1 = -sideLength*(1.8f);
                cubeFieldRotate();
            }
            pushMatrix();
              scale(1-menuT/h3l8);
              translate(0,0,lift2 - sideLength/(1.4f));
	// The plain star set goes with mode 1, and starsAc with every other mode.
	if(pB1 == 1) { shape(stars); }
	else {     shape(starsAc); }
        // Letters appear only in mode 1 with pB3 == 1. Each sits sideLengthy from the centre and
        // is turned to face outward.
        if(pB1 == 1 && pB3==1){
          // compass letters
          pushMatrix();
            translate(0,-sideLengthy,0);
	          fill(255,255,255,160);
	          text("N", 0, 0);
          popMatrix();
                
          pushMatrix();
            translate(0,sideLengthy,0);
            rotate(PI);
	          text("S", 0, 0);
          popMatrix();
                
          pushMatrix();
            translate(-sideLengthy,0,0);
            rotate(-PI/2);
	          text("W", 0, 0);
          popMatrix();
                
          pushMatrix();
            translate(sideLengthy,0,0);
            rotate(PI/2);
	          text("E", 0, 0);
          popMatrix();
        }
          popMatrix();
        popMatrix();
      }
      if(stereoT > 0) {
        // Shifts the frustum window vertically. With ymin -50, ymax 50 and stereoT 0.2 the window
        // becomes -40 to 60. The opposite shift is used for the other pass further down.
        frustum( xmin, xmax, ymin * (1-stereoT), ymax * (1+stereoT), cameraZ /10, cameraZ * 10);
        pushMatrix();
          translate(w1l2,h1l2-menuT/1.7f, -menuT+z1);
          // -(a) * -pB5 equals stereoT*PI/18*pB5. The pg view tilts by the same angle with the
          // opposite sign.
          rotateX( -(stereoT*PI/18)* -pB5       );
          pushMatrix();
      
          if(pB1 == 1){
              lift1 = 0.0f;
              if(gimbal==0) {
                rotateX( pB3*(nY-invY) );
                rotateY( pB3*(nZ-invZ) );
                rotateZ( pB3*(nX-invX) );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( pB3*(nXb-invX) );
              }
            }
          if(pB1 == 2){
             lift1 = 0.0f;
             if(gimbal==0){
               rotateX( pB3*(nY-invY));
               rotateY( pB3*(nZ-invZ) );
               rotateZ( multiRot );
             }
             else {
               rotateY( pB3*(nZb-invZ) );
               rotateX( pB3*(nYb-invY) );
               rotateZ( multiRot );
             }
          }
          if(pB1 == 0){
                lift1 = -sideLength*(3.2f);
                cubeFieldRotate();
          }
          if(pB2 == 1 && menuTfill < 150){
            pushMatrix();
              scale(1-menuT/h3l8);
              translate(0,0,lift2 - sideLength/(1.4f));
              if(pB1 == 1) { shape(stars); }
              else {     shape(starsAc); }
              if(pB1 == 1 && pB3==1){
                pushMatrix();
                  translate(0,-sideLengthy,0);
                  fill(255,255,255,160);
                  text("N", 0, 0);
                popMatrix();
                
                pushMatrix();
                  translate(0,sideLengthy,0);
                  rotate(PI);
                  text("S", 0, 0);
                popMatrix();
                
                pushMatrix();
                  translate(-sideLengthy,0,0);
                  rotate(-PI/2);
                  text("W", 0, 0);
                 popMatrix();
                
                pushMatrix();
                  translate(sideLengthy,0,0);
                  rotate(PI/2);
                  text("E", 0, 0);
                popMatrix();
              }
              popMatrix();
            }
          popMatrix();
        popMatrix();
       // second eye: drawn into pg, shown below
       pg.beginDraw();
       pg.textFont(RoboReg);
       pg.textSize(height * 0.0275f);
       pg.textAlign(CENTER, CENTER);
       pg.hint(DISABLE_DEPTH_TEST);
       // Clears the previous frame of this view. pg is then shown at (0, h1l4).
       pg.background(0);
       pg.frustum( xmin2, xmax2, ymin2, ymax2, cameraZ2 /10, cameraZ2 * 10);
       // pg sits pg.height further back than the main view.
       pg.translate(pg.width/2, pg.height/2-menuT/1.7f,(-pg.height)-menuT+z1);
       pg.rotateX( ( stereoT*PI/18)* -pB5       );
       pg.pushMatrix();
         if(pB1 == 1){
            if(gimbal==0) {
              pg.rotateX( pB3*(nY-invY) );
              pg.rotateY( pB3*(nZ-invZ) );
              pg.rotateZ( pB3*(nX-invX) );
            }
            else {
              pg.rotateY( pB3*(nZb-invZ) );
              pg.rotateX( pB3*(nYb-invY) );
              pg.rotateZ( pB3*(nXb-invX) );
            }
          }
         if(pB1 == 2){
           if(gimbal==0){
             pg.rotateX( pB3*(nY-invY));
             pg.rotateY( pB3*(nZ-invZ) );
             pg.rotateZ( multiRot );
           }
           else {
             pg.rotateY( pB3*(nZb-invZ) );
             pg.rotateX( pB3*(nYb-invY) );
             pg.rotateZ( multiRot );
           }
         }
         if(pB1 == 0){
                cubeFieldRotatePG();
         }
         if(pB2 == 1 && menuTfill < 150){
            pg.pushMatrix();
              pg.scale(1-menuT/h3l8);
              pg.translate(0,0,lift2 - sideLength/(1.4f));
              if(pB1 == 1) { pg.shape(stars); }
              else {     pg.shape(starsAc); }
              if(pB1 == 1 && pB3==1){
                pg.pushMatrix();
                  pg.translate(0,-sideLengthy,0);
                  pg.fill(255,255,255,210);
                  pg.text("N", 0, 0);
                pg.popMatrix();
                
                pg.pushMatrix();
                  pg.translate(0,sideLengthy,0);
                  pg.rotate(PI);
                  pg.text("S", 0, 0);
                pg.popMatrix();
                
                pg.pushMatrix();
                  pg.translate(-sideLengthy,0,0);
                  pg.rotate(-PI/2);
                  pg.text("W", 0, 0);
                pg.popMatrix();
                
                pg.pushMatrix();
                  pg.translate(sideLengthy,0,0);
                  pg.rotate(PI/2);
                  pg.text("E", 0, 0);
                pg.popMatrix();
                
              }
            pg.popMatrix();
         }
       pg.popMatrix();   
       pg.endDraw();
      }
      }
    }
      // The opposite vertical shift applies to what follows.
      frustum( xmin, xmax, ymin * (1+(stereoT)), ymax * (1-(stereoT)), cameraZ /10, cameraZ * 10);
      if(pB2 == 1 && menuTfill < 150){
        if(stereoT != 0){
          imageMode(CORNER);
          noTint();
          // Depth testing is off so the pg image and its backing rectangle imgB are laid over the
          // scene regardless of depth.
          hint(DISABLE_DEPTH_TEST);
          shape(imgB);
          image(pg, 0, h1l4);
          hint(ENABLE_DEPTH_TEST);
        }
      }

      if ( introCount < 400 ){
        intro();
        if(menuTfill < 255){
          pushMatrix();
            translate(sbpd2,h15l16,0);
            // Fill alpha values above 255 are clamped, so the circle stays fully opaque until
            // introCount passes 145 and fades out completely at 400.
            fill(57,400 - introCount);
            ellipse(0, 0,
	            round(height*0.0500f), round(height*0.0500f)); 
          popMatrix();
        }
      }
      
      // Runs on frame 180 only.
      if( frameCount == 180 ){
        roDilay = 8;
      }

      frustum( xmin, xmax, ymin * (1-(stereoT)), ymax * (1+(stereoT)), cameraZ /10, cameraZ * 10);
      
   // Only updated with the menu closed. If several cube flags are 1, the later check wins.
   if(menuT == 0 && cube1 == 1) topCube = 1;
   if(menuT == 0 && cube2 == 1) topCube = 2;
   if(menuT == 0 && cube3 == 1) topCube = 3;
   // spacing of the three cubes in the menu, depending on the screen ratio
   if(menu == 1 && menuTfill < 255){
     if( h1l2 / w1l2 <= 1) {
       // 0.87*(1/0.87) cancels, so QuPiX is w3l7 here and QuPiY is 0.3045*w3l7.
       QuPiX = w3l7*0.87f*(1/0.87f);
       QuPiY = w3l7*0.87f*(0.35f);
     }
     else if(h1l2 / w1l2 > 1 && h1l2 / w1l2 < sixtOnine) {
       // Straight-line blend over the ratio: at h1l2/w1l2 = 1 it gives oneS87 (sevo20 for Y), and
       // at sixtOnine it gives 1, the factor used in the next branch.
       wQuPiX = ((1-oneS87)/(sixtOnine-1))*((h1l2 / w1l2))+(1-((1-oneS87)*sixtOnine/(sixtOnine-1)));
       wQuPiY = ((1-sevo20)/(sixtOnine-1))*((h1l2 / w1l2))+(1-((1-sevo20)*sixtOnine/(sixtOnine-1)));
       QuPiX = w3l7*0.87f*(wQuPiX);
       QuPiY = w3l7*0.87f*(wQuPiY);
     }
     else {
       QuPiX = w3l7*0.87f;
       QuPiY = w3l7*0.87f; 
     }
   }
   
   pushMatrix();
     // Cube slots as the menu opens, with f = menuT/h3l8: top at (0, -f*QuPiY), right at angle 30°
     // and left at 150°, scaled by f*QuPiX and f*QuPiY. Processing's y grows downward, so the side
     // slots sit below the centre. At f = 1 the right slot is at (0.866 QuPiX, 0.5 QuPiY).
     translate(w1l2,h1l2-menuT/cubePosWerb - introC1*3 + introC2*3, -menuT+z1); 
     
     // While menuT > 0 two extra drawFaces calls fill the other slots, so all three positions show
     // around the open menu.
     if(cube1 == 1){
       if(menuT > 0){
         pushMatrix();
           if(topCube == 3 && menuT != 0) translate(0,-(menuT / h3l8)*QuPiY,0); 
           else {
             translate( cos(PI/6)*(menuT /h3l8)*QuPiX, 
                        sin(PI/6)*(menuT /h3l8)*QuPiY,
                        0);
           }
           if(pB1 == 1){
              if(gimbal==0) {
                rotateX( pB3*(nY-invY) );
                rotateY( pB3*(nZ-invZ) );
                rotateZ( pB3*(nX-invX) );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( pB3*(nXb-invX) );
              }
            }
           if(pB1 == 2){
             if(gimbal==0){
               rotateX( pB3*(nY-invY));
               rotateY( pB3*(nZ-invZ) );
               rotateZ( multiRot );
             }
             else {
               rotateY( pB3*(nZb-invZ) );
               rotateX( pB3*(nYb-invY) );
               rotateZ( multiRot );
             }
           }
           if(pB1 == 0){
                cubeFieldRotate();
           }
           drawFaces(0,0,3); 
       popMatrix();
      
      pushMatrix();
            if(topCube == 1 && menuT != 0) translate( cos(5*(PI/6))*(menuT /h3l8)*QuPiX, 
                                     sin(5*(PI/6))*(menuT /h3l8)*QuPiY,
                                     0);
            else if(topCube == 3 && menuT != 0) translate( cos(PI/6)*(menuT /h3l8)*QuPiX, 
                                     sin(PI/6)*(menuT /h3l8)*QuPiY,
                                     0);
            else {
                       translate( 0,-(menuT/h3l8)*QuPiY,0);
            }
            if(pB1 == 1){
              if(gimbal==0) {
                rotateX( pB3*(nY-invY) );
                rotateY( pB3*(nZ-invZ) );
                rotateZ( pB3*(nX-invX) );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( pB3*(nXb-invX) );
              }
            }
          if(pB1 == 2){
            if(gimbal==0){
              rotateX( pB3*(nY-invY));
              rotateY( pB3*(nZ-invZ) );
              rotateZ( multiRot );
            }
            else {
              rotateY( pB3*(nZb-invZ) );
              rotateX( pB3*(nYb-invY) );
              rotateZ( multiRot );
            }
          }
          if(pB1 == 0){
                cubeFieldRotate();
          }
            drawFaces(0,0,2);
          popMatrix();
        }
        if(stereoT == 0){
          pushMatrix();
            if(topCube == 1 && menuT != 0) translate( 0,-(menuT / h3l8)*QuPiY,0);
            else {
              translate( cos(5*(PI/6))*(menuT /h3l8)*QuPiX, 
                         sin(5*(PI/6))*(menuT /h3l8)*QuPiY,
                         0);
            }
            if(pB1 == 1){
              if(gimbal==0) {
                rotateX( pB3*(nY-invY) );
                rotateY( pB3*(nZ-invZ) );
                rotateZ( pB3*(nX-invX) );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( pB3*(nXb-invX) );
              }
            }
            if(pB1 == 2){
              if(gimbal==0){
                rotateX( pB3*(nY-invY));
                rotateY( pB3*(nZ-invZ) );
                rotateZ( multiRot );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( multiRot );
              }
            }
            if(pB1 == 0){
                cubeFieldRotate();
            }
            drawFaces(0,0,1);
          popMatrix();
        }
        if(stereoT>0){
          pushMatrix();
            // pushMatrix() and popMatrix() save only the model-view matrix, not the projection, so
            // this frustum stays in force after the pop until the next frustum() call.
            frustum( xmin, xmax, ymin * (1-(stereoT)), ymax * (1+(stereoT)), cameraZ /10, cameraZ * 10);
            rotateX( (-stereoT*PI/18)* -pB5   );
            pushMatrix();
            if(pB1 == 1){
              if(gimbal==0) {
                rotateX( pB3*(nY-invY) );
                rotateY( pB3*(nZ-invZ) );
                rotateZ( pB3*(nX-invX) );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( pB3*(nXb-invX) );
              }
            }
            if(pB1 == 2){
              if(gimbal==0){
                rotateX( pB3*(nY-invY));
                rotateY( pB3*(nZ-invZ) );
                rotateZ( multiRot );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( multiRot );
              }
            }
            if(pB1 == 0){
                cubeFieldRotate();
            }
            // Stereo pair: the same cube is drawn twice on the main canvas, once per frustum shift
            // and with opposite tilt.
            drawFaces((menuT/h3l8)*(-w3l7),0,1);
            popMatrix();
          popMatrix();
         
          pushMatrix();
            frustum( xmin, xmax, ymin * (1+(stereoT)), ymax * (1-(stereoT)), cameraZ /10, cameraZ * 10);
            rotateX( (stereoT*PI/18)* -pB5   );
            pushMatrix();
            if(pB1 == 1){
              if(gimbal==0) {
                rotateX( pB3*(nY-invY) );
                rotateY( pB3*(nZ-invZ) );
                rotateZ( pB3*(nX-invX) );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( pB3*(nXb-invX) );
              }
            }
            if(pB1 == 2){
              if(gimbal==0){
                rotateX( pB3*(nY-invY));
                rotateY( pB3*(nZ-invZ) );
                rotateZ( multiRot );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( multiRot );
              }
            }
            if(pB1 == 0){
                cubeFieldRotate();
            }
            drawFaces((menuT/h3l8)*(-w3l7),0,1);
            popMatrix();
          popMatrix();
        }
      }
      
      if(cube2 == 1){
        if(menuT > 0){
          pushMatrix();
            if(topCube == 1 && menuT != 0) translate( 0,-(menuT/h3l8)*QuPiY,0);
            else {
                    translate( cos(5*(PI/6))*(menuT /h3l8)*QuPiX, 
                               sin(5*(PI/6))*(menuT /h3l8)*QuPiY,
                               0);
            }
            if(pB1 == 1){
              if(gimbal==0) {
                rotateX( pB3*(nY-invY) );
                rotateY( pB3*(nZ-invZ) );
                rotateZ( pB3*(nX-invX) );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( pB3*(nXb-invX) );
              }
            }
            if(pB1 == 2){
              if(gimbal==0){
                rotateX( pB3*(nY-invY));
                rotateY( pB3*(nZ-invZ) );
                rotateZ( multiRot );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( multiRot );
              }
            }
            if(pB1 == 0){
                cubeFieldRotate();
            }
            drawFaces(0,0,1); 
          popMatrix();
       
          pushMatrix();
            if(topCube == 3 && menuT != 0) translate( 0,-(menuT /h3l8)*QuPiY,0);
            else {
              translate( cos(PI/6)*(menuT /h3l8)*QuPiX, 
                         sin(PI/6)*(menuT /h3l8)*QuPiY,
                         0);
            }
            if(pB1 == 1){
              if(gimbal==0) {
                rotateX( pB3*(nY-invY) );
                rotateY( pB3*(nZ-invZ) );
                rotateZ( pB3*(nX-invX) );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( pB3*(nXb-invX) );
              }
            }
            if(pB1 == 2){
              if(gimbal==0){
                rotateX( pB3*(nY-invY));
                rotateY( pB3*(nZ-invZ) );
                rotateZ( multiRot );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( multiRot );
              }
            }
            if(pB1 == 0){
                cubeFieldRotate();
            }
            drawFaces(0,0,3); 
          popMatrix();
        }
        
        if(stereoT == 0){
          pushMatrix();
            if(topCube == 1 && menuT != 0) translate( cos(5*(PI/6))*(menuT /h3l8)*QuPiX, 
                                     sin(5*(PI/6))*(menuT /h3l8)*QuPiY,
                                     0);
            if(topCube == 3 && menuT != 0) translate( cos(PI/6)*(menuT /h3l8)*QuPiX, 
                                     sin(PI/6)*(menuT /h3l8)*QuPiY,
                                     0);
            else if(topCube == 2 && menuT != 0) translate( 0,-(menuT /h3l8)*QuPiY,0);
            if(pB1 == 1){
              if(gimbal==0) {
                rotateX( pB3*(nY-invY) );
                rotateY( pB3*(nZ-invZ) );
                rotateZ( pB3*(nX-invX) );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( pB3*(nXb-invX) );
              }
            }
            if(pB1 == 2){
              if(gimbal==0){
                rotateX( pB3*(nY-invY));
                rotateY( pB3*(nZ-invZ) );
                rotateZ( multiRot );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( multiRot );
              }
            }
            if(pB1 == 0){
               cubeFieldRotate();
            }
            drawFaces(0,0,2); 
          popMatrix();
        }
        if(stereoT>0){
          pushMatrix();
            frustum( xmin, xmax, ymin * (1-(stereoT)), ymax * (1+(stereoT)), cameraZ /10, cameraZ * 10);
            rotateX( (-stereoT*PI/18)* -pB5   );
            pushMatrix();
            if(pB1 == 1){
              if(gimbal==0) {
                rotateX( pB3*(nY-invY) );
                rotateY( pB3*(nZ-invZ) );
                rotateZ( pB3*(nX-invX) );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( pB3*(nXb-invX) );
              }
            }
            if(pB1 == 2){
              if(gimbal==0){
                rotateX( pB3*(nY-invY));
                rotateY( pB3*(nZ-invZ) );
                rotateZ( multiRot );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( multiRot );
              }
            }
            if(pB1 == 0){
                cubeFieldRotate();
            }            
            drawFaces(0,0,2);
            popMatrix();
          popMatrix();
         
          pushMatrix();
            frustum( xmin, xmax, ymin * (1+(stereoT)), ymax * (1-(stereoT)), cameraZ /10, cameraZ * 10);
            rotateX( (stereoT*PI/18)* -pB5   );
            pushMatrix();
            if(pB1 == 1){
              if(gimbal==0) {
                rotateX( pB3*(nY-invY) );
                rotateY( pB3*(nZ-invZ) );
                rotateZ( pB3*(nX-invX) );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( pB3*(nXb-invX) );
              }
            }
            if(pB1 == 2){
              if(gimbal==0){
                rotateX( pB3*(nY-invY));
                rotateY( pB3*(nZ-invZ) );
                rotateZ( multiRot );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( multiRot );
              }
            }
            if(pB1 == 0){
               cubeFieldRotate();
            }
            drawFaces(0,0,2);
            popMatrix();
          popMatrix();
        }
      }
              
      if(cube3 == 1){
        if(menuT > 0){
          pushMatrix();
            if(topCube == 1 && menuT != 0) translate( 0,-(menuT/h3l8)*QuPiY,0);
            else {
                    translate( cos(5*(PI/6))*(menuT /h3l8)*QuPiX, 
                               sin(5*(PI/6))*(menuT /h3l8)*QuPiY,
                               0);
            }
            if(pB1 == 1){
              if(gimbal==0) {
                rotateX( pB3*(nY-invY) );
                rotateY( pB3*(nZ-invZ) );
                rotateZ( pB3*(nX-invX) );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( pB3*(nXb-invX) );
              }
            }
            if(pB1 == 2){
              if(gimbal==0){
                rotateX( pB3*(nY-invY));
                rotateY( pB3*(nZ-invZ) );
                rotateZ( multiRot );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( multiRot );
              }
            }
            if(pB1 == 0){
                cubeFieldRotate();
            }
            drawFaces(0,0,1);
          popMatrix();
        
        pushMatrix();
           if(topCube == 1 && menuT != 0) translate( cos(5*(PI/6))*(menuT /h3l8)*QuPiX, 
                                     sin(5*(PI/6))*(menuT /h3l8)*QuPiY,
                                     0);
           else if(topCube == 3 && menuT != 0) translate( cos(PI/6)*(menuT /h3l8)*QuPiX, 
                                     sin(PI/6)*(menuT /h3l8)*QuPiY,
                                     0);
           else {
                   translate( 0,-(menuT /h3l8)*QuPiY,0);
           }
            if(pB1 == 1){
              if(gimbal==0) {
                rotateX( pB3*(nY-invY) );
                rotateY( pB3*(nZ-invZ) );
                rotateZ( pB3*(nX-invX) );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( pB3*(nXb-invX) );
              }
            }
            if(pB1 == 2){
              if(gimbal==0){
                rotateX( pB3*(nY-invY));
                rotateY( pB3*(nZ-invZ) );
                rotateZ( multiRot );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( multiRot );
              }
            }
            if(pB1 == 0){
                cubeFieldRotate();
            }
           drawFaces(0,0,2); 
          popMatrix();
       }

       if(stereoT == 0){
          pushMatrix();
            if(topCube == 3 && menuT != 0) translate( 0,-(menuT / h3l8)*QuPiY,0);
            else {
              translate( cos(PI/6)*(menuT /h3l8)*QuPiX, 
                         sin(PI/6)*(menuT /h3l8)*QuPiY,
                         0);
            }
            if(pB1 == 1){
              if(gimbal==0) {
                rotateX( pB3*(nY-invY) );
                rotateY( pB3*(nZ-invZ) );
                rotateZ( pB3*(nX-invX) );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( pB3*(nXb-invX) );
              }
            }
            if(pB1 == 2){
              if(gimbal==0){
                rotateX( pB3*(nY-invY));
                rotateY( pB3*(nZ-invZ) );
                rotateZ( multiRot );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( multiRot );
              }
            }
            if(pB1 == 0){
                cubeFieldRotate();
            }
            drawFaces(0,0,3); 
          popMatrix();
        }      
        if(stereoT>0){
          pushMatrix();
            frustum( xmin, xmax, ymin * (1-(stereoT)), ymax * (1+(stereoT)), cameraZ /10, cameraZ * 10);
            rotateX( (-stereoT*PI/18)* -pB5  );
	    pushMatrix();
            if(pB1 == 1){
              if(gimbal==0) {
                rotateX( pB3*(nY-invY) );
                rotateY( pB3*(nZ-invZ) );
                rotateZ( pB3*(nX-invX) );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( pB3*(nXb-invX) );
              }
            }
	          if(pB1 == 2){
              if(gimbal==0){
                rotateX( pB3*(nY-invY));
                rotateY( pB3*(nZ-invZ) );
                rotateZ( multiRot );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( multiRot );
              }
	          }
            if(pB1 == 0){
                cubeFieldRotate();
            }
            drawFaces((menuT/h3l8)*w3l7,0,3);
            popMatrix();
          popMatrix();
         
          pushMatrix();
            frustum( xmin, xmax, ymin * (1+(stereoT)), ymax * (1-(stereoT)), cameraZ /10, cameraZ * 10);
            rotateX( (stereoT*PI/18)* -pB5  );
	    pushMatrix();
            if(pB1 == 1){
              if(gimbal==0) {
                rotateX( pB3*(nY-invY) );
                rotateY( pB3*(nZ-invZ) );
                rotateZ( pB3*(nX-invX) );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( pB3*(nXb-invX) );
              }
            }
	          if(pB1 == 2){
              if(gimbal==0){
                rotateX( pB3*(nY-invY));
                rotateY( pB3*(nZ-invZ) );
                rotateZ( multiRot );
              }
              else {
                rotateY( pB3*(nZb-invZ) );
                rotateX( pB3*(nYb-invY) );
                rotateZ( multiRot );
              }
	          }
            if(pB1 == 0){
                cubeFieldRotate();
            }
            drawFaces((menuT/h3l8)*w3l7,0,3);
            popMatrix();
          popMatrix();
        }
       }
   popMatrix();

      // Restores the symmetric frustum before the flat button is drawn.
      frustum( xmin, xmax, ymin, ymax, cameraZ /10, cameraZ * 10);
      // menu button with its direction arc
      if(menuT == 0){
        // Integer arithmetic: height 1000 gives 16000/800 = 20, so a 40 px circle with a 28 px arc
        // spanning 240°.
        int buttonRadius = round(height*16/800);
        pushMatrix();
          translate(sbpd2, h15l16, 0);
          rotate(buttOr2);
          fill(0, 40);
          ellipse(0, 0, buttonRadius*2, buttonRadius*2);
          fill(255, 14);
          arc(0, 0, buttonRadius*1.4f, buttonRadius*1.4f, 0, 4*PI/3);
        popMatrix();
      }
    }
    else {
      fill(255);
      // Shown on frames 1 to 10.
      text("Stereoscopic Tesseract \n& Compass", w1l2, h1l2);
    }
 }
  
}
