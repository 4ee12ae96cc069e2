package com.dravotor.t4d;

import processing.core.PApplet;
import processing.core.PGraphics;
import processing.core.PShape;
import processing.core.PVector;

public class T4D extends PApplet {
  PGraphics PNG;
  float acAxisXz;
  float acAxisYz;
  float acAxisZz;
  int barGlow;
  int barOff;
  int barShado1;
  int barShado2;
  int butItSelf;
  int c60Col;
  int c61Col;
  int c62Col;
  int c63Col;
  float cameraZ;
  int cube1Col;
  int cube2Col;
  int cube3Col;
  float h1l2;
  float h1l4;
  float h3l2;
  float h3l8;
  float h7l16;
  float h9l16;
  PShape ibar1;
  PShape ibar2;
  PShape ibar3;
  PShape ibar4;
  PShape ibar5;
  PShape ibar6;
  PShape ibarGlw;
  PShape ibarSh1;
  PShape ibarSh2;
  PShape ibckGrnd;
  PShape ibut1;
  PShape ibut2;
  PShape ibut3;
  PShape ibut4;
  PShape ibutSh1;
  PShape ibutSh2;
  PShape ibutSh3;
  PShape ibutSh4;
  PVector lightVecA;
  PVector lightVecB;
  PVector lightVecC;
  PVector lightVecN;
  PVector lightVector;
  float mOr2Pac;
  float mOrH;
  float mOrW;
  float marg;
  PShape menuB;
  PShape menuP;
  float nX;
  float nXb;
  float nY;
  float nYb;
  float nZ;
  float nZb;
  float persp;
  int test;
  PVector vA;
  PVector vB;
  float w1l2;
  float w1l3;
  float w1l6;
  float w2l3;
  float w5l6;
  float xmax;
  float xmin;
  float ymax;
  float ymin;
  float BGlight = 0.011F;
  int gimbal = 0;
  float invX = 0.0F;
  float invY = 0.0F;
  float invZ = 0.0F;
  float multiRot = 0.0F;
  float[][] dragAxi = {{1.0F, 0.0F, 0.0F}, {0.0F, 1.0F, 0.0F}, {0.0F, 0.0F, 1.0F}};
  float p1 = 0.0F;
  float p2 = 0.0F;
  float p3 = 0.0F;
  float p4 = 0.0F;
  int mOreR = 0;
  int mOreL = 1;
  int bSlide = 1;
  float introC1 = w3l7;
  float introC2 = 0.0F;
  float introC4 = 0.0F;
  int introCount = 0;
  int pB1 = 1;
  int pB3 = 1;
  float menuT = 0.0F;
  float menuTfill = 0.0F;
  float menuB1 = 0.0F;
  float menuB2 = 0.0F;
  float menuB3 = 0.0F;
  float menuB4 = 0.0F;
  float menuB5 = 0.0F;
  float menuBXY = 0.0F;
  float menuBXZ = 0.0F;
  float menuBXW = 0.0F;
  float menuBYZ = 0.0F;
  float menuBYW = 0.0F;
  float menuBZW = 0.0F;

