package com.dravotor.t4d;

import processing.core.PApplet;
import processing.core.PGraphics;

public class T4D extends PApplet {

    int gimbal = 0;
    float invX = 0, invY = 0, invZ = 0;
    float QuPiX = 1, QuPiY = 1;
    float multiRot = 0;

    float CircleFill;

    PGraphics PGbutBars, PGbutBigP, PGbutBigL, PGbutSpli;

    float dragX, dragY, dragZ;
    int cube1 = -1, cube2 = -1, cube3 = 1
        ,BarButtonPress = -1, BigButtonPressP=-1, BigButtonPressL =-1, SplitButtonPress=-1
        , ButtonPressCounter = 0, BPCounting = -1;

    float mXXX, mYYY;

    float cubePosWerb = 1.70f;
    float introC1 = w3l7 ,introC2 = 0;

    float aCubePosX1, aCubePosY1, aCubePosZ1
        , aCubePosX2, aCubePosY2, aCubePosZ2
        , aCubePosX3, aCubePosY3, aCubePosZ3;

    int pB1 = 1, pB3 = 1, ResetReleased = 0;

    int topCube = 3;

    float w1l2;
    float h1l2;
    float nX, nY, nXb, nYb, nZ, nZb;
    float menuT = 0;
    float stereoT;
    float z1;
    float PGBbackground;
    float xxx, yyy;
    PGraphics PNG;
    float h3l8;

