package com.dravotor.t4d;

import processing.core.PApplet;
import processing.core.PGraphics;

public class T4D extends PApplet {

    // sensor
    float dragX, dragY, dragZ;

    // bounce
    float wBung1, wBung2, wBungCP = 0, wBungCP2;
    float cubePosWerb = 1.7f;
    float h1l10, h9l16;

    // Curve anim arrays
    float tr[], mf[], stereoTran[], menuOrientW[], menuOrientH[],
            menuOrient2Pac[], mFiller[];

    // stage
    int ST = 0;
    int Wcount = 0;
    int menuCheck = -1;
    int oli, donate = 0;
    int comalC = 0, comal2 = 0, comal = 0;
    int oliCH, menu = -1;
    float menuTfill = 0;

    // offscreen
    PGraphics pg, PNG;

    public void acceliMag() {
        // Sizes are scaled from a 512-wide layout with integer division; width 256 turns 388 into
        // 194.
        int w = (PNG.width * 234) / 512;
        PNG.beginDraw();
        PNG.translate(PNG.width / 2, PNG.height / 2);
        PNG.rotate(PI / 4);
        PNG.stroke(255);
        PNG.strokeWeight((PNG.width * 44) / 512);
        PNG.noFill();
        PNG.ellipse(0, 0, (PNG.width * 388) / 512, (PNG.width * 388) / 512);
        PNG.noStroke();
        PNG.fill(255);
        PNG.beginShape();
        PNG.vertex((PNG.width * 60) / 512, 0);
        PNG.vertex(0, (PNG.width * 160) / 512);
        PNG.vertex(-(PNG.width * 60) / 512, 0);
        PNG.vertex(0, -(PNG.width * 160) / 512);
        PNG.vertex((PNG.width * 60) / 512, 0);
        // inner circle traced backwards to cut a hole into the diamond
        for (float a = 6.318092f; a >= 0; a -= PI / 180) {
            PNG.vertex(cos(a) * ((PNG.width * 30) / 512),
                    sin(a) * ((PNG.width * 30) / 512));
        }
        PNG.vertex((PNG.width * 60) / 512, 0);
        PNG.endShape();
        PNG.endDraw();
        PNG.save("acceloMag.png");
        image(PNG, 0, 0);
    }