  //---> PERSPECTIVER
  public void drawFaces(float xi, float yi, int cubCol) {

    // Draw faces using the projected points:
    beginShape(QUADS);
    for (int f = 0; f < faces.length; ++f) {
      // Get the indices for this face
      int idx0 = faces[f][0];
      int idx1 = faces[f][1];
      int idx2 = faces[f][2];
      int idx3 = faces[f][3];

      // Get the unweighted coordinates
      float[] v0 = vertices[idx0];
      float[] v1 = vertices[idx1];
      float[] v2 = vertices[idx2];
      float[] v3 = vertices[idx3];

      // Projection scale-factor:
      p1 = persp / (vertices[idx0][3] + persp);
      p2 = persp / (vertices[idx1][3] + persp);
      p3 = persp / (vertices[idx2][3] + persp);
      p4 = persp / (vertices[idx3][3] + persp);

      // Three projected corners of the face, used for its normal
      lightVecA.set(v0[0] * p1, v0[1] * p1, v0[2] * p1);
      lightVecB.set(v1[0] * p2, v1[1] * p2, v1[2] * p2);
      lightVecC.set(v2[0] * p3, v2[1] * p3, v2[2] * p3);

      vA = PVector.sub(lightVecA, lightVecB);
      vB = PVector.sub(lightVecA, lightVecC);

      if (pB1 == 1) {
        pushMatrix();
        resetMatrix();
        // gimbal 0 rotates X then Y then Z; any other value does Y first, so the two orders give
        // different lights for the same angles.
        if (gimbal == 0) {
          rotateX(pB3*(nY-invY)); // rotate around x
          rotateY(pB3*(nZ-invZ)); // rotate around y
          rotateZ(pB3*(nX-invX)); // rotate around z
        } else {
          rotateY(pB3*(nZb-invZ)); // rotate around y
          rotateX(pB3*(nYb-invY)); // rotate around x
          rotateZ(pB3*(nXb-invX)); // rotate around z
        }
        pushMatrix();
        translate(100, 0, 0);
        // modelZ of points 100 along each rotated axis gives the z parts of those axes; after
        // normalize the 100 drops out, so only the direction is used.
        acAxisXz = modelZ(0, 0, 0);
        popMatrix();
        pushMatrix();
        translate(0, 100, 0);
        acAxisYz = modelZ(0, 0, 0);
        popMatrix();
        pushMatrix();
        translate(0, 0, 100);
        acAxisZz = modelZ(0, 0, 0);
        popMatrix();
        popMatrix();

        lightVector.set(acAxisXz, acAxisYz, acAxisZz);

      } else if (pB1 == 0) {
        lightVector.set(dragAxi[0][2], -dragAxi[1][2], dragAxi[2][2]);
      } else {
        pushMatrix();
        resetMatrix();
        if (gimbal == 0) {
          rotateX(pB3*(nY-invY)); // rotate around x
          rotateY(pB3*(nZ-invZ)); // rotate around y
          rotateZ(multiRot);      // rotate around z
        } else {
          rotateY(pB3*(nZb-invZ)); // rotate around y
          rotateX(pB3*(nYb-invY)); // rotate around x
          rotateZ(multiRot);       // rotate around z
        }
        pushMatrix();
        translate(100, 0, 0);
        acAxisXz = modelZ(0, 0, 0);
        popMatrix();
        pushMatrix();
        translate(0, 100, 0);
        acAxisYz = modelZ(0, 0, 0);
        popMatrix();
        pushMatrix();
        translate(0, 0, 100);
        acAxisZz = modelZ(0, 0, 0);
        popMatrix();
        popMatrix();
        lightVector.set(acAxisXz, acAxisYz, acAxisZz);
      }

      // test 1 overrides whatever the pB1 branch set.
      if (test == 1) {
        lightVector.set(dragAxi[0][2], -dragAxi[1][2], dragAxi[2][2]);
      }

      lightVector.normalize();
      lightVecN = vA.cross(vB);
      // Flipping the cross product keeps the normal on the light's side, so every face is lit the
      // same whatever its vertex winding; the max() below then only catches rounding.
      if (PVector.angleBetween(lightVecN, lightVector)>PI/2) {
        lightVecN = vB.cross(vA);
      }
      lightVecN.normalize();
      // Lighting
      float diff = max(0, lightVector.dot(lightVecN)); // Illuminance from the angle of incidence
      float Light = diff*(1-BGlight)+BGlight;
      // Any cubCol other than 1, 2 or 3 leaves the previous fill in place.
      if (cubCol == 1) {
        // lerpColor starts from transparent black, so alpha falls with the light too: at BGlight
        // 0.011 an unlit face keeps about 1% of the cube colour and alpha.
        fill(lerpColor(color(0, 0), cube1Col, Light));
      }
      if (cubCol == 2) {
        fill(lerpColor(color(0, 0), cube2Col, Light));
      }
      if (cubCol == 3) {
        fill(lerpColor(color(0, 0), cube3Col, Light));
      }

      // Draw the quad (vertex order: 0,1,2,3)
      vertex(v0[0]*p1+xi, v0[1]*p1+yi, v0[2]*p1);
      vertex(v1[0]*p2+xi, v1[1]*p2+yi, v1[2]*p2);
      vertex(v2[0]*p3+xi, v2[1]*p3+yi, v2[2]*p3);
      vertex(v3[0]*p4+xi, v3[1]*p4+yi, v3[2]*p4);
    }
    endShape();
  }
  //<--- PERSPECTIVER
  //---> Sketchy sketch
  public void intro() {
    introC1 = h1l4;
    // Eases by 1/14 of the remaining gap per frame, e.g. a gap of 140 closes by 10.
    introC2+=(introC1 - introC2)/14.0F;
    // The counter steps by 4, so the title starts moving after 18 frames.
    if (introCount > 70) {
      introC4+=(introC1 - introC4)/14.0F;
    }
    // Capped at 400, so the alpha 400-introCount reaches 0 after 100 frames and stays there.
    if (introCount < 400) introCount+=4;

    frustum(xmin, xmax, ymin, ymax, cameraZ/10.0F, 10.0F*cameraZ);
    // With depth testing off, the cover and title draw over the 3D scene regardless of depth.
    hint(DISABLE_DEPTH_TEST);

    // Fade out a black cover and slide the title in
    fill(0, 400-introCount);
    rect(0, 0, width, height);
    fill(255, 400-introCount);
    text("Stereoscopic Tesseract \n& Compass", w1l2, h1l2+introC4);

    hint(ENABLE_DEPTH_TEST);
  }
  //<--- Sketchy sketch