    // Computes the model-space positions of the active cubes for the current menu and rotation state.
    public void CubicSelect() {
        pushMatrix();
        // Every slot position below is measured from this frame, and the outer popMatrix at the
        // end restores it. The frame rises by menuT / cubePosWerb and moves back by menuT, so
        // menuT = 170 lifts it 100 px and sets z to z1 - 170.
        translate(w1l2, h1l2 - (menuT / cubePosWerb) - introC1*3f + introC2*3f, -menuT + z1);

        //===================Cubes===================

        if (cube1 == 1) {
            // When menuT is 0 (or negative), only the slot guarded by stereoT == 0 is recorded.
            // The other two keep whatever values they held before.
            if (menuT > 0) {
                pushMatrix();
                // topCube picks which slot takes the straight-up direction. The other slots then
                // fill the two lower directions.
                if (topCube == 3 && menuT != 0) {
                    // The three slot directions are 120 degrees apart on a circle of radius menuT
                    // / h3l8, with QuPiX and QuPiY as per-axis scales. With radius 100: straight
                    // up is (0, -100), PI/6 is (86.6, 50), and 5*PI/6 is (-86.6, 50). Positive y
                    // points down in Processing.
                    translate(0, -(menuT / h3l8) * QuPiY, 0);

                } else {
                    translate(cos(PI / 6) * (menuT / h3l8) * QuPiX, sin(PI / 6) * (menuT / h3l8) * QuPiY, 0);
                }
                if (pB1 == 1) {
                    // Rotations do not commute, so gimbal changes the axis order as well as the
                    // inputs. 0 applies X, Y, Z from nY, nZ, nX. Any other value applies Y, X, Z
                    // from nZb, nYb, nXb. pB3 multiplies every angle.
                    if (gimbal == 0) {
                        rotateX(pB3 * (nY - invY));
                        rotateY(pB3 * (nZ - invZ));
                        rotateZ(pB3 * (nX - invX));
                    } else {
                        rotateY(pB3 * (nZb - invZ));
                        rotateX(pB3 * (nYb - invY));
                        rotateZ(pB3 * (nXb - invX));
                    }
                }

                // pB1 == 2 keeps the X and Y input, but takes the Z angle from multiRot instead of
                // an input difference.
                if (pB1 == 2) {
                    if (gimbal == 0) {
                        rotateX(pB3 * (nY - invY));
                        rotateY(pB3 * (nZ - invZ));
                        rotateZ(multiRot);
                    } else {
                        rotateY(pB3 * (nZb - invZ));
                        rotateX(pB3 * (nYb - invY));
                        rotateZ(multiRot);
                    }
                }
                // pB1 == 0 uses the drag angles directly, with no pB3 factor or inv offset. A pB1
                // outside 0 to 2 applies no rotation.
                if (pB1 == 0) {
                    rotateX(dragY);
                    rotateY(dragZ);
                    rotateZ(dragX);
                }
                // modelX/Y/Z of the local origin turn the transform stack into a position that
                // stays valid after popMatrix. Each slot sits in its own push/pop pair, so no
                // slot's offset leaks into the next.
                aCubePosX3 = modelX(0, 0, 0);
                aCubePosY3 = modelY(0, 0, 0);
                aCubePosZ3 = modelZ(0, 0, 0);
                popMatrix();
                pushMatrix();

                if (topCube == 1 && menuT != 0) {
                    translate(cos(PI * 5/6) * (menuT / h3l8) * QuPiX, sin(PI * 5/6) * (menuT / h3l8) * QuPiY, 0);

                } else if (topCube == 3 && menuT != 0) {
                    translate(cos(PI / 6) * (menuT / h3l8) * QuPiX, sin(PI / 6) * (menuT / h3l8) * QuPiY, 0);

                } else {
                    translate(0, -(menuT / h3l8) * QuPiY, 0);
                }
                if (pB1 == 1) {
                    if (gimbal == 0) {
                        rotateX(pB3 * (nY - invY));
                        rotateY(pB3 * (nZ - invZ));
                        rotateZ(pB3 * (nX - invX));
                    } else {
                        rotateY(pB3 * (nZb - invZ));
                        rotateX(pB3 * (nYb - invY));
                        rotateZ(pB3 * (nXb - invX));
                    }
                }
                if (pB1 == 2) {
                    if (gimbal == 0) {
                        rotateX(pB3 * (nY - invY));
                        rotateY(pB3 * (nZ - invZ));
                        rotateZ(multiRot);
                    } else {
                        rotateY(pB3 * (nZb - invZ));
                        rotateX(pB3 * (nYb - invY));
                        rotateZ(multiRot);
                    }
                }
                if (pB1 == 0) {
                    rotateX(dragY);
                    rotateY(dragZ);
                    rotateZ(dragX);
                }
                aCubePosX2 = modelX(0, 0, 0);
                aCubePosY2 = modelY(0, 0, 0);
                aCubePosZ2 = modelZ(0, 0, 0);
                popMatrix();
            }
            if (stereoT == 0) {
                pushMatrix();
                if (topCube == 1 && menuT != 0) {
                    translate(0, -(menuT / h3l8) * QuPiY, 0);
                } else {
                    translate(cos(PI * 5/6) * (menuT / h3l8) * QuPiX, sin(PI * 5/6) * (menuT / h3l8) * QuPiY, 0);
                }
                if (pB1 == 1) {
                    if (gimbal == 0) {
                        rotateX(pB3 * (nY - invY));
                        rotateY(pB3 * (nZ - invZ));
                        rotateZ(pB3 * (nX - invX));
                    } else {
                        rotateY(pB3 * (nZb - invZ));
                        rotateX(pB3 * (nYb - invY));
                        rotateZ(pB3 * (nXb - invX));
                    }
                }

                if (pB1 == 2) {
                    if (gimbal == 0) {
                        rotateX(pB3 * (nY - invY));
                        rotateY(pB3 * (nZ - invZ));
                        rotateZ(multiRot);
                    } else {
                        rotateY(pB3 * (nZb - invZ));
                        rotateX(pB3 * (nYb - invY));
                        rotateZ(multiRot);
                    }
                }
                if (pB1 == 0) {
                    rotateX(dragY);
                    rotateY(dragZ);
                    rotateZ(dragX);
                }
                aCubePosX1 = modelX(0, 0, 0);
                aCubePosY1 = modelY(0, 0, 0);
                aCubePosZ1 = modelZ(0, 0, 0);
                popMatrix();
            }

        }
        // Cube blocks run in order 1, 2, 3 and share the same aCubePos fields. When several cubes
        // are active, the later block's values are the ones left.
        if (cube2 == 1) {
            if (menuT > 0) {
                pushMatrix();

                if (topCube == 1 && menuT != 0) {
                    translate(0, -(menuT / h3l8) * QuPiY, 0);

                } else {
                    translate(cos(PI * 5/6) * (menuT / h3l8) * QuPiX, sin(PI * 5/6) * (menuT / h3l8) * QuPiY, 0);
                }
                if (pB1 == 1) {
                    if (gimbal == 0) {
                        rotateX(pB3 * (nY - invY));
                        rotateY(pB3 * (nZ - invZ));
                        rotateZ(pB3 * (nX - invX));
                    } else {
                        rotateY(pB3 * (nZb - invZ));
                        rotateX(pB3 * (nYb - invY));
                        rotateZ(pB3 * (nXb - invX));
                    }
                }
                if (pB1 == 2) {
                    if (gimbal == 0) {
                        rotateX(pB3 * (nY - invY));
                        rotateY(pB3 * (nZ - invZ));
                        rotateZ(multiRot);
                    } else {
                        rotateY(pB3 * (nZb - invZ));
                        rotateX(pB3 * (nYb - invY));
                        rotateZ(multiRot);
                    }
                }
                if (pB1 == 0) {
                    rotateX(dragY);
                    rotateY(dragZ);
                    rotateZ(dragX);
                }
                aCubePosX1 = modelX(0, 0, 0);
                aCubePosY1 = modelY(0, 0, 0);
                aCubePosZ1 = modelZ(0, 0, 0);
                popMatrix();
                pushMatrix();
                if (topCube == 3 && menuT != 0) {
                    translate(0, -(menuT / h3l8) * QuPiY, 0);
                } else {
                    translate(cos(PI / 6) * (menuT / h3l8) * QuPiX, sin(PI / 6) * (menuT / h3l8) * QuPiY, 0);
                }
                if (pB1 == 1) {
                    if (gimbal == 0) {
                        rotateX(pB3 * (nY - invY));
                        rotateY(pB3 * (nZ - invZ));
                        rotateZ(pB3 * (nX - invX));
                    } else {
                        rotateY(pB3 * (nZb - invZ));
                        rotateX(pB3 * (nYb - invY));
                        rotateZ(pB3 * (nXb - invX));
                    }
                }

                if (pB1 == 2) {
                    if (gimbal == 0) {
                        rotateX(pB3 * (nY - invY));
                        rotateY(pB3 * (nZ - invZ));
                        rotateZ(multiRot);
                    } else {
                        rotateY(pB3 * (nZb - invZ));
                        rotateX(pB3 * (nYb - invY));
                        rotateZ(multiRot);
                    }
                }
                if (pB1 == 0) {
                    rotateX(dragY);
                    rotateY(dragZ);
                    rotateZ(dragX);
                }
                aCubePosX3 = modelX(0, 0, 0);
                aCubePosY3 = modelY(0, 0, 0);
                aCubePosZ3 = modelZ(0, 0, 0);
                popMatrix();
            }
            if (stereoT == 0) {
                pushMatrix();
                if (topCube == 1 && menuT != 0) {
                    translate(cos(PI * 5/6) * (menuT / h3l8) * QuPiX, sin(PI * 5/6) * (menuT / h3l8) * QuPiY, 0);
                } 
                if (topCube == 3 && menuT != 0) {
                    translate(cos(PI / 6) * (menuT / h3l8) * QuPiX, sin(PI / 6) * (menuT / h3l8) * QuPiY, 0);
                }else if (topCube == 2 && menuT != 0){
        
                    translate(0,  -(menuT / h3l8) * QuPiY, 0);
                }
                if (pB1 == 1) {
                    if (gimbal == 0) {
                        rotateX(pB3 * (nY - invY));
                        rotateY(pB3 * (nZ - invZ));
                        rotateZ(pB3 * (nX - invX));
                    } else {
                        rotateY(pB3 * (nZb - invZ));
                        rotateX(pB3 * (nYb - invY));
                        rotateZ(pB3 * (nXb - invX));
                    }
                }

                if (pB1 == 2) {
                    if (gimbal == 0) {
                        rotateX(pB3 * (nY - invY));
                        rotateY(pB3 * (nZ - invZ));
                        rotateZ(multiRot);
                    } else {
                        rotateY(pB3 * (nZb - invZ));
                        rotateX(pB3 * (nYb - invY));
                        rotateZ(multiRot);
                    }
                }
                if (pB1 == 0) {
                    rotateX(dragY);
                    rotateY(dragZ);
                    rotateZ(dragX);
                }
                aCubePosX2 = modelX(0, 0, 0);
                aCubePosY2 = modelY(0, 0, 0);
                aCubePosZ2 = modelZ(0, 0, 0);
                popMatrix();
            }

        }
        // The cube3 block runs last, so its positions win whenever cube3 is 1.
        if (cube3 == 1) {
            if (menuT > 0) {
                pushMatrix();

                if (topCube == 1 && menuT != 0) {
                    translate(0, -(menuT / h3l8) * QuPiY, 0);

                } else {
                    translate(cos(PI * 5/6) * (menuT / h3l8) * QuPiX, sin(PI * 5/6) * (menuT / h3l8) * QuPiY, 0);
                }
                if (pB1 == 1) {
                    if (gimbal == 0) {
                        rotateX(pB3 * (nY - invY));
                        rotateY(pB3 * (nZ - invZ));
                        rotateZ(pB3 * (nX - invX));
                    } else {
                        rotateY(pB3 * (nZb - invZ));
                        rotateX(pB3 * (nYb - invY));
                        rotateZ(pB3 * (nXb - invX));
                    }
                }
                if (pB1 == 2) {
                    if (gimbal == 0) {
                        rotateX(pB3 * (nY - invY));
                        rotateY(pB3 * (nZ - invZ));
                        rotateZ(multiRot);
                    } else {
                        rotateY(pB3 * (nZb - invZ));
                        rotateX(pB3 * (nYb - invY));
                        rotateZ(multiRot);
                    }
                }

                if (pB1 == 0) {
                    rotateX(dragY);
                    rotateY(dragZ);
                    rotateZ(dragX);
                }
                aCubePosX1 = modelX(0, 0, 0);
                aCubePosY1 = modelY(0, 0, 0);
                aCubePosZ1 = modelZ(0, 0, 0);

                popMatrix();
                pushMatrix();

                if (topCube == 1 && menuT != 0) {
                    translate(cos(PI * 5/6) * (menuT / h3l8) * QuPiX, sin(PI * 5/6) * (menuT / h3l8) * QuPiY, 0);

                } else if (topCube == 3 && menuT != 0) {
                    translate(cos(PI / 6) * (menuT / h3l8) * QuPiX, sin(PI / 6) * (menuT / h3l8) * QuPiY, 0);

                } else {
                    translate(0, -(menuT / h3l8) * QuPiY, 0);
                }

                if (pB1 == 1) {
                    if (gimbal == 0) {
                        rotateX(pB3 * (nY - invY));
                        rotateY(pB3 * (nZ - invZ));
                        rotateZ(pB3 * (nX - invX));
                    } else {
                        rotateY(pB3 * (nZb - invZ));
                        rotateX(pB3 * (nYb - invY));
                        rotateZ(pB3 * (nXb - invX));
                    }
                }
                if (pB1 == 2) {
                    if (gimbal == 0) {
                        rotateX(pB3 * (nY - invY));
                        rotateY(pB3 * (nZ - invZ));
                        rotateZ(multiRot);
                    } else {
                        rotateY(pB3 * (nZb - invZ));
                        rotateX(pB3 * (nYb - invY));
                        rotateZ(multiRot);
                    }
                }
                if (pB1 == 0) {
                    rotateX(dragY);
                    rotateY(dragZ);
                    rotateZ(dragX);
                }
                aCubePosX2 = modelX(0, 0, 0);
                aCubePosY2 = modelY(0, 0, 0);
                aCubePosZ2 = modelZ(0, 0, 0);
                popMatrix();
            }
            if (stereoT == 0) {
                if (topCube == 3 && menuT != 0) {
                    translate(0, -(menuT / h3l8) * QuPiY, 0);

                } else {
                    translate(cos(PI / 6) * (menuT / h3l8) * QuPiX, sin(PI / 6) * (menuT / h3l8) * QuPiY, 0);
                }
                pushMatrix();
                if (pB1 == 1) {
                    if (gimbal == 0) {
                        rotateX(pB3 * (nY - invY));
                        rotateY(pB3 * (nZ - invZ));
                        rotateZ(pB3 * (nX - invX));
                    } else {
                        rotateY(pB3 * (nZb - invZ));
                        rotateX(pB3 * (nYb - invY));
                        rotateZ(pB3 * (nXb - invX));
                    }
                }
                if (pB1 == 2) {
                    if (gimbal == 0) {
                        rotateX(pB3 * (nY - invY));
                        rotateY(pB3 * (nZ - invZ));
                        rotateZ(multiRot);
                    } else {
                        rotateY(pB3 * (nZb - invZ));
                        rotateX(pB3 * (nYb - invY));
                        rotateZ(multiRot);
                    }
                }
                if (pB1 == 0) {
                    rotateX(dragY);
                    rotateY(dragZ);
                    rotateZ(dragX);
                }
                aCubePosX3 = modelX(0, 0, 0);
                aCubePosY3 = modelY(0, 0, 0);
                aCubePosZ3 = modelZ(0, 0, 0);
                popMatrix();
            }

        }
       popMatrix(); 
    }
    public void PGbuttonIndicator(){
        imageMode(CORNER);
        noTint();
        // Button press indicator: a circle that grows from the touch point
        int  circleThreeMaxSize = round(width * 60/480);
        int  circleBarMaxSize = round(width * 25/480);
        int  circleSPlitMaxSize = round(width * 30/480);
        // Nothing is drawn or counted unless ResetReleased is 1.
        if (ResetReleased == 1){
            
            if (BarButtonPress == 1) {
                PGbutBars.beginDraw();
                // The bar buffer uses a background of 97 - PGBbackground. Its circle takes
                // PGBbackground + 33, the value the other buttons use as background.
                PGbutBars.background(97 - PGBbackground);
                PGbutBars.noStroke();
                PGbutBars.fill(PGBbackground + 33);
                // The touch point is shifted by (xxx, yyy) into buffer-local coordinates. image()
                // then places the buffer back at (xxx, yyy). The +1 keeps the diameter at least 1
                // when the counter is 0.
                PGbutBars.ellipse(mXXX-xxx, mYYY-yyy, circleBarMaxSize * ButtonPressCounter + 1, circleBarMaxSize * ButtonPressCounter + 1);
                PGbutBars.endDraw();

                image(PGbutBars, xxx, yyy);

            }
            if (BigButtonPressP == 1) {
                PGbutBigP.beginDraw();
                PGbutBigP.background(PGBbackground + 33);
                PGbutBigP.noStroke();
                PGbutBigP.fill(CircleFill + 33);
                PGbutBigP.ellipse(mXXX-xxx, mYYY-yyy, circleThreeMaxSize * ButtonPressCounter + 1, circleThreeMaxSize * ButtonPressCounter + 1);
                PGbutBigP.endDraw();
                image(PGbutBigP, xxx, yyy);
            }
            if (BigButtonPressL == 1) {
                PGbutBigL.beginDraw();
                PGbutBigL.background(PGBbackground + 33);
                PGbutBigL.noStroke();
                PGbutBigL.fill(CircleFill + 33);
                PGbutBigL.ellipse(mXXX-xxx, mYYY-yyy, circleThreeMaxSize * ButtonPressCounter + 1, circleThreeMaxSize * ButtonPressCounter + 1);
                PGbutBigL.endDraw();
                image(PGbutBigL, xxx, yyy);
            }
            if (SplitButtonPress == 1) {
                PGbutSpli.beginDraw();
                PGbutSpli.background(PGBbackground + 33);
                PGbutSpli.noStroke();
                PGbutSpli.fill(CircleFill + 33);
                PGbutSpli.ellipse(mXXX-xxx, mYYY-yyy, circleSPlitMaxSize * ButtonPressCounter + 1, circleSPlitMaxSize * ButtonPressCounter + 1);
                PGbutSpli.endDraw();
                image(PGbutSpli, xxx, yyy);
            }
            // The counter is drawn before it advances. Drawn values run 0 to 7, so at width 480
            // the big circle peaks at 7 * 60 + 1 = 421.
            if (BPCounting == 1 && ButtonPressCounter < 8) {
                ButtonPressCounter++;
            }
            // Reaching 8 ends the animation. All press flags return to -1 and the counter returns
            // to 0, so the next press starts from a dot.
            if (ButtonPressCounter == 8) {
                BPCounting = -1;
                ButtonPressCounter = 0;
                BarButtonPress = -1;
                BigButtonPressP =-1;          
                BigButtonPressL =-1; 
                SplitButtonPress=-1; 

            }
        }
    }