    public void ady() {
        // Wcount counts each change of menu to 1, not each frame it stays 1.
        if (menu != menuCheck) {
            menuCheck = menu;
            if (menuCheck == 1) {
                Wcount++;
            }

        }

        if (oli == 1) {
            // Fires on every sixth opening, and only once menuTfill is exactly 255.
            if (menuTfill == 255 && Wcount != 0 && Wcount % 6 == 0
                    && ST == 0 && menu == 1) {
                wBung2 = h9l16 - (h1l10);
                wBungCP = 1.2f;
                // comal keeps the UI-thread post to once per open or close, not once per frame.
                if (comal != 1) {
                    // The runnable runs later on the UI thread, so manager does not change within
                    // this call.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            manager = backAnim1.keys();
                        }
                    });
                    comal = 1;
                    comal2 = 0;
                    oliCH = 1;
                }
            }
            if (menu == -1 || ST != 0) {
                wBung2 = h9l16;
                wBungCP = 1.5f;
                if (comal != 0) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            manager = backAnim1.keys();
                        }
                    });
                    comal = 0;
                    comal2 = 1;
                }
            }
            // After a close, comalC counts calls of ady; at 30 a further post is made and counting
            // stops.
            if (comal2 == 1) {
                comalC++;
            }
            if (comalC == 30) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        manager = backAnim1.keys();
                    }
                });
                comalC = 0;
                comal2 = 0;
            }
        } else {
            wBungCP = 1.5f;
            wBung2 = h9l16;
        }

        // Setting oliCH to -1 keeps this post from repeating on the next call.
        if (oliCH == 0) {
            runOnUiThread(new Runnable() {
                public void run() {
                    manager = backAnim2.keys();
                }
            });
            oliCH = -1;
        }

        // Each call closes one sixth of the remaining gap; 1.5 toward 1.2 gives 1.45 first.
        // wBungCP2 starts at 0, so the first frames ease up from 0.
        wBungCP2 += (wBungCP - wBungCP2) / 6;
        wBung1 += (wBung2 - wBung1) / 6;
        cubePosWerb = wBungCP2;

        // donate is 1 only while wBung1 is at least 6 below h9l16.
        if (wBung1 <= (h9l16 - 6))
            donate = 1;
        else
            donate = 0;
    }

    // appends r + 1 cosine-eased steps from 0 to q
    public void animSpeed(float r, float q) {
        for (int i = 0; i <= r; i++) {
            // i / r is float division because r is a float. Yields r + 1 values from 0 to q; r =
            // 2, q = 10 appends 0, 5, 10. r = 0 appends one NaN (0 / 0).
            tr = append(tr, q / 2 - cos(i / r * PI) * q / 2);
        }
    }

    public void animSpeed2(float r, float q) {
        for (int i = 0; i <= r; i++) {
            mf = append(mf, q / 2 - cos(i / r * PI) * q / 2);
        }
    }

    public void animSpeed3(float r, float q) {
        for (int i = 0; i <= r; i++) {
            stereoTran = append(stereoTran, q / 2 - cos(i / r * PI) * q / 2);
        }
    }

    public void animSpeed4(float r, float q) {
        for (int i = 0; i <= r; i++) {
            menuOrientW = append(menuOrientW, q / 2 - cos(i / r * PI) * q / 2);
        }
    }

    public void animSpeed5(float r, float q) {
        for (int i = 0; i <= r; i++) {
            menuOrientH = append(menuOrientH, q / 2 - cos(i / r * PI) * q / 2);
        }
    }

    public void animSpeed6(float r, float q) {
        for (int i = 0; i <= r; i++) {
            menuOrient2Pac = append(menuOrient2Pac, q / 2 - cos(i / r * PI) * q / 2);
        }
    }

    public void animSpeed7(float r, float q) {
        for (int i = 0; i <= r; i++) {
            mFiller = append(mFiller, q / 2 - cos(i / r * PI) * q / 2);
        }
    }

    public void baque() {
        int w = (PNG.width * 234) / 512;
        PNG.beginDraw();
        PNG.noStroke();
        PNG.fill(255);
        PNG.translate(PNG.width / 2, PNG.height / 2);
        PNG.fill(255);
        PNG.quad(-(PNG.width * 134) / 512, -(PNG.width * 120) / 512,
                -(PNG.width * 32) / 512, -(PNG.width * 120) / 512, -(PNG.width * 32) / 512,
                -(PNG.width * 44) / 512, -(PNG.width * 165) / 512, -(PNG.width * 44) / 512);
        PNG.quad(-(PNG.width * 192) / 512, (PNG.width * 20) / 512,
                -(PNG.width * 32) / 512, (PNG.width * 20) / 512, -(PNG.width * 32) / 512,
                (PNG.width * 124) / 512, -(PNG.width * 234) / 512, (PNG.width * 124) / 512);
        // same quads mirrored to the right side
        PNG.pushMatrix();
        PNG.scale(-1, 1);
        PNG.quad(-(PNG.width * 134) / 512, -(PNG.width * 120) / 512,
                -(PNG.width * 32) / 512, -(PNG.width * 120) / 512, -(PNG.width * 32) / 512,
                -(PNG.width * 44) / 512, -(PNG.width * 165) / 512, -(PNG.width * 44) / 512);
        PNG.quad(-(PNG.width * 192) / 512, (PNG.width * 20) / 512,
                -(PNG.width * 32) / 512, (PNG.width * 20) / 512, -(PNG.width * 32) / 512,
                (PNG.width * 124) / 512, -(PNG.width * 234) / 512, (PNG.width * 124) / 512);
        PNG.popMatrix();
        PNG.endDraw();
        PNG.save("backy.png");
        image(PNG, 0, 0);
    }

    public void cubeFieldRotate() {
        // Rotation order matters: X, Y, then Z. cubeFieldRotatePG must keep the same order to
        // match.
        rotateX(dragY);
        rotateY(dragZ);
        rotateZ(dragX);
    }

    public void cubeFieldRotatePG() {
        pg.rotateX(dragY);
        pg.rotateY(dragZ);
        pg.rotateZ(dragX);
    }

    public void drag() {
        int w = (PNG.width * 234) / 512;
        PNG.beginDraw();
        PNG.translate(PNG.width / 2, PNG.height / 2);
        PNG.rotate(-1.8479956f);
        PNG.scale(-1, 1);
        PNG.stroke(255);
        PNG.strokeWeight((PNG.width * 44) / 512);
        PNG.noFill();
        PNG.beginShape();
        for (float a = 0; a < 15.707964f; a += PI / 3) {
            // Radius grows with the angle, so the points form a spiral; at width 512 and a = PI
            // the radius is about 45.
            PNG.curveVertex(cos(a) * (PNG.width * a * 14.4f / 512),
                    sin(a) * (PNG.width * a * 14.4f / 512));
        }
        PNG.endShape();
        PNG.endDraw();
        PNG.save("dragy.png");
        image(PNG, 0, 0);
    }

}