  //---> HUD PNGs
  public void inverta() {
    // All sizes are written on a 512 grid and scaled by PNG.width; multiplying before the integer
    // divide keeps precision, e.g. width 256 makes 48 into 24.
    int numPixels = PNG.width*234/512;
    PNG.beginDraw();
    PNG.translate(PNG.width/2, PNG.height/2);
    PNG.stroke (255);
    PNG.strokeWeight (PNG.width*44/512);
    PNG.line(PNG.width*48/512, -PNG.width*48/512, PNG.width*182/512, -PNG.width*48/512);
    PNG.line(-PNG.width*182/512, PNG.width*48/512, -PNG.width*48/512, PNG.width*48/512);
    PNG.line(-PNG.width*48/512, -PNG.width*96/512, -PNG.width*48/512, PNG.width*182/512);
    PNG.line(PNG.width*48/512, -PNG.width*182/512, PNG.width*48/512, PNG.width*96/512);
    PNG.noStroke();
    PNG.fill(255);
    PNG.pushMatrix();
    PNG.translate(-PNG.width*48/512, PNG.width*166/512);
    PNG.triangle(-PNG.width*64/512, 0, PNG.width*64/512, 0, 0, PNG.width*70/512);
    PNG.popMatrix();
    PNG.pushMatrix();
    // The same arrowhead is drawn at four rotations, one per line end.
    PNG.rotate(PI);
    PNG.translate(-PNG.width*48/512, PNG.width*166/512);
    PNG.triangle(-PNG.width*64/512, 0, PNG.width*64/512, 0, 0, PNG.width*70/512);
    PNG.popMatrix();
    PNG.pushMatrix();
    PNG.rotate(HALF_PI);
    PNG.translate(PNG.width*48/512, PNG.width*166/512);
    PNG.triangle(-PNG.width*64/512, 0, PNG.width*64/512, 0, 0, PNG.width*70/512);
    PNG.popMatrix();
    PNG.pushMatrix();
    PNG.rotate(PI+HALF_PI);
    PNG.translate(PNG.width*48/512, PNG.width*166/512);
    PNG.triangle(-PNG.width*64/512, 0, PNG.width*64/512, 0, 0, PNG.width*70/512);
    PNG.popMatrix();
    PNG.endDraw();
    // Each call overwrites the same file.
    PNG.save("inva.png");
    image(PNG, 0, 0);
  }
  //<--- HUD PNGs