     /**
      * Draws an accelerometer-style gizmo into PNG, shows it at the sketch origin, and writes it
      * to disk. Every size is a fraction of a 512 reference width. At 512 wide the ring is 388
      * across with a 44 px stroke, so the icon scales with the buffer.
      */
     public void acceli() {
        
        int gizmoThickness = PNG.width * 234/512;
        PNG.beginDraw();
        PNG.noStroke();
        PNG.translate(PNG.width/2, PNG.height/2);
        PNG.noFill();
        PNG.stroke(255);
        PNG.strokeWeight(PNG.width * 44/512);
        // Arc angles run clockwise from +x because y points down. The two arcs cover 135 to 288
        // degrees and -18 to 45 degrees, leaving gaps at 45 to 135 and 288 to 342.
        PNG.arc(0, 0, PNG.width * 388/512, PNG.width * 388/512, 3 * PI / 4, 8 * PI / 5);
        PNG.arc(0, 0, PNG.width * 388/512, PNG.width * 388/512, -1 * PI / 10, PI / 4);

        // The rotation turns the pointer, drawn pointing straight up, to point 45 degrees
        // clockwise from up.
        PNG.rotate(PI / 4);
        PNG.fill(255);
        PNG.noStroke();

        PNG.beginShape();

        PNG.vertex(PNG.width * 50/512 , 0);
        // This builds a half-disc of radius 50/512 of the width from 180 curve points, one per
        // degree in [0, PI). The float literals keep the radius from truncating the way the int
        // vertices around it do.
        for (float a = 0; a < PI; a += PI / 180) {
            PNG.curveVertex(cos(a) * PNG.width * 50f/512f, sin(a) * PNG.width * 50f/512f);
        }
        PNG.vertex(-PNG.width * 50/512, 0);
        // The apex sits at 236/512 of the width above the hub, which closes the half-disc into a
        // pointer.
        PNG.vertex(0, -PNG.width * 236/512 );
        PNG.vertex(PNG.width * 50/512, 0);
        PNG.endShape();
        PNG.endDraw();
        
        // A relative path in Processing resolves against the sketch folder. The file is rewritten
        // on every call.
        PNG.save("accelo.png");

        image(PNG, 0, 0);
    }
}