  //---> Menu
  public void menuBSet() {
    // Four stacked ellipses, each one pixel smaller than the previous
    if (test == 1) {
      fill(c63Col);
      // Shape kind 31 is ELLIPSE and 30 is RECT in Processing's constants. Each layer takes the
      // fill set just before it. E.g. height 800: base 40, offset -20, sizes 43, 42, 41, 40.
      PShape layer3 = createShape(31, -round(height * 0.05F)/2, -round(height * 0.05F)/2, round(height * 0.05F)+3, round(height * 0.05F)+3);
      fill(c62Col);
      PShape layer2 = createShape(31, -round(height * 0.05F)/2, -round(height * 0.05F)/2, round(height * 0.05F)+2, round(height * 0.05F)+2);
      fill(c61Col);
      PShape layer1 = createShape(31, -round(height * 0.05F)/2, -round(height * 0.05F)/2, round(height * 0.05F)+1, round(height * 0.05F)+1);
      fill(c60Col);
      PShape layer0 = createShape(31, -round(height * 0.05F)/2, -round(height * 0.05F)/2, round(height * 0.05F), round(height * 0.05F));

      // Largest first so each smaller layer draws on top, leaving 1-pixel rings. Every call
      // appends four more children.
      menuB.addChild(layer3);
      menuB.addChild(layer2);
      menuB.addChild(layer1);
      menuB.addChild(layer0);
    } else {

      fill(c63Col);
      PShape layer3 = createShape(31, 0, 0, round(height * 0.05F)+3, round(height * 0.05F)+3);
      fill(c62Col);
      PShape layer2 = createShape(31, 0, 0, round(height * 0.05F)+2, round(height * 0.05F)+2);
      fill(c61Col);
      PShape layer1 = createShape(31, 0, 0, round(height * 0.05F)+1, round(height * 0.05F)+1);
      fill(c60Col);
      PShape layer0 = createShape(31, 0, 0, round(height * 0.05F), round(height * 0.05F));

      menuB.addChild(layer3);
      menuB.addChild(layer2);
      menuB.addChild(layer1);
      menuB.addChild(layer0);
    }
  }

  // Builds the menu group; the children are read back by their index afterwards
  public void menuPSet() {
    ibckGrnd = createShape(30, 0, 0, width, h9l16);
    ibarGlw = createShape(30, 0, h9l16-1, width, 1);
    ibar1 = createShape(30, 0, h9l16, w1l6, w1l6);
    ibar2 = createShape(30, w1l6, h9l16, w1l6, w1l6);
    ibar3 = createShape(30, w1l3, h9l16, w1l6, w1l6);
    ibar4 = createShape(30, w1l2, h9l16, w1l6, w1l6);
    ibar5 = createShape(30, w2l3, h9l16, w1l6, w1l6);
    ibar6 = createShape(30, w5l6, h9l16, w1l6, w1l6);
    ibarSh1 = createShape(30, 0, h9l16+w1l6, width, 1);
    ibarSh2 = createShape(30, 0, h9l16+w1l6+1, width, 1);
    // Buttons and their shadows start fully transparent; menuPShow sets their real fills each
    // frame.
    fill(0, 0.0F);
    ibutSh1 = createShape(30, 0, 0, w1l2-(marg*1.5F), (h7l16-w1l6)/2.0F-(marg*1.5F));
    ibutSh2 = createShape(30, 0, 0, w1l2-(marg*1.5F), (h7l16-w1l6)/2.0F-(marg*1.5F));
    ibutSh3 = createShape(30, 0, 0, w1l2-(marg*1.5F), (h7l16-w1l6)/2.0F-(marg*1.5F));
    ibutSh4 = createShape(30, 0, 0, w1l2-(marg*1.5F), (h7l16-w1l6)/2.0F-(marg*1.5F));
    ibut1 = createShape(30, 0, 0, w1l2-(marg*1.5F), (h7l16-w1l6)/2.0F-(marg*1.5F));
    ibut2 = createShape(30, 0, 0, w1l2-(marg*1.5F), (h7l16-w1l6)/2.0F-(marg*1.5F));
    ibut3 = createShape(30, 0, 0, w1l2-(marg*1.5F), (h7l16-w1l6)/2.0F-(marg*1.5F));
    ibut4 = createShape(30, 0, 0, w1l2-(marg*1.5F), (h7l16-w1l6)/2.0F-(marg*1.5F));

    menuP.addChild(ibckGrnd);
    menuP.addChild(ibarGlw);
    menuP.addChild(ibar1);
    menuP.addChild(ibar2);
    menuP.addChild(ibar3);
    menuP.addChild(ibar4);
    menuP.addChild(ibar5);
    menuP.addChild(ibar6);
    menuP.addChild(ibarSh1);
    menuP.addChild(ibarSh2);
    menuP.addChild(ibutSh1);
    menuP.addChild(ibutSh2);
    menuP.addChild(ibutSh3);
    menuP.addChild(ibutSh4);
    menuP.addChild(ibut1);
    menuP.addChild(ibut2);
    menuP.addChild(ibut3);
    menuP.addChild(ibut4);
    // Fields are re-read from the group by index, so the order of addChild above must match these
    // indices; it is also the draw order, background first.
    ibckGrnd = menuP.getChild(0);
    ibarGlw = menuP.getChild(1);
    ibar1 = menuP.getChild(2);
    ibar2 = menuP.getChild(3);
    ibar3 = menuP.getChild(4);
    ibar4 = menuP.getChild(5);
    ibar5 = menuP.getChild(6);
    ibar6 = menuP.getChild(7);
    ibarSh1 = menuP.getChild(8);
    ibarSh2 = menuP.getChild(9);
    ibutSh1 = menuP.getChild(10);
    ibutSh2 = menuP.getChild(11);
    ibutSh3 = menuP.getChild(12);
    ibutSh4 = menuP.getChild(13);
    ibut1 = menuP.getChild(14);
    ibut2 = menuP.getChild(15);
    ibut3 = menuP.getChild(16);
    ibut4 = menuP.getChild(17);
  }

  public void menuPShow() {
    if (menuTfill < 255) {
      ibckGrnd.resetMatrix();
      ibckGrnd.setFill(color(0));
    }
    // Exact match only: menuTfill above 255 takes neither branch.
    if (menuTfill == 255) {
      ibckGrnd.resetMatrix();
      ibckGrnd.translate(0, h9l16, 0);
      ibckGrnd.setFill(c60Col);
    }
    ibarGlw.setFill(color(barGlow, menuTfill));
    ibar1.setFill(color(barOff+menuBXY, menuTfill));
    ibar2.setFill(color(barOff+menuBXZ, menuTfill));
    ibar3.setFill(color(barOff+menuBXW, menuTfill));
    ibar4.setFill(color(barOff+menuBYZ, menuTfill));
    ibar5.setFill(color(barOff+menuBYW, menuTfill));
    ibar6.setFill(color(barOff+menuBZW, menuTfill));
    ibarSh1.resetMatrix();
    ibarSh1.setFill(color(barShado1, menuTfill));
    // Shadows slide in from h3l2 toward the left as menuT grows.
    ibarSh1.translate(h3l2-menuT*4, 0, 0);
    ibarSh2.resetMatrix();
    ibarSh2.setFill(color(barShado2, menuTfill));
    ibarSh2.translate(h3l2-menuT*4, 0, 0);
    // Button positions; they slide in while menuT grows
    float iwO = h9l16+w1l6+((h7l16-w1l6)/2.0F)+marg/2.0F+((h3l8-menuT)/3)-mOrH*(((h7l16-w1l6)/2.0F)-(marg*1.5F))+mOr2Pac*(((h7l16-w1l6)/2.0F)-(marg*1.5F));
    // mOreL is 1 and mOreR is 0 at start, so only buttons 1 and 3 shift by mOrW times the button
    // width.
    float iwB1 = bSlide*(h3l8-menuT)/3+(marg)+(mOrW)*(w1l2-marg*1.5F)*mOreL;
    float ihB1 = h9l16+w1l6+marg+((h3l8-menuT)/3);
    float iwB2 = bSlide*(h3l8-menuT)/3+(marg)+(mOrW)*(w1l2-marg*1.5F)*mOreR;
    float ihB2 = h9l16+w1l6+((h7l16-w1l6)/2.0F)+(marg/2.0F)+((h3l8-menuT)/3)-(mOrH)*(((h7l16-w1l6)/2.0F)-(marg*1.5F));
    float iwB3 = w1l2+bSlide*(h3l8-menuT)/3+marg/2.0F+(mOrW)*(w1l2-marg*1.5F)*mOreL;
    float ihB3 = h9l16+w1l6+marg+((h3l8-menuT)/3);
    float iwB4 = bSlide*(h3l8-menuT)/3+w1l2+marg/2.0F+(mOrW)*(w1l2-marg*1.5F)*mOreR;
    float ihB4 = h9l16+w1l6+((h7l16-w1l6)/2.0F)+(marg/2.0F)+((h3l8-menuT)/3)-(mOrH)*(((h7l16-w1l6)/2.0F)-(marg*1.5F));

    ibutSh2.setFill(color(butItSelf+menuB5, menuTfill));
    ibutSh2.scale(1-mOrW, mOrH+1-mOr2Pac, 1);
    ibutSh2.translate(iwB2, iwO, 0);
    ibut1.setFill(color(butItSelf+menuB1, menuTfill));
    ibut1.scale(1-mOrW, mOrH+1, 1);
    ibut1.translate(iwB1, ihB1, 0);
    ibut2.setFill(color(butItSelf+menuB3, menuTfill));
    ibut2.scale(1-mOrW, mOrH+1-mOr2Pac, 1);
    ibut2.translate(iwB2, ihB2, 0);
    ibut3.setFill(color(butItSelf+menuB2, menuTfill));
    ibut3.scale(1-mOrW, mOrH+1, 1);
    ibut3.translate(iwB3, ihB3, 0);
    ibut4.setFill(color(butItSelf+menuB4, menuTfill));
    ibut4.scale(1-mOrW, mOrH+1, 1);
    ibut4.translate(iwB4, ihB4, 0);
    shape(menuP);
    // Undo the per-frame transforms
    ibutSh2.translate(-iwB2, -iwO, 0);
    // Undone in reverse order of how they were applied, so the next frame starts from the same
    // shape matrix. This needs mOrW not equal to 1 and mOrH+1-mOr2Pac not zero.
    ibutSh2.scale(1/(1-mOrW), 1/(mOrH+1-mOr2Pac), 1);
    ibut1.translate(-iwB1, -ihB1, 0);
    ibut1.scale(1/(1-mOrW), 1/(mOrH+1), 1);
    ibut2.translate(-iwB2, -ihB2, 0);
    ibut2.scale(1/(1-mOrW), 1/(mOrH+1-mOr2Pac), 1);
    ibut3.translate(-iwB3, -ihB3, 0);
    ibut3.scale(1/(1-mOrW), 1/(mOrH+1), 1);
    ibut4.translate(-iwB4, -ihB4, 0);
    ibut4.scale(1/(1-mOrW), 1/(mOrH+1), 1);
  }
}
