/*
 * Renders a four-dimensional cube turned in up to six planes, projected to 3D and drawn as up to
 * three coloured copies over a triangulated star plane, with an optional stereo pair, a slide-up
 * menu and a banner ad. setup stores screen fractions and buffers; the first draw paints icon
 * images, fills easing tables and builds shapes; each later frame runs transitions, rotations2,
 * ori and smoothy2, then draws. Sensor, gesture and touch callbacks write shared fields such as
 * accelerometer, multiRot, Size, dragAxi and the flags menu, ST and pB1 to pB5, which draw reads
 * on the next frame. Most motion eases by x += (target - x) / delay.
 */
package com.dravotor.t4d;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

import ketai.sensors.KetaiSensor;
import ketai.ui.KetaiGesture;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PGraphics;
import processing.core.PImage;
import processing.core.PShape;
import processing.core.PVector;

/**
 * All state lives in this one PApplet subclass as fields; Processing calls setup once, then draw
 * each frame, and calls the sensor, gesture and touch methods below when input arrives.
 */
public class T4D extends PApplet {

    /**
     * Fill grey of the growing press circle on the big and split buttons; transitions sets it to
     * one end of the mf table (0 or 64), and PGbuttonIndicator adds 33 to it.
     */
    float CircleFill;

    /**
     * cube1 to cube3 mark which tesseract colour is the main one (1 selected, -1 not); a tap above
     * the open menu sets exactly one of them to 1 when one distance is strictly smallest. The four
     * press flags are 1 while their indicator circle runs, and ButtonPressCounter counts frames
     * toward 8 while BPCounting is 1.
     */
    int cube1 = -1, cube2 = -1, cube3 = 1
        ,BarButtonPress = -1, BigButtonPressP=-1, BigButtonPressL =-1, SplitButtonPress=-1
        , ButtonPressCounter = 0, BPCounting = -1;

    /**
     * Touch point saved on a menu press; the indicator circle is centred there, measured from the
     * button corner xxx, yyy.
     */
    float mXXX, mYYY;

    /**
     * Model-space centres of the three cube slots written by CubicSelect; slot n holds the cube
     * drawn with colour n, which lets mousePressed map the nearest slot straight to cube1, cube2
     * or cube3.
     */
    float aCubePosX1, aCubePosY1, aCubePosZ1
        , aCubePosX2, aCubePosY2, aCubePosZ2
        , aCubePosX3, aCubePosY3, aCubePosZ3;

    /**
     * Background grey of the indicator buffers: 0 or 64 from the mf table, so the bar buffer shows
     * 97 or 33 and its circle the other of the two.
     */
    float PGBbackground;
    /**
     * Top-left screen corner of the last pressed menu cell, where PGbuttonIndicator draws its
     * buffer.
     */
    float xxx, yyy;

    // The tesseract: its 16 corners (x, y, z, w), each coordinate -1 or 1, a copy of them that
    // refc() restores, and its 24 square faces, 4 corner indices each in order round the square.
    float[][] vertices = {{-1, -1, -1, -1}, {1, -1, -1, -1}, {-1, 1, -1, -1}, {1, 1, -1, -1},
        {-1, -1, 1, -1}, {1, -1, 1, -1}, {-1, 1, 1, -1}, {1, 1, 1, -1},
        {-1, -1, -1, 1}, {1, -1, -1, 1}, {-1, 1, -1, 1}, {1, 1, -1, 1},
        {-1, -1, 1, 1}, {1, -1, 1, 1}, {-1, 1, 1, 1}, {1, 1, 1, 1}};
    /**
     * Twin of vertices that is never rotated: the first draw scales both by sl, and refc copies it
     * back on every reset frame, so it must keep the same length and row order as vertices.
     */
    float[][] ref = {{-1, -1, -1, -1}, {1, -1, -1, -1}, {-1, 1, -1, -1}, {1, 1, -1, -1},
        {-1, -1, 1, -1}, {1, -1, 1, -1}, {-1, 1, 1, -1}, {1, 1, 1, -1},
        {-1, -1, -1, 1}, {1, -1, -1, 1}, {-1, 1, -1, 1}, {1, 1, -1, 1},
        {-1, -1, 1, 1}, {1, -1, 1, 1}, {-1, 1, 1, 1}, {1, 1, 1, 1}};
    /**
     * Each entry indexes vertices; a face's four corners share two fixed coordinates, e.g. face 0
     * keeps z = -1 and w = -1 and varies x and y, and drawFaces emits the corners in this order as
     * one quad.
     */
    int[][] faces = {{0, 1, 3, 2}, {4, 5, 7, 6}, {8, 9, 11, 10}, {12, 13, 15, 14},
        {0, 1, 5, 4}, {2, 3, 7, 6}, {8, 9, 13, 12}, {10, 11, 15, 14},
        {0, 1, 9, 8}, {2, 3, 11, 10}, {4, 5, 13, 12}, {6, 7, 15, 14},
        {0, 2, 6, 4}, {1, 3, 7, 5}, {8, 10, 14, 12}, {9, 11, 15, 13},
        {0, 2, 10, 8}, {1, 3, 11, 9}, {4, 6, 14, 12}, {5, 7, 15, 13},
        {0, 4, 12, 8}, {1, 5, 13, 9}, {2, 6, 14, 10}, {3, 7, 15, 11}};

    // Computes the model-space positions of the active cubes for the current menu and rotation state.
    public void CubicSelect() {
        // Balanced by the popMatrix at the end, so none of the translations below leak into the
        // caller's transform.
        pushMatrix();
        // Same base translation the cube block in draw uses, so the stored positions sit where the
        // cubes are drawn; menuT / cubePosWerb lifts the group as the menu opens, and introC2 -
        // introC1 is the intro drop.
        translate(w1l2, h1l2 - (menuT / cubePosWerb) - introC1*3f + introC2*3f, -menuT + z1);

        //===================Cubes===================

        if (cube1 == 1) {
            // With cube1 selected, the open menu adds cubes of colours 3 and 2 beside it; the
            // three slots lie on a circle at PI/6, 5PI/6 and straight up. E.g. fully open (menuT
            // equal to h3l8) with QuPiX = QuPiY = q, the offsets are (0.866q, 0.5q), (-0.866q,
            // 0.5q) and (0, -q).
            if (menuT > 0) {
                pushMatrix();
                // topCube decides which colour takes the upper slot; colour 3 goes up only when
                // topCube is 3, otherwise it sits lower right.
                if (topCube == 3 && menuT != 0) {
                    translate(0, -(menuT / h3l8) * QuPiY, 0);

                } else {
                    translate(cos(PI / 6) * (menuT / h3l8) * QuPiX, sin(PI / 6) * (menuT / h3l8) * QuPiY, 0);
                }
                // Rotation source follows pB1: 1 uses the smoothed sensor angles, sign set by pB3
                // and less the inv offsets captured on reset; 2 uses the same for X and Y but the
                // twist angle multiRot for Z; 0 uses the drag angles. gimbal 1 switches to the b
                // angle set and turns about Y before X. The same three-way block repeats for every
                // cube here and in draw.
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
                // modelX/Y/Z of the origin give the slot centre under the current transforms; the
                // rotations above turn about that origin, so the stored point depends on the
                // translations.
                aCubePosX3 = modelX(0, 0, 0);
                aCubePosY3 = modelY(0, 0, 0);
                aCubePosZ3 = modelZ(0, 0, 0);
                popMatrix();
                pushMatrix();

                // Colour 2's slot: lower left when topCube is 1, lower right when it is 3,
                // otherwise on top.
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
            // draw shows the selected cube singly only when stereoT is 0, and this block follows
            // the same rule for slot 1.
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
        // cube2 selected: colours 1 and 3 join it when the menu opens, written to slots 1 and 3.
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
            // Colour 2's own slot; with menuT at 0 none of the three translations apply and it
            // stays at the group centre.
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
        // cube3 selected: colours 1 and 2 fill slots 1 and 2 when the menu opens.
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
            // Colour 3's own slot: on top when topCube is 3, otherwise lower right.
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
       // Closes the pushMatrix at the start of the method.
       popMatrix(); 
    }
    /**
     * Draws the feedback circle for a menu press: the buffer for the pressed kind of button is
     * cleared, a circle centred on the touch point is drawn into it at a size that grows with
     * ButtonPressCounter, and the buffer is shown at the button corner xxx, yyy. draw calls it
     * each frame while menuT is non-zero; mousePressed and mouseReleased set the flags it reads.
     */
    public void PGbuttonIndicator(){
        imageMode(CORNER);
        noTint();
        // Button press indicator: a circle that grows from the touch point
        int  circleThreeMaxSize = round(width * 60/480);
        // The three maximum sizes scale from a 480-pixel-wide layout in integer arithmetic, e.g.
        // 60, 25 and 30 at width 480, or 135, 56 and 67 at width 1080.
        int  circleBarMaxSize = round(width * 25/480);
        int  circleSPlitMaxSize = round(width * 30/480);
        // ResetReleased is zeroed by the press that opens the menu and set on its release, so that
        // opening press draws no circle.
        if (ResetReleased == 1){
            
            if (BarButtonPress == 1) {
                PGbutBars.beginDraw();
                // Background and circle swap greys with PGBbackground: 0 gives a 97 background
                // with a 33 circle, 64 gives 33 with 97.
                PGbutBars.background(97 - PGBbackground);
                PGbutBars.noStroke();
                PGbutBars.fill(PGBbackground + 33);
                // Diameter is the maximum times the counter plus 1, so at width 480 the bar circle
                // grows 1, 26, 51 and so on up to 176 at counter 7.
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
            // The counter stops at 8 and the check below then clears every flag, so a drawn circle
            // reaches at most counter 7 and the effect lasts about eight frames.
            if (BPCounting == 1 && ButtonPressCounter < 8) {
                ButtonPressCounter++;
            }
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
      * Paints the accelerometer icon into PNG in units of a 512-wide design scaled by PNG.width: a
      * thick ring with two gaps and a needle, then saves it as accelo.png for loadImage in draw.
      * draw replaces PNG with a fresh buffer before each icon method.
      */
     public void acceli() {
        PNG.beginDraw();
        PNG.noStroke();
        PNG.translate(PNG.width/2, PNG.height/2);
        PNG.noFill();
        PNG.stroke(255);
        PNG.strokeWeight(PNG.width * 44/512);
        // The two arcs leave gaps from PI/4 to 3PI/4 and from 8PI/5 to 19PI/10; after the PI/4
        // turn below, the needle tip at (0, -236) points toward 7PI/4, inside the second gap.
        PNG.arc(0, 0, PNG.width * 388/512, PNG.width * 388/512, 3 * PI / 4, 8 * PI / 5);
        PNG.arc(0, 0, PNG.width * 388/512, PNG.width * 388/512, -1 * PI / 10, PI / 4);

        PNG.rotate(PI / 4);
        PNG.fill(255);
        PNG.noStroke();

        PNG.beginShape();

        // Outline: a semicircle of radius 50 on the +y side as the round base, then straight edges
        // out to the tip at 236 units, closing back at (50, 0).
        PNG.vertex(PNG.width * 50/512 , 0);
        for (float a = 0; a < PI; a += PI / 180) {
            PNG.curveVertex(cos(a) * PNG.width * 50f/512f, sin(a) * PNG.width * 50f/512f);
        }
        PNG.vertex(-PNG.width * 50/512, 0);
        PNG.vertex(0, -PNG.width * 236/512 );
        PNG.vertex(PNG.width * 50/512, 0);
        PNG.endShape();
        PNG.endDraw();
        
        // The saved name is what draw passes to loadImage; setup treats an existing dragy.png in
        // the app's files directory as proof that the icons were written before.
        PNG.save("accelo.png");

        // Shows the buffer on the main canvas; the background(0) later in the same draw call
        // paints over it.
        image(PNG, 0, 0);
    }

    // sensor
    float dragX, dragY, dragZ;

    // bounce
    float wBung1, wBung2, wBungCP = 0, wBungCP2;

    // Curve anim arrays
    float tr[], mf[], stereoTran[], menuOrientW[], menuOrientH[],
            menuOrient2Pac[], mFiller[];

    // stage
    int ST = 0;
    /**
     * Counts menu openings seen by ady; the ad slides in only on multiples of 6.
     */
    int Wcount = 0;
    /**
     * Last menu value ady saw, so Wcount rises once per opening rather than once per frame.
     */
    int menuCheck = -1;
    /**
     * oli is 1 while nWork finds a connected network. donate is 1 while the eased ad offset wBung1
     * sits at least 6 pixels above h9l16, and transitions will not step the menu closed while it
     * is 1.
     */
    int oli, donate = 0;
    /**
     * comal is 1 after a slide-in was started and 0 after a slide-out; comal2 turns 1 on slide-out
     * and makes comalC count frames toward the next ad request.
     */
    int comalC = 0, comal2 = 0, comal = 0;
    /**
     * oliCH is 1 after a slide-in, 0 when nWork finds no network and -1 after ady has answered
     * that. menu is 1 open and -1 closed and is toggled by multiplying by -1.
     */
    int oliCH, menu = -1;

    /**
     * Paints the compass icon into PNG: a full ring around a diamond needle turned 45 degrees with
     * a small round hole at its centre, saved as acceloMag.png and shown on the mode button while
     * pB1 is 1.
     */
    public void acceliMag() {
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
        for (float a = TWO_PI + PI / 90; a >= 0; a -= PI / 180) {
            PNG.vertex(cos(a) * ((PNG.width * 30) / 512),
                    sin(a) * ((PNG.width * 30) / 512));
        }
        PNG.vertex((PNG.width * 60) / 512, 0);
        PNG.endShape();
        PNG.endDraw();
        PNG.save("acceloMag.png");
        image(PNG, 0, 0);
    }

    /**
     * Runs once per frame from draw: counts menu openings, slides the banner ad in or out on the
     * UI thread, schedules a fresh ad request, and eases wBung1 and cubePosWerb toward targets
     * that lift the cubes above the banner.
     */
    public void ady() {
        // Edge detection on menu: only the change to 1 counts, so holding the menu open adds
        // nothing.
        if (menu != menuCheck) {
            menuCheck = menu;
            if (menuCheck == 1) {
                Wcount++;
            }

        }

        if (oli == 1) {
            // Slide-in needs a network, the menu fully faded in (menuTfill 255), a non-zero count
            // divisible by 6, portrait (ST 0) and the menu open, e.g. on the 6th and 12th opening.
            if (menuTfill == 255 && Wcount != 0 && Wcount % 6 == 0
                    && ST == 0 && menu == 1) {
                // Targets while the ad shows: wBung2 rises by h1l10 and cubePosWerb heads for 1.2
                // instead of 1.5, so menuT / cubePosWerb lifts the cubes further; with menuT at
                // 600 that is 500 pixels instead of 400.
                wBung2 = h9l16 - (h1l10);
                wBungCP = 1.2f;
                // comal keeps the animation from restarting on every frame the conditions hold.
                if (comal != 1) {
                    // adView belongs to the UI thread, so its animation starts there.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            adView.startAnimation(slideIn);
                        }
                    });
                    comal = 1;
                    comal2 = 0;
                    oliCH = 1;
                }
            }
            // Closing the menu or leaving portrait restores both targets, slides the banner out
            // once and starts the reload countdown through comal2.
            if (menu == -1 || ST != 0) {
                wBung2 = h9l16;
                wBungCP = 1.5f;
                if (comal != 0) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            adView.startAnimation(slideOut);
                        }
                    });
                    comal = 0;
                    comal2 = 1;
                }
            }
            // comalC advances one per frame after a slide-out; at 30, half a second at the
            // requested 60 fps, a new request loads on the UI thread and the countdown stops.
            if (comal2 == 1) {
                comalC++;
            }
            if (comalC == 30) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        adView.loadAd(newAdReq);
                    }
                });
                comalC = 0;
                comal2 = 0;
            }
        } else {
            // Without a network the targets rest and this branch starts no ad animation.
            wBungCP = 1.5f;
            wBung2 = h9l16;
        }

        // nWork sets oliCH to 0 on every frame without a connection, so this slide-out runs on
        // each such frame, after which oliCH reads -1 until nWork runs again.
        if (oliCH == 0) {
            runOnUiThread(new Runnable() {
                public void run() {
                    adView.startAnimation(slideOut);
                }
            });
            oliCH = -1;
        }

        // Both values move a sixth of the remaining gap per frame, e.g. wBung1 from 900 toward 740
        // goes to 873.3, then 851.1.
        wBungCP2 += (wBungCP - wBungCP2) / 6;
        wBung1 += (wBung2 - wBung1) / 6;
        // cubePosWerb divides menuT in the cube translations of draw and CubicSelect, so this
        // eased value sets how high the cube group rises.
        cubePosWerb = wBungCP2;

        // donate turns 1 once wBung1 is at least 6 pixels above h9l16; transitions then holds the
        // menu open until the banner offset has eased back down.
        if (wBung1 <= (h9l16 - 6))
            donate = 1;
        else
            donate = 0;
    }

    // appends r + 1 cosine-eased steps from 0 to q
    public void animSpeed(float r, float q) {
        // i / r divides in float because r is a float, so entries run from 0 to q, e.g. r = 16, q
        // = 600 gives 0, 5.8, 22.8, then 300 at i = 8, up to 600. append returns a longer array
        // each time, and a second call would add another ramp after the first.
        for (int i = 0; i <= r; i++) {
            tr = append(tr, q / 2 - cos(i / r * PI) * q / 2);
        }
    }

    /**
     * Fills mf; draw's first frame passes 8 and 64, giving 9 steps from 0 to 64 that transitions
     * walks to light the bar cells and buttons and whose ends give the indicator greys.
     */
    public void animSpeed2(float r, float q) {
        for (int i = 0; i <= r; i++) {
            mf = append(mf, q / 2 - cos(i / r * PI) * q / 2);
        }
    }

    /**
     * Fills stereoTran; draw passes 6 and 0.5, giving 7 steps up to the stereo strength that
     * transitions copies into stereoT.
     */
    public void animSpeed3(float r, float q) {
        for (int i = 0; i <= r; i++) {
            stereoTran = append(stereoTran, q / 2 - cos(i / r * PI) * q / 2);
        }
    }

    /**
     * Fills menuOrientW, the ramp from 0 to butW that narrows the buttons for the landscape
     * layouts.
     */
    public void animSpeed4(float r, float q) {
        for (int i = 0; i <= r; i++) {
            menuOrientW = append(menuOrientW, q / 2 - cos(i / r * PI) * q / 2);
        }
    }

    /**
     * Fills menuOrientH, the ramp from 0 to butH that stretches the buttons vertically once the
     * width step is done.
     */
    public void animSpeed5(float r, float q) {
        for (int i = 0; i <= r; i++) {
            menuOrientH = append(menuOrientH, q / 2 - cos(i / r * PI) * q / 2);
        }
    }

    /**
     * Fills menuOrient2Pac, the ramp from 0 to but2Pac used only in the ST 1 layout, where the
     * lower-left button splits in two.
     */
    public void animSpeed6(float r, float q) {
        for (int i = 0; i <= r; i++) {
            menuOrient2Pac = append(menuOrient2Pac, q / 2 - cos(i / r * PI) * q / 2);
        }
    }

    /**
     * Fills mFiller; draw passes 10 and 255, giving 11 steps that become the menu alpha menuTfill.
     */
    public void animSpeed7(float r, float q) {
        for (int i = 0; i <= r; i++) {
            mFiller = append(mFiller, q / 2 - cos(i / r * PI) * q / 2);
        }
    }

    /**
     * Paints the Plane icon shown beside the "Plane" caption: two quads on the left, then the same
     * two mirrored by scale(-1, 1) inside push and pop, saved as backy.png.
     */
    public void baque() {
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

    /**
     * Drag-mode orientation on the main canvas; the names cross axes: dragY turns about X, dragZ
     * about Y and dragX about Z, the same order as every other drag branch.
     */
    public void cubeFieldRotate() {
        rotateX(dragY);
        rotateY(dragZ);
        rotateZ(dragX);
    }

    /**
     * Same drag rotation applied to the second-eye buffer pg, which keeps its own matrix.
     */
    public void cubeFieldRotatePG() {
        pg.rotateX(dragY);
        pg.rotateY(dragZ);
        pg.rotateZ(dragX);
    }

    /**
     * Paints the drag-mode icon: a spiral of 15 curve points whose radius grows by 14.4 design
     * units per radian up to 14PI/3, mirrored and turned before drawing, saved as dragy.png.
     * Because this icon is written last, setup uses its file to decide firstRun.
     */
    public void drag() {
        PNG.beginDraw();
        PNG.translate(PNG.width / 2, PNG.height / 2);
        PNG.rotate(-1.8479956f);
        PNG.scale(-1, 1);
        PNG.stroke(255);
        PNG.strokeWeight((PNG.width * 44) / 512);
        PNG.noFill();
        PNG.beginShape();
        for (float a = 0; a < 5 * PI; a += PI / 3) {
            PNG.curveVertex(cos(a) * (PNG.width * a * 14.4f / 512),
                    sin(a) * (PNG.width * a * 14.4f / 512));
        }
        PNG.endShape();
        PNG.endDraw();
        PNG.save("dragy.png");
        image(PNG, 0, 0);
    }

  /**
   * Scratch buffer for the icon methods; draw replaces it with a fresh horMult-square JAVA2D
   * buffer before each one.
   */
  PGraphics PNG;

  /**
   * Icon images read back from the saved PNG files in draw's first frame and drawn in the menu by
   * menuRoText.
   */
  PImage accelo, acceloMag, backy, dragy, inva, risor, xweye, xweye2;
  /**
   * Dark backdrop rectangle behind the second-eye view, built in draw's first frame.
   */
  PShape imgB;
  
  /**
   * Orientation angles from ori, replaced each frame by smoothy2's averages; the b set is the
   * alternative order used while gimbal is 1.
   */
  float aX, aY, aZ;
  float aXb, aYb, aZb;
  /**
   * Ring buffers for smoothy2; setup makes the X buffers 18 long and the Y and Z buffers 12, so X
   * is averaged over more frames.
   */
  float[] dataX;
  float[] dataY;
  float[] dataZ;
  float[] dataXb;
  float[] dataYb;
  float[] dataZb;
  /**
   * Per-frame copies of the smoothed angles that every rotation block reads; test mode replaces
   * them with the drag angles.
   */
  float nX, nY, nZ, nXb, nYb, nZb;
  /**
   * Ketai sensor manager, started in draw's first frame unless test is 1; its readings arrive in
   * onAccelerometerEvent and onMagneticFieldEvent.
   */
  KetaiSensor sensor;
  
  /**
   * Font built in setup at 2.75 percent of the height and also set on pg for its compass letters.
   */
  PFont RoboReg;
  /**
   * menuB is the round menu button made of stacked ellipses; menuP groups the menu panel
   * rectangles that menuPShow colours and moves.
   */
  PShape menuB, menuP;
  
  /**
   * Ketai gesture detector; surfaceTouchEvent passes touches to it, and it reports onDoubleTap,
   * onPinch and onRotate.
   */
  KetaiGesture gesture;
  PGraphics pg; // off-screen canvas for the second stereo view
  /**
   * Off-screen P2D buffers for the press circle, sized in setup to a bar cell, a portrait button,
   * a landscape button and the split button.
   */
  PGraphics PGbutBars, PGbutBigP, PGbutBigL, PGbutSpli;
  /**
   * Grey levels for the menu: bar glow, unlit bar cells, the two shadow lines and the button base.
   */
  int barGlow, barOff, barShado1, barShado2, butShado, butItSelf;
  /**
   * Screen fractions stored once in setup from integer arithmetic, e.g. h3l8 = height * 3 / 8,
   * which is also the fully open value of menuT.
   */
  float h3l8, w3l7, h15l16;
  // screen fractions computed once and reused instead of recomputing from width/height
  float h1l4, h1l3, h1l16;
  float h1l2, w1l2, h9l16;
  /**
   * butW and butH are scale amounts set in setup, e.g. for 1080 by 1920 with marg 34: butW = (489
   * + 34) / 978 = 0.535 and butH = (279 + 34) / 279 = 1.122, so a fully reshaped landscape button
   * has 0.465 of its width and 2.122 of its height.
   */
  float butW, butH, but2Pac;
  /**
   * sbpd1 is the target x of the menu button and sbpd2 its eased position; buttOr1 and buttOr2 do
   * the same for its arc angle; lift2 eases toward lift1, the z lift of the star plane.
   */
  float sbpd1, sbpd2, buttOr1, buttOr2, lift2;
  /**
   * s1 and s2 ease toward ssl and ssr; sl is half the tesseract edge and persp the 4D viewing
   * distance, both set in draw's first frame; z1 eases toward z2 as the zoom depth; mTr2 eases
   * toward mTr, the label turn.
   */
  float ssl, ssr, sl, persp, z1, z2, mTr, mTr2;
  /**
   * Divisor of the z1 ease: 24 after a double tap or menu toggle, 4 after an orientation change, 1
   * during a pinch so the depth follows at once.
   */
  float delay2 = 24;
  /**
   * delay3 eases s1 and s2 (2 or 8 as draw picks), delay4 the menu button's x.
   */
  float s1 = 1, s2 = 1, delay3 = 4, delay4 = 6;
  float delaybOr = 6;
  float XYdelay = 4;
  float lift1 = 0;
  float delayLift = 24;
  /**
   * ReHider1 pushes the "Reset View" hint off screen and eases toward ReHider2: h3l8 while the
   * menu is open, 0 while it is closed.
   */
  float ReHider1 = 0, ReHider2 = 0;
  float delayHider = 10;
  
  /**
   * Last ST that draw saw, used to catch an orientation change once.
   */
  int STCheck = 0;
  /**
   * Zoom target copied into z2 while the menu is closed; pinch and double tap set it.
   */
  float Size = 10;
  /**
   * 0 or 1 from onAccelerometerEvent: 1 when gravity lies along the device x axis, choosing the b
   * angle set and a Y-before-X turn order.
   */
  int gimbal = 0;
  /**
   * Angles subtracted from the sensor angles; draw captures them while a reset is held in inverted
   * mode and clears them while pB3 is 1.
   */
  float invX = 0, invY = 0, invZ = 0;
  /**
   * Cube spacing in the menu, set in draw from the screen ratio; the w values are the blend
   * factors between ratio 1 and sixtOnine.
   */
  float QuPiX = 1, QuPiY = 1;
  float wQuPiX = 1, wQuPiY = 1;
  /**
   * Numerator and denominator of each ratio below. sixtOnine is the upper screen-ratio bound for
   * the blended cube spacing; it must not equal 1, since the spacing divides by sixtOnine - 1.
   */
  float sixtOnineNum = 16, sixtOnineDen = 9, oneS87Num = 1, oneS87Den = 0.87f, sevo20Num = 7, sevo20Den = 20;
  /**
   * 16/9, 1/0.87 (about 1.149) and 7/20 = 0.35; they fix the ends of the linear blend draw uses
   * for wQuPiX and wQuPiY.
   */
  float sixtOnine = sixtOnineNum / sixtOnineDen;
  float oneS87 = oneS87Num / oneS87Den;
  float sevo20 = sevo20Num / sevo20Den;
  /**
   * 0 while the menu is open and 1 when closed; surfaceKeyDown reads it to choose between closing
   * the menu and leaving the app.
   */
  int state = 1;
  /**
   * Twist angle summed from onRotate; the Z turn in pB1 mode 2, zeroed by reset.
   */
  float multiRot = 0;
  /**
   * Divisor of the reset ease in rotations2; draw drops it from 18 to 8 at frame 180, so early
   * resets ease more slowly.
   */
  int roDilay = 18;
  /**
   * Which button column shifts by mOrW in menuPShow: ST 1 sets mOreL, ST -1 sets mOreR.
   */
  int mOreR = 0, mOreL = 1;
  /**
   * Direction of the buttons' slide-in offset: 1 in ST 0 and -1, -1 in ST 1.
   */
  int bSlide = 1;
  /**
   * Becomes 1 once a reset is pressed in inverted mode; the "Reset View" hint shows only while it
   * is below 1.
   */
  int ReRemind = 0;
  /**
   * Divisor of menuT in the cube lift, eased in ady toward 1.5 or 1.2.
   */
  float cubePosWerb = 1.7f;
  /**
   * w3l7 is still 0 when this initializer runs, because setup assigns it later; intro sets introC1
   * to h1l4 on its first call.
   */
  float introC1 = w3l7;
  float introC2 = 0;
  /**
   * intro adds 4 per call up to 400, so the intro lasts 100 calls; touches pass only after 200,
   * and several fades use 400 minus it as alpha.
   */
  int introCount = 0;
  /**
   * Button states: pB1 cycles 1 (sensor angles, compass letters), 2 (sensor X and Y, twist for Z)
   * and 0 (drag); pB2 1 shows the star plane; pB3 1 is normal and -1 inverts the sensor turn; pB4
   * is 1 only while a reset press is held; pB5 flips the stereo tilt.
   */
  int pB1 = 1, pB2 = 1, pB3 = 1, pB4 = -1, pB5 = -1;
  /**
   * Colour of the cube that takes the upper slot when the menu opens; draw sets it from the
   * selection only while menuT is 0.
   */
  int topCube = 3;
  /**
   * Current menu opening from the tr table, 0 closed to h3l8 open; many positions subtract it or
   * scale by menuT / h3l8.
   */
  float menuT = 0;
  /**
   * Menu alpha from mFiller, 0 to 255; several branches wait for exactly 255, the table's last
   * entry.
   */
  float menuTfill = 0;
  
  /**
   * Star grid spacing from draw's first frame: sideLength for starsAc, sideLengthy, kept even, for
   * stars and the compass letters.
   */
  int sideLength, sideLengthy;
  /**
   * 1 switches to a desk test: no sensors, and drag drives every rotation and the lighting; setup
   * sets it to 0.
   */
  int test;
  /**
   * 1 when setup found no dragy.png, so the first draw paints and saves the icons; it also blocks
   * the back-key exit.
   */
  int firstRun;
  /**
   * One-shot latches so Size and delay2 are set once per switch into or out of ST 1.
   */
  int TD, TD2;
  /**
   * stars is the flat grid with compass circles; starsAc the grid with raised points, drawn when
   * pB1 is not 1.
   */
  PShape stars, starsAc;
  /**
   * One row per grid point, 19 by 19 = 361, holding x, y, z; starSet and starSetAc overwrite it in
   * turn.
   */
  float[][] starArray;
  /**
   * Stereo strength from stereoTran, 0 to 0.5; it skews the frustum and tilts each eye's view by
   * up to 5 degrees.
   */
  float stereoT;
  
  /**
   * Main-canvas projection values, filled once in draw; the second set below is for pg.
   */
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
  
  /**
   * Menu greys and the three semi-transparent cube colours set in draw's first frame; soid is 1 or
   * -1 and picks the ST 1 or ST -1 label layout.
   */
  int c60Col, c61Col, c62Col, c63Col, cube1Col, cube2Col, cube3Col, soid;

  /**
   * First call builds icons, easing tables, geometry, shapes and sensors; frames up to 10 show
   * only the title; later frames advance state (transitions, rotations2, ori, smoothy2), ease the
   * layout values, then draw the menu button, the menu, the star plane, the cubes in mono or
   * stereo, and the closed-menu button.
   */
  @Override
  public void draw()
  {
    
    // Runs only while frameCount is at most 1; everything here uses sizes setup stored.
    if(frameCount <= 1){
      
      ST = 0;
      int horMult;
      // Icon size: height / 10 when the screen is at least as wide as tall, else width / 8; e.g.
      // 1080 by 1920 gives 135 pixels.
      if (h1l2 / w1l2 <= 1){
         horMult = round(height/10);
      }
      else {
        horMult = round(width/8);
      }
  
      // render the icon images through PNG before loading them
      if(firstRun == 1){
        // Each icon starts in a new, empty buffer because the icon methods draw without clearing.
        PNG = createGraphics(horMult,horMult,JAVA2D);
        acceli();
        PNG = createGraphics(horMult,horMult,JAVA2D);
        acceliMag();
        PNG = createGraphics(horMult,horMult,JAVA2D);
        reseta4();
        PNG = createGraphics(horMult,horMult,JAVA2D);
        inverta();
        PNG = createGraphics(horMult,horMult,JAVA2D);
        baque();
        PNG = createGraphics(horMult,horMult,JAVA2D);
        xwParaly();
        PNG = createGraphics(horMult,horMult,JAVA2D);
        xwParaly2();
        PNG = createGraphics(horMult,horMult,JAVA2D);
        drag();
      }
      // Loads the PNGs written now or on an earlier run; on later runs firstRun is 0 and only this
      // load happens.
      accelo = loadImage("accelo.png");
      acceloMag = loadImage("acceloMag.png");
      backy = loadImage("backy.png");
      inva = loadImage("inva.png");
      risor = loadImage("risor.png");
      xweye = loadImage("xweye.png");
      xweye2 = loadImage("xweye2.png");
      dragy = loadImage("dragy.png");
      // Each image is drawn once here; the background(0) below covers it in the same call.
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
  
      // Easing tables, filled once; they copy h3l8, butW, butH and but2Pac as they are now, which
      // setup has already set. tr gets 17 entries, mf 9, stereoTran 7, the three orientation
      // tables 9, 9 and 7, mFiller 11.
      animSpeed(16,h3l8);
      animSpeed2(8,64);
      animSpeed3(6,0.5f);
      animSpeed4(8,butW);
      animSpeed5(8,butH);
      animSpeed6(6,but2Pac);
      animSpeed7(10,255);
	    
	  // A height-to-width ratio of at most 4:3 shrinks the grid by 0.8 and the cube by 0.7. E.g.
	  // 1080 by 1920 (ratio 1.78) takes the else branch: sideLength 600, sideLengthy 343 made 344,
	  // sl 135, persp 135 * 400 / 80 = 675.
	  if(h1l2*2/(w1l2*2) <= 1024/768f) {
	    sideLength = round((height/16*5)*(0.8f)); 
	    sideLengthy = round(height/5.6f*0.8f);
	    // With an even spacing the integer halving of sideLengthy in starSet loses nothing.
	    if (sideLengthy % 2 == 1){ // keep an even size
	      sideLengthy++;
	    }
	    // E.g. 1536 by 2048 (ratio exactly 4:3): sl = round(192 * 0.7) = 134 and persp = round(0.7
	    // * 960) = 672.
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
	    
	    // The star plane starts 2 * sideLength below its target and rises as lift2 eases.
	    lift2 = sideLength*-2;
	  
      // Scales the unit corners to plus or minus sl on all four axes in both arrays; it multiplies
      // in place, so it must run once, which the frameCount guard ensures.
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
		
	  // 60-degree field of view. E.g. height 1920: cameraZ 1662.8, near plane 166.3, ymax 96 and
	  // xmax 54 with aspect 0.5625; every later frustum call scales these.
	  fov = PI/3.0f;
	  aspect = parseFloat(width) / parseFloat(height);
	  cameraZ = (height/2.0f) / tan(fov/2.0f);
	  ymax = cameraZ/10 * tan(fov/2); 
	  ymin = -ymax;
	  xmin = ymin * aspect;  
	  xmax = ymax * aspect;
	
	  // pg uses a 30-degree field on its half-height buffer; for a pg height of 960: cameraZ2
	  // 1791.4 and ymax2 48.
	  fov2 = PI/6.0f;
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
     // Alpha 180 of 255 leaves the cubes partly see-through where faces overlap.
     cube1Col = color(170, 0, 255, 180);
     cube2Col = color(41, 121, 255, 180);
     cube3Col = color(0, 230, 118, 180);
     
      ///////////////// menuT //////////////
	  menuT = 0;
      
      // Empty groups that the Set methods below add children to, so they must exist before those
      // calls.
      menuP = createShape(PShape.GROUP);
      menuB = createShape(PShape.GROUP);
	  stars = createShape(PShape.GROUP);
	  starsAc = createShape(PShape.GROUP);
	  starArray = new float[361][3];
      
	  // menuBSet uses the c6x colours set above, and the star methods use sideLength, sideLengthy
	  // and starArray prepared above.
	  menuBSet();
      menuPSet();
	  starSet();
	  starSetAc();
      
  // sensor and gesture are created only outside test mode.
  if(test != 1){
      sensor = new KetaiSensor(this);
      sensor.start();
      gesture = new KetaiGesture(this);
  }
  
  // ori2 turns the current sensor vectors into angles without counting a wrap; the loops then fill
  // the smoothing buffers with them so the first averages are not pulled toward zero.
  ori2();
        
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
      
      // Draws each overlay once in the first frame; the background(0) below clears the canvas
      // again.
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
    
    // Clears every frame, including whatever the first-frame block drew.
    background(0);  
    
    // Up to frame 10 only the title text in the else branch is drawn.
    if(frameCount > 10){
    
      // Forces the portrait state during the intro, overriding onAccelerometerEvent each frame.
      if( introCount < 400 ){
        ST = 0;
      }
      
      // Order matters: the tables step, the 4D corners turn, ori rebuilds the angles from the
      // latest sensor vectors, and smoothy2 averages them before they are copied into nX to nZb
      // below.
      transitions();
      rotations2();
      ori();
      smoothy2(); 
  
      // state mirrors menu for the back key.
      if(menu == 1){
        state = 0;
      }
        if(menu == -1){
          state = 1;
        }

      // The rotation blocks read these copies, so they hold the averaged angles, or the drag
      // angles in test mode.
      nX = aX;
      nY = aY;
      nZ = aZ;
      nXb = aXb;
      nYb = aYb;
      nZb = aZb;
      if(test == 1){
        nX = dragX;
        nY = dragY;
        nZ = dragZ;
        nXb = dragX;
        nYb = dragY;
        nZb = dragZ;
        multiRot = dragX;
      }
      
      // lift2 moves 1/24 of the way to lift1 per frame.
      lift2 += (lift1 - lift2)/delayLift;
      
      // Later blocks override earlier ones: with the menu closed in portrait the first sets z2 to
      // 0 and the next sets it to Size.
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
      // Landscape ST 1 with the menu shut gives s1 and s2 the targets 0.5 and 1.5 with the slower
      // divisor 8.
      if ( menuT == 0 && ST == 1 ){
          ssl = 0.5f;
          ssr = 1.5f;
          delay3 = 8;
      }
      
      // Portrait or ST -1 puts the menu button at the right edge; TD2, set while in ST 1, makes
      // the switch back reset the zoom once with the quick divisor 4.
      if ( ST == -1 || ST == 0 ){
         sbpd1 = width - h1l16;   
         TD = 1;
         if(TD2 == 1){
            Size = 0;
            delay2 = 4;
            TD2 = 0;
         }
      }
      
      if ( ST == 0 ) {
        bSlide = 1;
        buttOr1 = -PI/2;
      }
      // ST 1 moves the button to the left edge, points its arc to 0 and, once per entry through
      // TD, sets the zoom target to -h1l3.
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
      // ST -1 keeps the button on the right and turns its arc to -PI.
      if ( ST == -1 ){
        mOreR = 1;
        mOreL = 0;
        soid = -1;
        bSlide = 1;
        buttOr1 = -PI;
      }
      // With the menu open the labels turn by ST * PI / 2, e.g. -PI/2 in ST -1.
      if(menu == 1){
        mTr = ST*PI/2;
        ReHider2 = h3l8;
      }
      // On an orientation change the reset hint jumps out by h3l8 and then eases back through
      // ReHider1.
      if (ST != STCheck){
        ReHider1 = h3l8;
        STCheck = ST;
      }
    
      // eased animation values
      z1 += (z2 - z1)/delay2;
      
      // Each eased value moves 1/delay of its gap per frame, e.g. with delay 4 from 0 toward 100:
      // 25, 43.75, 57.8.
      s1 += (ssl - s1)/delay3;
      s2 += (ssr - s2)/delay3;
    
      // sbpd2 starts at -width * 10000 from setup, so the button slides in from far left: at width
      // 1080 it takes about 89 frames at divisor 6 to come within a pixel of its target.
      sbpd2 += (sbpd1 - sbpd2)/delay4;
      
      buttOr2 += (buttOr1 - buttOr2)/delaybOr;
  
      mTr2 += (mTr- mTr2)/XYdelay;
      
      ReHider1 += (ReHider2 - ReHider1)/delayHider;
  
      // While a reset is held in inverted mode the current angles become the offsets, so pB3 * (n
      // - inv) is 0 and the view snaps level; normal mode clears them.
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
      
      if ( pB3 == 1){
        invX = 0;
        invY = 0;
        invZ = 0;
      }
       
      // frustum() must be called every draw() loop.
      frustum( xmin, xmax, ymin, ymax, cameraZ /10, cameraZ * 10);
      // Depth test off so the 2D menu layers draw over one another in call order.
      hint(DISABLE_DEPTH_TEST);  
      
      // The reset hint shows while inverted, before the first inverted reset, with the menu not
      // fully faded in and outside drag mode.
      if(pB3==-1 && ReRemind < 1 && (menuTfill < 255) && pB1 != 0 ){
        resetRemind();
      }
  
      // Connectivity is checked every frame before ady reads oli and oliCH.
      nWork();
  
      ady();
      // The round button stays until the menu reaches full alpha, scaling up as menuT grows.
      if(menuTfill < 255){
        pushMatrix();
          translate(sbpd2, h15l16,0);
          // menuT/h3l8 grows from 0 as the menu opens, and x and y scale alike. With height 1000
          // the divisor is 20, so a distance of 600 gives scale 1 + 30*menuT/h3l8, which is 31
          // with the menu fully open.
          scale(1 + dist(0,h9l16,0,width-h1l16,h15l16,0)/(height*0.02f) * (menuT/h3l8),
                dist(0,h9l16,0,width-h1l16,h15l16,0)/(height*0.02f) * (menuT/h3l8) + 1,
                1);
          shape(menuB);
        popMatrix();
      }
      
      // Panel, press circle and labels are drawn only once the opening has begun.
      if(menuT != 0){
        menuPShow();
        PGbuttonIndicator();
        menuRoText();
      }
      
  //////// MENUS and BUTTONS ////////
  
   hint(ENABLE_DEPTH_TEST);
  
    // The star plane shows while pB2 is 1 and the menu is under about 59 percent open (menuT /
    // h3l8 * 255 below 150).
    if(pB2 == 1){
      if(menuT/h3l8*255 < 150){
  
        if(stereoT==0){
          pushMatrix();
            // Like the cube translation but with a fixed 1.7 divisor, so the plane does not follow
            // cubePosWerb.
            translate(w1l2,h1l2-menuT/1.7f, -menuT+z1);
      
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
                // Drag mode lowers the plane target to 1.8 sideLengths, e.g. -1080 for sideLength
                // 600; the sensor modes bring it back to 0.
                lift1 = -sideLength*(1.8f);
                cubeFieldRotate();
            }
            pushMatrix();
              // The plane shrinks as the menu opens: scale 1 at menuT 0, 0 at h3l8.
              scale(1-menuT/h3l8);
              translate(0,0,lift2 - sideLength/(1.4f));
	// Flat grid with compass circles in mode 1, raised grid otherwise.
	if(pB1 == 1) { shape(stars); }
	else {     shape(starsAc); }
        if(pB1 == 1 && pB3==1){
          // compass letters
          pushMatrix();
            // Each letter sits one grid step out and is turned to read outward.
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
      // Stereo: the vertical frustum window is skewed by stereoT and the scene tilted about X by
      // stereoT * PI/18 times -pB5; at stereoT 0.5 the window runs from 0.5 ymin to 1.5 ymax with
      // a 5-degree tilt.
      if(stereoT > 0) {
        frustum( xmin, xmax, ymin * (1-stereoT), ymax * (1+stereoT), cameraZ /10, cameraZ * 10);
        pushMatrix();
          translate(w1l2,h1l2-menuT/1.7f, -menuT+z1);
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
                // In stereo, drag mode lowers the plane further, to 3.2 sideLengths.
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
       // pg keeps its own font, size and alignment state, so they are set on each begin.
       pg.textFont(RoboReg);
       pg.textSize(height * 0.0275f);
       pg.textAlign(CENTER, CENTER);
       pg.hint(DISABLE_DEPTH_TEST);
       pg.background(0);
       pg.frustum( xmin2, xmax2, ymin2, ymax2, cameraZ2 /10, cameraZ2 * 10);
       // pg's camera pushes the scene back by its own height and lifts it with the menu as the
       // main view does; the z1 zoom is shared.
       pg.translate(pg.width/2, pg.height/2-menuT/1.7f,(-pg.height)-menuT+z1);
       // Opposite tilt to the main view's, giving the second eye.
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
                  // Letters in pg use alpha 210 instead of 160.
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
      // Frustum skewed the other way; the pg image is then laid over the middle band at h1l4 on
      // its dark backdrop, with depth test off around it so it overlays.
      frustum( xmin, xmax, ymin * (1+(stereoT)), ymax * (1-(stereoT)), cameraZ /10, cameraZ * 10);
      if(pB2 == 1 && menuTfill < 150){
        if(stereoT != 0){
          imageMode(CORNER);
          noTint();
          hint(DISABLE_DEPTH_TEST);
          shape(imgB);
          image(pg, 0, h1l4);
          hint(ENABLE_DEPTH_TEST);
        }
      }

      // During the intro the menu button fades in with alpha 400 - introCount, clamped at 255
      // until introCount passes 145.
      if ( introCount < 400 ){
        intro();
        if(menuTfill < 255){
          pushMatrix();
            translate(sbpd2,h15l16,0);
            fill(57,400 - introCount);
            ellipse(0, 0,
	            round(height*0.0500f), round(height*0.0500f)); 
          popMatrix();
        }
      }
      
      // From frame 180 resets ease with divisor 8 instead of 18.
      if( frameCount == 180 ){
        roDilay = 8;
      }

      // Skew used by the mono cubes and as the starting state for the stereo pairs.
      frustum( xmin, xmax, ymin * (1-(stereoT)), ymax * (1+(stereoT)), cameraZ /10, cameraZ * 10);
      
   // topCube follows the selected cube only while the menu is shut, so slots do not swap during
   // the animation.
   if(menuT == 0 && cube1 == 1) topCube = 1;
   if(menuT == 0 && cube2 == 1) topCube = 2;
   if(menuT == 0 && cube3 == 1) topCube = 3;
   // spacing of the three cubes in the menu, depending on the screen ratio
   if(menu == 1 && menuTfill < 255){
     // Width at least the height: QuPiX = w3l7 (0.87 times 1 / 0.87) and QuPiY = 0.3045 * w3l7.
     if( h1l2 / w1l2 <= 1) {
       QuPiX = w3l7*0.87f*(1/0.87f);
       QuPiY = w3l7*0.87f*(0.35f);
     }
     else if(h1l2 / w1l2 > 1 && h1l2 / w1l2 < sixtOnine) {
       // Between ratio 1 and 16/9 both factors blend linearly: wQuPiX runs from 1/0.87 down to 1
       // and wQuPiY from 0.35 up to 1, matching the neighbouring branches at both ends. E.g. ratio
       // 1.5 gives wQuPiX 1.053 and wQuPiY 0.768.
       wQuPiX = ((1-oneS87)/(sixtOnine-1))*((h1l2 / w1l2))+(1-((1-oneS87)*sixtOnine/(sixtOnine-1)));
       wQuPiY = ((1-sevo20)/(sixtOnine-1))*((h1l2 / w1l2))+(1-((1-sevo20)*sixtOnine/(sixtOnine-1)));
       QuPiX = w3l7*0.87f*(wQuPiX);
       QuPiY = w3l7*0.87f*(wQuPiY);
     }
     else {
       // Taller than 16/9: equal spacing of 0.87 * w3l7 on both axes.
       QuPiX = w3l7*0.87f;
       QuPiY = w3l7*0.87f; 
     }
   }
   
   pushMatrix();
     // Cube group origin; -introC1 * 3 + introC2 * 3 starts near -3 * h1l4 and shrinks as introC2
     // eases to h1l4, so the cubes drop in from above, e.g. at height 1920 from -1440 to about
     // -1337 after one frame.
     translate(w1l2,h1l2-menuT/cubePosWerb - introC1*3 + introC2*3, -menuT+z1); 
     
     // cube1 selected: the open menu adds colour 3 and colour 2 copies, and the selected colour 1
     // is drawn once in mono or twice in stereo. The same layout repeats for cube2 and cube3 below
     // and in CubicSelect.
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
           // The third argument picks the colour: 1, 2 or 3 for cube1Col, cube2Col, cube3Col.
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
        // Stereo pair: each copy sets its own frustum skew and tilt, opposite in sign; as the menu
        // opens the pair shifts by up to w3l7, left for cube1, right for cube3 and not at all for
        // cube2.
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
            // xi offsets the projected corners in screen x; at menuT equal to h3l8 the shift is
            // -w3l7.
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
      
      // cube2 selected: the open menu adds colours 1 and 3.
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
        
        // With menuT at 0 none of the three translations apply and colour 2 stays at the centre.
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
              
      // cube3 selected: the open menu adds colours 1 and 2.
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

      // Removes the stereo skew for the closing overlay.
      frustum( xmin, xmax, ymin, ymax, cameraZ /10, cameraZ * 10);
      // menu button with its direction arc
      if(menuT == 0){
        // Closed-menu button: a dim disc with a 240-degree arc turned by buttOr2; the radius is
        // height * 16 / 800, e.g. 38 pixels at height 1920.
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
      // Until frame 11 only the title is drawn.
      fill(255);
      text("Stereoscopic Tesseract \n& Compass", w1l2, h1l2);
    }
 }

  /**
   * z results of the three rotated axes, combined into the light direction in drawFaces.
   */
  float acAxisXz;
  float acAxisYz;
  float acAxisZz;
  float h3l2;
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
  PVector vA;
  PVector vB;
  /**
   * Ambient floor: a face turned fully away still gets 1.1 percent of its colour.
   */
  float BGlight = 0.011F;
  /**
   * Perspective factors of the current face's four corners.
   */
  float p1 = 0.0F;
  float p2 = 0.0F;
  float p3 = 0.0F;
  float p4 = 0.0F;
  /**
   * Title drop, eased toward h1l4 once introCount passes 70.
   */
  float introC4 = 0.0F;

  //---> PERSPECTIVER
  public void drawFaces(float xi, float yi, int cubCol) {

    // Draw faces using the projected points:
    beginShape(QUADS);
    // Emits all 24 faces as one QUADS shape in the current transform: each face is projected from
    // 4D, lit from the normal of its projected corners and filled with the colour cubCol picks.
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
      // Perspective divide along w: a corner at w = -sl grows and one at +sl shrinks, e.g. persp
      // 675 and sl 135 give 675 / 540 = 1.25 and 675 / 810 = 0.833, so the w = +sl cell is drawn
      // 1.5 times smaller than the w = -sl cell.
      p2 = persp / (vertices[idx1][3] + persp);
      p3 = persp / (vertices[idx2][3] + persp);
      p4 = persp / (vertices[idx3][3] + persp);

      // Three projected corners of the face, used for its normal
      lightVecA.set(v0[0] * p1, v0[1] * p1, v0[2] * p1);
      lightVecB.set(v1[0] * p2, v1[1] * p2, v1[2] * p2);
      lightVecC.set(v2[0] * p3, v2[1] * p3, v2[2] * p3);

      // Two edge vectors from three projected corners; their cross product below is the face
      // normal.
      vA = PVector.sub(lightVecA, lightVecB);
      vB = PVector.sub(lightVecA, lightVecC);

      // The light follows the cube's rotation: after resetMatrix only the turn is applied, and
      // modelZ of points 100 units along each axis gives the three components.
      if (pB1 == 1) {
        pushMatrix();
        resetMatrix();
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
        // Drag mode takes the light from the third column of dragAxi with y negated.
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

      // Test mode lights from the drag frame whatever pB1 is.
      if (test == 1) {
        lightVector.set(dragAxi[0][2], -dragAxi[1][2], dragAxi[2][2]);
      }

      // After normalizing, the dot product below is the cosine of the angle between light and
      // normal.
      lightVector.normalize();
      lightVecN = vA.cross(vB);
      // Turning the normal toward the light makes the winding order of a face irrelevant; the max
      // below then only guards against rounding.
      if (PVector.angleBetween(lightVecN, lightVector)>PI/2) {
        lightVecN = vB.cross(vA);
      }
      lightVecN.normalize();
      // Lighting
      float diff = max(0, lightVector.dot(lightVecN)); // Illuminance from the angle of incidence
      // Light runs from 0.011 to 1, e.g. a face at 60 degrees to the light gets 0.5 * 0.989 +
      // 0.011 = 0.5055; lerpColor blends from transparent black to the cube colour by it.
      float Light = diff*(1-BGlight)+BGlight;
      if (cubCol == 1) {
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
      // Only x and y take the offsets; z keeps the projected depth.
      vertex(v1[0]*p2+xi, v1[1]*p2+yi, v1[2]*p2);
      vertex(v2[0]*p3+xi, v2[1]*p3+yi, v2[2]*p3);
      vertex(v3[0]*p4+xi, v3[1]*p4+yi, v3[2]*p4);
    }
    endShape();
  }
  //<--- PERSPECTIVER
  //---> Sketchy sketch
  public void intro() {
    // Runs in the first frame and then while introCount is below 400: introC2 eases toward h1l4 by
    // a fourteenth per call for the cube drop, and introC4 starts the same ease after introCount
    // passes 70, about 18 calls in.
    introC1 = h1l4;
    introC2+=(introC1 - introC2)/14.0F;
    if (introCount > 70) {
      introC4+=(introC1 - introC4)/14.0F;
    }
    // 4 per call, so 100 calls to reach 400.
    if (introCount < 400) introCount+=4;

    frustum(xmin, xmax, ymin, ymax, cameraZ/10.0F, 10.0F*cameraZ);
    hint(DISABLE_DEPTH_TEST);

    // Fade out a black cover and slide the title in
    fill(0, 400-introCount);
    // The cover's alpha 400 - introCount stays clamped at 255 until introCount passes 145, then
    // falls to 0 at 400.
    rect(0, 0, width, height);
    fill(255, 400-introCount);
    // The title moves down from the centre by introC4, heading toward h1l4 lower.
    text("Stereoscopic Tesseract \n& Compass", w1l2, h1l2+introC4);

    hint(ENABLE_DEPTH_TEST);
  }
  //<--- Sketchy sketch

  //---> HUD PNGs
  public void inverta() {
    // Paints the invert icon: four thick line segments and four triangular heads, each head placed
    // after turning the canvas by 0, PI, PI/2 or 3PI/2; saved as inva.png.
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
    PNG.save("inva.png");
    image(PNG, 0, 0);
  }
  //<--- HUD PNGs

  //---> Menu
  public void menuBSet() {
    // Four stacked ellipses, each one pixel smaller than the previous
    if (test == 1) {
      // Test mode passes the corner (-size/2, -size/2); the other branch passes 0, 0.
      fill(c63Col);
      // Each layer takes the fill set just before it. E.g. height 800: base 40, offset -20,
      // sizes 43, 42, 41, 40.
      PShape layer3 = createShape(ELLIPSE, -round(height * 0.05F)/2, -round(height * 0.05F)/2, round(height * 0.05F)+3, round(height * 0.05F)+3);
      fill(c62Col);
      PShape layer2 = createShape(ELLIPSE, -round(height * 0.05F)/2, -round(height * 0.05F)/2, round(height * 0.05F)+2, round(height * 0.05F)+2);
      fill(c61Col);
      PShape layer1 = createShape(ELLIPSE, -round(height * 0.05F)/2, -round(height * 0.05F)/2, round(height * 0.05F)+1, round(height * 0.05F)+1);
      fill(c60Col);
      PShape layer0 = createShape(ELLIPSE, -round(height * 0.05F)/2, -round(height * 0.05F)/2, round(height * 0.05F), round(height * 0.05F));

      // Added largest and darkest first, so each smaller, lighter layer draws over the last: 13,
      // 21, 33, then 57 in the middle, leaving thin darker rims.
      menuB.addChild(layer3);
      menuB.addChild(layer2);
      menuB.addChild(layer1);
      menuB.addChild(layer0);
    } else {

      fill(c63Col);
      PShape layer3 = createShape(ELLIPSE, 0, 0, round(height * 0.05F)+3, round(height * 0.05F)+3);
      fill(c62Col);
      PShape layer2 = createShape(ELLIPSE, 0, 0, round(height * 0.05F)+2, round(height * 0.05F)+2);
      fill(c61Col);
      PShape layer1 = createShape(ELLIPSE, 0, 0, round(height * 0.05F)+1, round(height * 0.05F)+1);
      fill(c60Col);
      PShape layer0 = createShape(ELLIPSE, 0, 0, round(height * 0.05F), round(height * 0.05F));

      menuB.addChild(layer3);
      menuB.addChild(layer2);
      menuB.addChild(layer1);
      menuB.addChild(layer0);
    }
  }

  // Builds the menu group; the children are read back by their index afterwards
  public void menuPSet() {
    // Background sized to the top h9l16 of the screen; menuPShow moves it down by h9l16 once the
    // menu is fully faded in.
    ibckGrnd = createShape(RECT, 0, 0, width, h9l16);
    ibarGlw = createShape(RECT, 0, h9l16-1, width, 1);
    // Six bar cells, each w1l6 square, across the width at y h9l16, one per rotation plane.
    ibar1 = createShape(RECT, 0, h9l16, w1l6, w1l6);
    ibar2 = createShape(RECT, w1l6, h9l16, w1l6, w1l6);
    ibar3 = createShape(RECT, w1l3, h9l16, w1l6, w1l6);
    ibar4 = createShape(RECT, w1l2, h9l16, w1l6, w1l6);
    ibar5 = createShape(RECT, w2l3, h9l16, w1l6, w1l6);
    ibar6 = createShape(RECT, w5l6, h9l16, w1l6, w1l6);
    // Two one-pixel shadow lines under the bar; menuPShow slides them in from the right.
    ibarSh1 = createShape(RECT, 0, h9l16+w1l6, width, 1);
    ibarSh2 = createShape(RECT, 0, h9l16+w1l6+1, width, 1);
    // Transparent default fill for the eight button rectangles; menuPShow gives five of them
    // visible fills each frame.
    fill(0, 0.0F);
    // All buttons are created at the origin with the portrait size; menuPShow scales and moves
    // them each frame.
    ibutSh1 = createShape(RECT, 0, 0, w1l2-(marg*1.5F), (h7l16-w1l6)/2.0F-(marg*1.5F));
    ibutSh2 = createShape(RECT, 0, 0, w1l2-(marg*1.5F), (h7l16-w1l6)/2.0F-(marg*1.5F));
    ibutSh3 = createShape(RECT, 0, 0, w1l2-(marg*1.5F), (h7l16-w1l6)/2.0F-(marg*1.5F));
    ibutSh4 = createShape(RECT, 0, 0, w1l2-(marg*1.5F), (h7l16-w1l6)/2.0F-(marg*1.5F));
    ibut1 = createShape(RECT, 0, 0, w1l2-(marg*1.5F), (h7l16-w1l6)/2.0F-(marg*1.5F));
    ibut2 = createShape(RECT, 0, 0, w1l2-(marg*1.5F), (h7l16-w1l6)/2.0F-(marg*1.5F));
    ibut3 = createShape(RECT, 0, 0, w1l2-(marg*1.5F), (h7l16-w1l6)/2.0F-(marg*1.5F));
    ibut4 = createShape(RECT, 0, 0, w1l2-(marg*1.5F), (h7l16-w1l6)/2.0F-(marg*1.5F));

    // Add order is draw order and fixes the indices read back below: background, glow, bar cells,
    // shadows, button shadows, buttons.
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
    // Points the fields at the group's children by index, so later setFill and transform calls act
    // on what shape(menuP) draws.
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

  /**
   * Each frame: colours the panel parts from their highlight values and menuTfill, places the
   * buttons for the current layout, draws the group once, then undoes the button transforms so
   * they start from the origin again next frame.
   */
  public void menuPShow() {
    // Until fully faded in, the background is a black sheet over the top part; at 255 it moves
    // down to the lower area and turns grey c60Col.
    if (menuTfill < 255) {
      ibckGrnd.resetMatrix();
      ibckGrnd.setFill(color(0));
    }
    if (menuTfill == 255) {
      ibckGrnd.resetMatrix();
      ibckGrnd.translate(0, h9l16, 0);
      ibckGrnd.setFill(c60Col);
    }
    // Bar cells brighten from 33 to 97 as their mf value rises to 64.
    ibarGlw.setFill(color(barGlow, menuTfill));
    ibar1.setFill(color(barOff+menuBXY, menuTfill));
    ibar2.setFill(color(barOff+menuBXZ, menuTfill));
    ibar3.setFill(color(barOff+menuBXW, menuTfill));
    ibar4.setFill(color(barOff+menuBYZ, menuTfill));
    ibar5.setFill(color(barOff+menuBYW, menuTfill));
    ibar6.setFill(color(barOff+menuBZW, menuTfill));
    ibarSh1.resetMatrix();
    ibarSh1.setFill(color(barShado1, menuTfill));
    // Shadows sit h3l2 - 4 * menuT to the right and land at about 0 when fully open, since h3l2 is
    // about 4 * h3l8: height 1920 gives 2880 - 4 * 720 = 0.
    ibarSh1.translate(h3l2-menuT*4, 0, 0);
    ibarSh2.resetMatrix();
    ibarSh2.setFill(color(barShado2, menuTfill));
    ibarSh2.translate(h3l2-menuT*4, 0, 0);
    // Button positions; they slide in while menuT grows
    float iwO = h9l16+w1l6+((h7l16-w1l6)/2.0F)+marg/2.0F+((h3l8-menuT)/3)-mOrH*(((h7l16-w1l6)/2.0F)-(marg*1.5F))+mOr2Pac*(((h7l16-w1l6)/2.0F)-(marg*1.5F));
    // (h3l8 - menuT) / 3 slides the buttons in and shrinks to 0 when fully open, e.g. 120 pixels
    // halfway at height 1920; bSlide sets its direction, mOrW times mOreL or mOreR shifts one
    // column for landscape, and iwO is the lower split button, which mOr2Pac moves down as the ST
    // 1 split opens.
    float iwB1 = bSlide*(h3l8-menuT)/3+(marg)+(mOrW)*(w1l2-marg*1.5F)*mOreL;
    float ihB1 = h9l16+w1l6+marg+((h3l8-menuT)/3);
    float iwB2 = bSlide*(h3l8-menuT)/3+(marg)+(mOrW)*(w1l2-marg*1.5F)*mOreR;
    float ihB2 = h9l16+w1l6+((h7l16-w1l6)/2.0F)+(marg/2.0F)+((h3l8-menuT)/3)-(mOrH)*(((h7l16-w1l6)/2.0F)-(marg*1.5F));
    float iwB3 = w1l2+bSlide*(h3l8-menuT)/3+marg/2.0F+(mOrW)*(w1l2-marg*1.5F)*mOreL;
    float ihB3 = h9l16+w1l6+marg+((h3l8-menuT)/3);
    float iwB4 = bSlide*(h3l8-menuT)/3+w1l2+marg/2.0F+(mOrW)*(w1l2-marg*1.5F)*mOreR;
    float ihB4 = h9l16+w1l6+((h7l16-w1l6)/2.0F)+(marg/2.0F)+((h3l8-menuT)/3)-(mOrH)*(((h7l16-w1l6)/2.0F)-(marg*1.5F));

    ibutSh2.setFill(color(butItSelf+menuB5, menuTfill));
    // Scale then translate; the end of the method undoes them in reverse, dividing by the same
    // factors, which stay non-zero as long as marg is smaller than the button width (so butW is
    // below 1) and mOr2Pac grows only after mOrH reaches butH.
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
    // Draws the whole panel in add order.
    shape(menuP);
    // Undo the per-frame transforms
    ibutSh2.translate(-iwB2, -iwO, 0);
    // Inverse scale after the translation back, the reverse of the order applied above, so the
    // next frame starts from the same base.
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

	float w5l12;
	float w7l12;
	float w11l12;
	float w1l12;
	
	/**
	 * Writes the menu text and icons: six plane labels with their angle in degrees over the bar,
	 * then the button captions with icons in one of three layouts, portrait while mOrH is 0, and
	 * turned a quarter each way for soid 1 and -1 once mOrH grows. imageMode CENTER here and
	 * textAlign CENTER from setup centre everything on the given points.
	 */
	public void menuRoText() {
		imageMode(CENTER);
		// Rotation-plane labels get brighter while their plane angle is non-zero
		fill(117 + menuBXY * 2.078125f + (rXYc / (rXYc + 0.001f) * 107.107f), menuTfill);
		pushMatrix();
		// Labels sit at the cell centres, odd twelfths of the width, sliding by (h3l8 - menuT) / 6
		// while the menu opens.
		translate(round(w1l12), round(h9l16 + w1l12 + ((h3l8 - menuT) / 6)), 0);
		// Turns each label by mTr2 so it reads upright in landscape.
		rotateZ(mTr2);
		// rotations2 keeps rXYc between 0 and 2PI, so the shown value runs from 0 to 360.
		text("XY \n" + round(degrees(rXYc)) + "°", 0, 0);
		popMatrix();
		
		// E.g. a plane switched off at angle 0 gets 117; switched on with menuBXZ at 64 and an
		// angle above about 0.01 it gets 117 + 133 + 107 = 357, clamped to 255.
		fill(117 + menuBXZ * 2.078125f + (rXZc / (rXZc + 0.001f) * 107.107f), menuTfill);
		pushMatrix();
		translate(round(w1l4), round(h9l16 + w1l12 + ((h3l8 - menuT) / 6)), 0);
		rotateZ(mTr2);
		text("XZ \n" + round(degrees(rXZc)) + "°", 0, 0);
		popMatrix();
		
		fill(117 + menuBXW * 2.078125f + (rXWc / (rXWc + 0.001f) * 107.107f), menuTfill);
		pushMatrix();
		translate(round(w5l12), round(h9l16 + w1l12 + ((h3l8 - menuT) / 6)), 0);
		rotateZ(mTr2);
		text("XW " + "\n" + round(degrees(rXWc)) + "°", 0, 0);
		popMatrix();
		
		fill(117 + menuBYZ * 2.078125f + (rYZc / (rYZc + 0.001f) * 107.107f), menuTfill);
		pushMatrix();
		translate(round(w7l12), round(h9l16 + w1l12 + ((h3l8 - menuT) / 6)), 0);
		rotateZ(mTr2);
		text("YZ \n" + round(degrees(rYZc)) + "°", 0, 0);
		popMatrix();
		
		fill(117 + menuBYW * 2.078125f + (rYWc / (rYWc + 0.001f) * 107.107f), menuTfill);
		pushMatrix();
		translate(round(w3l4), round(h9l16 + w1l12 + ((h3l8 - menuT) / 6)), 0);
		rotateZ(mTr2);
		text("YW \n" + round(degrees(rYWc)) + "°", 0, 0);
		popMatrix();
		
		fill(117 + menuBZW * 2.078125f + (rZWc / (rZWc + 0.001f) * 107.107f), menuTfill);
		pushMatrix();
		translate(round(w11l12), round(h9l16 + w1l12 + ((h3l8 - menuT) / 6)), 0);
		rotateZ(mTr2);
		text("ZW \n" + round(degrees(rZWc)) + "°", 0, 0);
		popMatrix();
		
		// Portrait layout; its alpha drops as mOrW grows, reaching 0 when mOrW equals butW.
		if (mOrH == 0) {
			// Captions brighten from 97 to 255 as the button's mf value rises to 64.
			fill((-36+133) + menuB1 * 2.46875f, menuTfill - (mOrW / butW * 255.0f));
			
			if (pB1 == 1) {
				// Angles are shown less their whole turns: nY carries 2PI * rY from ori's
				// unwrapping, so subtracting rY * 360 brings it back, e.g. 7.0 rad with rY 1 shows
				// 401 - 360 = 41 degrees. The labels follow the turn order: X shows nY, Y nZ and Z
				// nX.
				if (gimbal == 0) text("X: " + (round(((nY - invY) * 180 / PI)) - rY * 360) + "°" + "\n" + "Y: " + (round(((nZ - invZ) * 180 / PI)) - rZ * 360) + "°" + "\n" + "Z: " + (round(((nX - invX) * 180 / PI)) - rX * 360) + "°", round(marg + ((w1l2 - (marg * 1.5f)) / 4) + ((w1l2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)), round(h9l16 + w1l6 + marg + (((h7l16 - w1l6) / 2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)));
				else text("X: " + (round(((nYb - invY) * 180 / PI)) - rYb * 360) + "°" + "\n" + "Y: " + (round(((nZb - invZ) * 180 / PI)) - rZb * 360) + "°" + "\n" + "Z: " + (round(((nXb - invX) * 180 / PI)) - rXb * 360) + "°", round(marg + ((w1l2 - (marg * 1.5f)) / 4) + ((w1l2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)), round(h9l16 + w1l6 + marg + (((h7l16 - w1l6) / 2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)));
			}
			if (pB1 == 2) {
				// Java's % keeps the sign, so a negative twist shows a negative Z angle.
				if (gimbal == 0) text("X: " + (round(((nY - invY) * 180 / PI)) - rY * 360) + "°" + "\n" + "Y: " + (round(((nZ - invZ) * 180 / PI)) - rZ * 360) + "°" + "\n" + "Z: " + round(multiRot * 180 / PI) % 360 + "°", round(marg + ((w1l2 - (marg * 1.5f)) / 4) + ((w1l2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)), round(h9l16 + w1l6 + marg + (((h7l16 - w1l6) / 2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)));
				else text("X: " + (round(((nYb - invY) * 180 / PI)) - rYb * 360) + "°" + "\n" + "Y: " + (round(((nZb - invZ) * 180 / PI)) - rZb * 360) + "°" + "\n" + "Z: " + round(multiRot * 180 / PI) % 360 + "°", round(marg + ((w1l2 - (marg * 1.5f)) / 4) + ((w1l2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)), round(h9l16 + w1l6 + marg + (((h7l16 - w1l6) / 2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)));
			}
			if (pB1 == 0) {
				text("X: " + round(dragY * 180 / PI) + "°" + "\n" + "Y: " + round(dragZ * 180 / PI) + "°" + "\n" + "Z: " + round(dragX * 180 / PI) + "°", round(marg + ((w1l2 - (marg * 1.5f)) / 4) + ((w1l2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)), round(h9l16 + w1l6 + marg + (((h7l16 - w1l6) / 2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)));
			}
			// Icons draw a quarter button width left of the button centre and the text a quarter
			// right.
			tint((127+20) + menuB1 * 2.46875f, menuTfill - (mOrW / butW * 255.0f));
			if (pB1 == 1) image(acceloMag, round(-((w1l2 - (marg * 1.5f)) / 4) + marg + ((w1l2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)), round(h9l16 + w1l6 + marg + (((h7l16 - w1l6) / 2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)));
			else if (pB1 == 2) image(accelo, round(-((w1l2 - (marg * 1.5f)) / 4) + marg + ((w1l2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)), round(h9l16 + w1l6 + marg + (((h7l16 - w1l6) / 2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)));
			else image(dragy, round(-((w1l2 - (marg * 1.5f)) / 4) + marg + ((w1l2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)), round(h9l16 + w1l6 + marg + (((h7l16 - w1l6) / 2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)));
				
			fill((-36+133) + menuB3 * 2.46875f, menuTfill - (mOrW / butW * 255.0f));
			text("Invert", round(marg + ((w1l2 - (marg * 1.5f)) / 4) + ((w1l2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)), round(h9l16 + w1l6 + (h7l16 - w1l6) / 2 + (marg / 2) + (((h7l16 - w1l6) / 2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)));
			tint((127+20) + menuB3 * 2.46875f, menuTfill - (mOrW / butW * 255.0f));
			image(inva, round(-((w1l2 - (marg * 1.5f)) / 4) + marg + ((w1l2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)), round(h9l16 + w1l6 + (h7l16 - w1l6) / 2 + (marg / 2) + (((h7l16 - w1l6) / 2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)));
			
			fill((-36+133) + menuB2 * 2.46875f, menuTfill - (mOrW / butW * 255.0f));
			text("Plane", round(w1l2 + marg / 2 + ((w1l2 - (marg * 1.5f)) / 4) + ((w1l2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)), round(h9l16 + w1l6 + marg + (((h7l16 - w1l6) / 2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)));
			tint((127+20) + menuB2 * 2.46875f, menuTfill - (mOrW / butW * 255.0f));
			image(backy, round(-((w1l2 - (marg * 1.5f)) / 4) + w1l2 + marg / 2 + ((w1l2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)), round(h9l16 + w1l6 + marg + (((h7l16 - w1l6) / 2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)));
				
			fill((-36+133) + menuB4 * 2.46875f, menuTfill - (mOrW / butW * 255.0f));
			text("Reset", round(w1l2 + marg / 2 + ((w1l2 - (marg * 1.5f)) / 4) + ((w1l2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)), round(h9l16 + w1l6 + (h7l16 - w1l6) / 2 + (marg / 2) + (((h7l16 - w1l6) / 2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)));
			tint((127+20) + menuB4 * 2.46875f, menuTfill - (mOrW / butW * 255.0f));
			image(risor, round(-((w1l2 - (marg * 1.5f)) / 4) + w1l2 + marg / 2 + ((w1l2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)), round(h9l16 + w1l6 + (h7l16 - w1l6) / 2 + (marg / 2) + (((h7l16 - w1l6) / 2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)));
		}
			
		// ST 1 layout, turned +90 degrees; the split column shows the invert icon above and the
		// eye icon for pB5 below (xweye for 1, xweye2 for -1), fading in with mOr2Pac.
		if (mOrH > 0 && soid == 1) {
			pushMatrix();
			// Column step is (width - 5 * marg) / 8, e.g. 113.75 at width 1080 with marg 34.
			translate(round(marg+ ((-h3l8 + menuT) / 6) + (width - (marg * 5)) / 8), round(h9l16 + w1l6 + marg + (((h7l16 - w1l6) / 2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)), 0);
			rotateZ(PI/2);
			tint((127+20) + menuB3 * 2.46875f, menuTfill - (255.0f * (but2Pac - mOr2Pac) / but2Pac));
			image(inva, 0, 0);
			popMatrix();
			
			fill(255 - menuB5 * 2.46875f, menuTfill - (255.0f * (but2Pac - mOr2Pac) / but2Pac));
			if (pB5 == 1) {
				pushMatrix();
				translate(round(marg+ ((-h3l8 + menuT) / 6) + (width - (marg * 5)) / 8), round(h9l16 + w1l6 + (h7l16 - w1l6) / 2 + (marg / 2) + (((h7l16 - w1l6) / 2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)), 0);
				rotateZ(PI/2);
				tint((127+20) + menuB5 * 2.46875f, menuTfill - (255.0f * (but2Pac - mOr2Pac) / but2Pac));
				image(xweye, 0, 0);
				popMatrix();
			}
			if (pB5 == -1) {
				pushMatrix();
				translate(round(marg+ ((-h3l8 + menuT) / 6) + (width - (marg * 5)) / 8), round(h9l16 + w1l6 + (h7l16 - w1l6) / 2 + (marg / 2) + (((h7l16 - w1l6) / 2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)), 0);
				rotateZ(PI/2);
				tint((127+20) + menuB5 * 2.46875f, menuTfill - (255.0f * (but2Pac - mOr2Pac) / but2Pac));
				image(xweye2, 0, 0);
				popMatrix();
			}
			
			// Alpha grows with mOrH, from menuTfill - 255 at 0 to full at butH.
			fill((-36+133) + menuB1 * 2.46875f, menuTfill - (255.0f * (butH - mOrH) / butH));
			pushMatrix();
			translate(round(marg*2 + ((-h3l8 + menuT) / 6) + ((width - (marg * 5)) / 8)*3), round(- (-h3l8 + menuT) / 6 + (height - ((h7l16 - w1l6)/2))), 0);
			rotateZ(PI/2);
			if (pB1 == 1) {
				if (gimbal == 0) text("X: " + (round(((nY - invY) * 180 / PI)) - rY * 360) + "°" + "\n" + "Y: " + (round(((nZ - invZ) * 180 / PI)) - rZ * 360) + "°" + "\n" + "Z: " + (round(((nX - invX) * 180 / PI)) - rX * 360) + "°", round((h7l16 - w1l6 - marg*2)/4), 0);
				else text("X: " + (round(((nYb - invY) * 180 / PI)) - rYb * 360) + "°" + "\n" + "Y: " + (round(((nZb - invZ) * 180 / PI)) - rZb * 360) + "°" + "\n" + "Z: " + (round(((nXb - invX) * 180 / PI)) - rXb * 360) + "°", round((h7l16 - w1l6 - marg*2)/4), 0);
			}
			if (pB1 == 2) {
				if (gimbal == 0) text("X: " + (round(((nY - invY) * 180 / PI)) - rY * 360) + "°" + "\n" + "Y: " + (round(((nZ - invZ) * 180 / PI)) - rZ * 360) + "°" + "\n" + "Z: " + round(multiRot * 180 / PI) % 360 + "°", round((h7l16 - w1l6 - marg*2)/4), 0);
				else text("X: " + (round(((nYb - invY) * 180 / PI)) - rYb * 360) + "°" + "\n" + "Y: " + (round(((nZb - invZ) * 180 / PI)) - rZb * 360) + "°" + "\n" + "Z: " + round(multiRot * 180 / PI) % 360 + "°", round((h7l16 - w1l6 - marg*2)/4), 0);
			}
			if (pB1 == 0) {
				text("X: " + round(dragY * 180 / PI) + "°" + "\n" + "Y: " + round(dragZ * 180 / PI) + "°" + "\n" + "Z: " + round(dragX * 180 / PI) + "°", round((h7l16 - w1l6 - marg*2)/4), 0);
			}
			tint((127+20) + menuB1 * 2.46875f, menuTfill - (255.0f * (butH - mOrH) / butH));
			if (pB1 == 1) image(acceloMag, round(-(h7l16 - w1l6 - marg*2)/4), 0);
			else if (pB1 == 2) image(accelo, round(-(h7l16 - w1l6 - marg*2)/4), 0);
			else image(dragy, round(-(h7l16 - w1l6 - marg*2)/4), 0);
			popMatrix();
			
			fill((-36+133) + menuB4 * 2.46875f, menuTfill - (255.0f * (butH - mOrH) / butH));
			pushMatrix();
			translate(round((-h3l8 + menuT) / 6 + (w1l2 + marg/2) + ((width - (marg * 5)) / 8)), round(- (-h3l8 + menuT) / 6 + (height - ((h7l16 - w1l6)/2))), 0);
			rotateZ(PI/2);
			text("Reset", round((h7l16 - w1l6 - marg*2)/4), 0);
			tint((127+20) + menuB4 * 2.46875f, menuTfill - (255.0f * (butH - mOrH) / butH));
			image(risor, round(-(h7l16 - w1l6 - marg*2)/4), 0);
			popMatrix();
			
			fill((-36+133) + menuB2 * 2.46875f, menuTfill - (255.0f * (butH - mOrH) / butH));
			pushMatrix();
			translate(round((-h3l8 + menuT) / 6 + (w1l2 + (3 * marg)/2) + ((width - (marg * 5)) / 8) * 3), round(-(-h3l8 + menuT) / 6 + (height - ((h7l16 - w1l6)/2))), 0);
			rotateZ(PI/2);
			text("Plane", round((h7l16 - w1l6 - marg*2)/4), 0);
			tint((127+20) + menuB2 * 2.46875f, menuTfill - (255.0f * (butH - mOrH) / butH));
			image(backy, round(-(h7l16 - w1l6 - marg*2)/4), 0);
			popMatrix();
		}
		// ST -1 layout, turned -90 degrees, without the split button; the slide offset runs the
		// other way.
		if (mOrH > 0 && soid == -1) {
			fill((-36+133) + menuB1 * 2.46875f, menuTfill - (255.0f * (butH - mOrH) / butH));
			pushMatrix();
			translate(round((h3l8 - menuT) / 6 + marg + ((width - (marg * 5)) / 8)), round(- (-h3l8 + menuT) / 6 + (height - ((h7l16 - w1l6)/2))), 0);
			rotateZ(-PI/2);
			if (pB1 == 1) {
				if (gimbal == 0) text("X: " + (round(((nY - invY) * 180 / PI)) - rY * 360) + "°" + "\n" + "Y: " + (round(((nZ - invZ) * 180 / PI)) - rZ * 360) + "°" + "\n" + "Z: " + (round(((nX - invX) * 180 / PI)) - rX * 360) + "°", round((h7l16 - w1l6 - marg*2)/4), 0);
				else text("X: " + (round(((nYb - invY) * 180 / PI)) - rYb * 360) + "°" + "\n" + "Y: " + (round(((nZb - invZ) * 180 / PI)) - rZb * 360) + "°" + "\n" + "Z: " + (round(((nXb - invX) * 180 / PI)) - rXb * 360) + "°", round((h7l16 - w1l6 - marg*2)/4), 0);
			}
			if (pB1 == 2) {
				if (gimbal == 0) text("X: " + (round(((nY - invY) * 180 / PI)) - rY * 360) + "°" + "\n" + "Y: " + (round(((nZ - invZ) * 180 / PI)) - rZ * 360) + "°" + "\n" + "Z: " + round(multiRot * 180 / PI) % 360 + "°", round((h7l16 - w1l6 - marg*2)/4), 0);
				else text("X: " + (round(((nYb - invY) * 180 / PI)) - rYb * 360) + "°" + "\n" + "Y: " + (round(((nZb - invZ) * 180 / PI)) - rZb * 360) + "°" + "\n" + "Z: " + round(multiRot * 180 / PI) % 360 + "°", round((h7l16 - w1l6 - marg*2)/4), 0);
			}
			if (pB1 == 0) {
				text("X: " + round(dragY * 180 / PI) + "°" + "\n" + "Y: " + round(dragZ * 180 / PI) + "°" + "\n" + "Z: " + round(dragX * 180 / PI) + "°", round((h7l16 - w1l6 - marg*2)/4), 0);
			}
			tint((127+20) + menuB1 * 2.46875f, menuTfill - (255.0f * (butH - mOrH) / butH));
			if (pB1 == 1) image(acceloMag, round(-(h7l16 - w1l6 - marg*2)/4), 0);
			else if (pB1 == 2) image(accelo, round(-(h7l16 - w1l6 - marg*2)/4), 0);
			else image(dragy, round(-(h7l16 - w1l6 - marg*2)/4), 0);
			popMatrix();
			
			fill((-36+133) + menuB3 * 2.46875f, menuTfill - (255.0f * (butH - mOrH) / butH));
			pushMatrix();
			translate(round((h3l8 - menuT) / 6 + marg*2 + ((width - (marg * 5)) / 8)*3), round(- (-h3l8 + menuT) / 6 + (height - ((h7l16 - w1l6)/2))), 0);
			rotateZ(-PI/2);
			text("Invert", round((h7l16 - w1l6 - marg*2)/4), 0);
			tint((127+20) + menuB3 * 2.46875f, menuTfill - (255.0f * (butH - mOrH) / butH));
			image(inva, round(-(h7l16 - w1l6 - marg*2)/4), 0);
			popMatrix();
			
			fill((-36+133) + menuB2 * 2.46875f, menuTfill - (255.0f * (butH - mOrH) / butH));
			pushMatrix();
			translate(round(-(-h3l8 + menuT) / 6 + (w1l2 + marg/2) + ((width - (marg * 5)) / 8)), round(-(-h3l8 + menuT) / 6 + (height - ((h7l16 - w1l6)/2))), 0);
			rotateZ(-PI/2);
			text("Plane", round((h7l16 - w1l6 - marg*2)/4), 0);
			tint((127+20) + menuB2 * 2.46875f, menuTfill - (255.0f * (butH - mOrH) / butH));
			image(backy, round(-(h7l16 - w1l6 - marg*2)/4), 0);
			popMatrix();
			
			fill((-36+133) + menuB4 * 2.46875f, menuTfill - (255.0f * (butH - mOrH) / butH));
			pushMatrix();
			translate(round(-(-h3l8 + menuT) / 6 + (w1l2 + (3 * marg)/2) + ((width - (marg * 5)) / 8) * 3), round(-(-h3l8 + menuT) / 6 + (height - ((h7l16 - w1l6)/2))), 0);
			rotateZ(-PI/2);
			text("Reset", round((h7l16 - w1l6 - marg*2)/4), 0);
			tint(127+20 + menuB4 * 2.46875f, menuTfill - (255.0f * (butH - mOrH) / butH));
			image(risor, round(-(h7l16 - w1l6 - marg*2)/4), 0);
			popMatrix();
		}
	}

	/**
	 * Connectivity service and its current network, looked up in nWork.
	 */
	NetworkInfo activeNetwork;
	ConnectivityManager conMgr;
	float h1l10;
	float h7l16;
	float h9l10;
	/**
	 * Drag step in radians for the latest touch move, vertical into mX and horizontal into mY.
	 */
	float mX;
	float mY;
	/**
	 * Margin set in setup as round(height * 0.0175), e.g. 34 at height 1920.
	 */
	float marg;
	float w1l3;
	float w1l4;
	float w1l6;
	float w2l3;
	float w3l4;
	float w5l6;
	/**
	 * 0 from a menu-opening press until its release, then 1; menu presses count only at 1.
	 */
	int ResetReleased = 0;

	/**
	 * Turns the drag frame by the finger's motion and reads Euler angles back from it; only the
	 * drag branches and test mode use them.
	 */
	@Override
	public void mouseDragged() {
		// touch rotation only when the menu is closed and sensor input is off
		if (menu == -1 && pB1 == 0 || test == 1) {
			// && binds before ||, so test mode drags at any time. Each pixel turns by 1 / (width /
			// 240) degrees with width / 240 in integer arithmetic: width 1080 gives 4, a quarter
			// degree per pixel.
			mX = radians(mouseY - pmouseY) / (width / 240);
			mY = radians(mouseX - pmouseX) / (width / 240);
			rotateX3D(mX);
			rotateY3D(mY);
			// Euler angles from the drag rotation matrix
			dragZ = -asin(-dragAxi[2][0]);
			dragX = atan2(dragAxi[1][0], dragAxi[0][0]);
			dragY = atan2(dragAxi[2][1], dragAxi[2][2]);
		}
	}

	/**
	 * Hit-tests the touch against rectangles of the current layout: the corner button opens the
	 * menu; with the menu open, a tap above it picks the nearest cube and closes it, the bar
	 * toggles a rotation plane, and the buttons switch mode, invert, plane, reset or stereo flip.
	 * xxx and yyy record the hit cell for the press circle.
	 */
	@Override
	public void mousePressed() {
		// open the menu from the corner button
		if (menu == -1) {
			// Corner button: bottom right outside ST 1, bottom left in ST 1; e.g. height 1920
			// needs y above 1728 and x within 192 of the edge.
			if (ST != 1 && mouseX > width - h1l10 && mouseY > h9l10) {
				menu = menu * -1;
				delay2 = 24;
				// Zeroed so the rest of this same press, which now sees menu 1, skips the menu
				// handling below.
				ResetReleased = 0;
			}
			if (ST == 1 && mouseX < h1l10 && mouseY > h9l10) {
				menu = menu * -1;
				delay2 = 24;
				ResetReleased = 0;
			}
		}
		if (menu == 1 && ResetReleased == 1) {
			mXXX = mouseX;
			mYYY = mouseY;

			// Any press below the bar line starts the circle counter; the flags below pick the
			// buffer it shows in.
			if (mouseX > 0 && mouseX < width && mouseY > h9l16 && mouseY < height)
				BPCounting = 1;
			if (mouseX > 0 && mouseX < width && mouseY > h9l16 && mouseY < h9l16 + w1l6)
				BarButtonPress = 1;

			if (mouseX > 0 && mouseX < width && mouseY > h9l16 + w1l6 && mouseY < height) {
				if (ST == 0)
					BigButtonPressP = 1;
				if (ST == -1)
					BigButtonPressL = 1;
				if (ST == 1 && mouseX > w1l4)
					BigButtonPressL = 1;
				if (ST == 1 && mouseX < w1l4)
					SplitButtonPress = 1;
			}
			// tap above the menu: select the nearest cube and close the menu
			if (mouseX > 0 && mouseX < width && mouseY > 0 && mouseY < h9l16) {
				// Recomputes the slot positions so the nearest-cube test uses the current layout.
				CubicSelect();

				float cube1X = screenX(aCubePosX1, aCubePosY1, aCubePosZ1);
				float cube1Y = screenY(aCubePosX1, aCubePosY1, aCubePosZ1);
				float cube2X = screenX(aCubePosX2, aCubePosY2, aCubePosZ2);
				float cube2Y = screenY(aCubePosX2, aCubePosY2, aCubePosZ2);
				float cube3X = screenX(aCubePosX3, aCubePosY3, aCubePosZ3);
				float cube3Y = screenY(aCubePosX3, aCubePosY3, aCubePosZ3);
				float cube1D = dist(mouseX, mouseY, cube1X, cube1Y);
				float cube2D = dist(mouseX, mouseY, cube2X, cube2Y);
				float cube3D = dist(mouseX, mouseY, cube3X, cube3Y);
				// Strict comparisons: on a tie the selection stays as it was, but the menu still
				// closes.
				if (cube1D < cube2D && cube1D < cube3D) {
					cube1 = 1;
					cube2 = -1;
					cube3 = -1;
				}
				if (cube2D < cube1D && cube2D < cube3D) {
					cube1 = -1;
					cube2 = 1;
					cube3 = -1;
				}
				if (cube3D < cube2D && cube3D < cube1D) {
					cube1 = -1;
					cube2 = -1;
					cube3 = 1;
				}

				menu = menu * -1;
				delay2 = 24;
			}

			// rotation plane toggles in the bar
			if (mouseX > 0 && mouseX < w1l6 && mouseY > h9l16 && mouseY < h9l16 + w1l6) {
				// Toggle by sign flip; 1 makes rotations2 turn this plane, -1 stops it.
				rXY = rXY * -1;
				xxx = 0;
				yyy = h9l16;
			}
			if (mouseX > w1l6 && mouseX < w1l3 && mouseY > h9l16 && mouseY < h9l16 + w1l6) {
				rXZ = rXZ * -1;
				xxx = w1l6;
				yyy = h9l16;
			}
			if (mouseX > w1l3 && mouseX < w1l2 && mouseY > h9l16 && mouseY < h9l16 + w1l6) {
				rXW = rXW * -1;
				xxx = w1l3;
				yyy = h9l16;
			}
			if (mouseX > w1l2 && mouseX < w2l3 && mouseY > h9l16 && mouseY < h9l16 + w1l6) {
				rYZ = rYZ * -1;
				xxx = w1l2;
				yyy = h9l16;
			}
			if (mouseX > w2l3 && mouseX < w5l6 && mouseY > h9l16 && mouseY < h9l16 + w1l6) {
				rYW = rYW * -1;
				xxx = w2l3;
				yyy = h9l16;
			}
			if (mouseX > w5l6 && mouseX < width && mouseY > h9l16 && mouseY < h9l16 + w1l6) {
				rZW = rZW * -1;
				xxx = w5l6;
				yyy = h9l16;
			}
			if (ST == 0) {
				if (mouseX > 0 && mouseX < w1l2 && mouseY > h9l16 + w1l6
						&& mouseY < height - (h7l16 - w1l6) / 2) {
					pB1 = (pB1 + 1) % 3;
					xxx = bSlide * (h3l8 - menuT) + marg + mOrW * (w1l2 - marg * 1.5F) * mOreL;
					yyy = h15l16 + w1l6 + marg - menuT;
					if (pB1 == 2)
						acce3 = 1;
					if (pB1 == 0) {
						dragZ = nZ;
						dragX = nX;
						dragY = nY;
						dragAxi[0][0] = oVecWE.x;
						dragAxi[0][1] = oVecWE.y;
						dragAxi[0][2] = oVecWE.z;
						dragAxi[1][0] = oVecNS.x;
						dragAxi[1][1] = oVecNS.y;
						dragAxi[1][2] = oVecNS.z;
						dragAxi[2][0] = accelerometer.x;
						dragAxi[2][1] = accelerometer.y;
						dragAxi[2][2] = accelerometer.z;
					}
				}
				if (mouseX > 0 && mouseX < w1l2 && mouseY > height - (h7l16 - w1l6) / 2
						&& mouseY < height) {
					pB3 = pB3 * -1;
					xxx = bSlide * (h3l8 - menuT) + marg + mOrW * (w1l2 - marg * 1.5F) * mOreR;
					yyy = h15l16 + w1l6 + (h7l16 - w1l6) / 2 + marg / 2 - menuT
							- mOrH * ((h7l16 - w1l6) / 2 - marg * 1.5F);
					starInvaCircle();
				}
				if (mouseX > w1l2 && mouseX < width && mouseY > h9l16 + w1l6
						&& mouseY < height - (h7l16 - w1l6) / 2) {
					pB2 = pB2 * -1;
					xxx = w1l2 + bSlide * (h3l8 - menuT) + marg / 2 + mOrW * (w1l2 - marg * 1.5F) * mOreL;
					yyy = h15l16 + w1l6 + marg - menuT;
				}
				if (mouseX > w1l2 && mouseX < width && mouseY > height - (h7l16 - w1l6) / 2
						&& mouseY < height) {
					pB4 = pB4 * -1;
					rXYc1 = rXYc;
					rXZc1 = rXZc;
					rXWc1 = rXWc;
					rYZc1 = rYZc;
					rYWc1 = rYWc;
					rZWc1 = rZWc;
					rosetta = 1;
					multiRot = 0;
					dragZ = 0;
					dragX = 0;
					dragY = 0;
					refcDrag();
					xxx = w1l2 + bSlide * (h3l8 - menuT) + marg / 2 + mOrW * (w1l2 - marg * 1.5F) * mOreR;
					yyy = h15l16 + w1l6 + (h7l16 - w1l6) / 2 + marg / 2 - menuT
							- mOrH * ((h7l16 - w1l6) / 2 - marg * 1.5F);
					if (pB3 == -1 && ReRemind < 1)
						ReRemind = 1;
				}
			}
			if (ST == -1) {
				if (mouseX > 0 && mouseX < w1l4 && mouseY > h9l16 + w1l6 && mouseY < height) {
					pB1 = (pB1 + 1) % 3;
					xxx = bSlide * (h3l8 - menuT) + marg + mOrW * (w1l2 - marg * 1.5F) * mOreL;
					yyy = h15l16 + w1l6 + marg - menuT;
					if (pB1 == 2)
						acce3 = 1;
					if (pB1 == 0) {
						dragZ = nZ;
						dragX = nX;
						dragY = nY;
						dragAxi[0][0] = oVecWE.x;
						dragAxi[0][1] = oVecWE.y;
						dragAxi[0][2] = oVecWE.z;
						dragAxi[1][0] = oVecNS.x;
						dragAxi[1][1] = oVecNS.y;
						dragAxi[1][2] = oVecNS.z;
						dragAxi[2][0] = accelerometer.x;
						dragAxi[2][1] = accelerometer.y;
						dragAxi[2][2] = accelerometer.z;
					}
				}
				if (mouseX > w1l4 && mouseX < w1l2 && mouseY > h9l16 + w1l6 && mouseY < height) {
					pB3 = pB3 * -1;
					xxx = bSlide * (h3l8 - menuT) + marg + mOrW * (w1l2 - marg * 1.5F) * mOreR;
					yyy = h15l16 + w1l6 + (h7l16 - w1l6) / 2 + marg / 2 - menuT
							- mOrH * ((h7l16 - w1l6) / 2 - marg * 1.5F);
					starInvaCircle();
				}
				if (mouseX > w1l2 && mouseX < w3l4 && mouseY > h9l16 + w1l6 && mouseY < height) {
					pB2 = pB2 * -1;
					xxx = w1l2 + bSlide * (h3l8 - menuT) + marg / 2 + mOrW * (w1l2 - marg * 1.5F) * mOreL;
					yyy = h15l16 + w1l6 + marg - menuT;
				}
				if (mouseX > w3l4 && mouseX < width && mouseY > h9l16 + w1l6 && mouseY < height) {
					pB4 = pB4 * -1;
					rXYc1 = rXYc;
					rXZc1 = rXZc;
					rXWc1 = rXWc;
					rYZc1 = rYZc;
					rYWc1 = rYWc;
					rZWc1 = rZWc;
					rosetta = 1;
					multiRot = 0;
					dragZ = 0;
					dragX = 0;
					dragY = 0;
					refcDrag();
					xxx = w1l2 + bSlide * (h3l8 - menuT) + marg / 2 + mOrW * (w1l2 - marg * 1.5F) * mOreR;
					yyy = h15l16 + w1l6 + (h7l16 - w1l6) / 2 + marg / 2 - menuT
							- mOrH * ((h7l16 - w1l6) / 2 - marg * 1.5F);
					if (pB3 == -1 && ReRemind < 1)
						ReRemind = 1;
				}
			}
			if (ST == 1) {
				if (mouseX > 0 && mouseX < w1l4 && mouseY > h9l16 + w1l6
						&& mouseY < h9l16 + w1l6 + (height - (h9l16 + w1l6)) / 2) {
					pB3 = pB3 * -1;
					xxx = bSlide * (h3l8 - menuT) + marg + mOrW * (w1l2 - marg * 1.5F) * mOreR;
					yyy = h15l16 + w1l6 + (h7l16 - w1l6) / 2 + marg / 2 - menuT
							- mOrH * ((h7l16 - w1l6) / 2 - marg * 1.5F);
					starInvaCircle();
				}
				if (mouseX > 0 && mouseX < w1l4 && mouseY > h9l16 + w1l6 + (height - (h9l16 + w1l6)) / 2
						&& mouseY < height) {
					pB5 = pB5 * -1;
					xxx = bSlide * (h3l8 - menuT) + marg + mOrW * (w1l2 - marg * 1.5F) * mOreR;
					yyy = h15l16 + w1l6 + (h7l16 - w1l6) / 2 + marg / 2 - menuT
							- mOrH * ((h7l16 - w1l6) / 2 - marg * 1.5F)
							+ mOr2Pac * ((h7l16 - w1l6) / 2 - marg * 1.5F);
				}
				if (mouseX > w1l4 && mouseX < w1l2 && mouseY > h9l16 + w1l6 && mouseY < height) {
					pB1 = (pB1 + 1) % 3;
					xxx = bSlide * (h3l8 - menuT) + marg + mOrW * (w1l2 - marg * 1.5F) * mOreL;
					yyy = h15l16 + w1l6 + marg - menuT;
					if (pB1 == 2)
						acce3 = 1;
					if (pB1 == 0) {
						dragZ = nZ;
						dragX = nX;
						dragY = nY;
						dragAxi[0][0] = oVecWE.x;
						dragAxi[0][1] = oVecWE.y;
						dragAxi[0][2] = oVecWE.z;
						dragAxi[1][0] = oVecNS.x;
						dragAxi[1][1] = oVecNS.y;
						dragAxi[1][2] = oVecNS.z;
						dragAxi[2][0] = accelerometer.x;
						dragAxi[2][1] = accelerometer.y;
						dragAxi[2][2] = accelerometer.z;
					}
				}
				if (mouseX > w1l2 && mouseX < w3l4 && mouseY > h9l16 + w1l6 && mouseY < height) {
					pB4 = pB4 * -1;
					rXYc1 = rXYc;
					rXZc1 = rXZc;
					rXWc1 = rXWc;
					rYZc1 = rYZc;
					rYWc1 = rYWc;
					rZWc1 = rZWc;
					rosetta = 1;
					multiRot = 0;
					dragZ = 0;
					dragX = 0;
					dragY = 0;
					refcDrag();
					xxx = w1l2 + bSlide * (h3l8 - menuT) + marg / 2 + mOrW * (w1l2 - marg * 1.5F) * mOreR;
					yyy = h15l16 + w1l6 + (h7l16 - w1l6) / 2 + marg / 2 - menuT
							- mOrH * ((h7l16 - w1l6) / 2 - marg * 1.5F);
					if (pB3 == -1 && ReRemind < 1)
						ReRemind = 1;
				}
				if (mouseX > w3l4 && mouseX < width && mouseY > h9l16 + w1l6 && mouseY < height) {
					pB2 = pB2 * -1;
					xxx = w1l2 + bSlide * (h3l8 - menuT) + marg / 2 + mOrW * (w1l2 - marg * 1.5F) * mOreL;
					yyy = h15l16 + w1l6 + marg - menuT;
				}
			}
		}
	}

	@Override
	public void mouseReleased() {
		if (menu == 1)
			ResetReleased = 1;

		if (menu == 1 && pB4 == 1) {
			pB4 = -1;
			ButtonPressCounter = 0;
			BPCounting = 1;
			if (ST == 1 || ST == -1)
				BigButtonPressL = 1;
			if (ST == 0)
				BigButtonPressP = 1;
		}
		if (menu == 1 && pB1 == 2 && acce3 == 1) {
			acce3 = 0;
			ButtonPressCounter = 0;
			BPCounting = 1;
			if (ST == 1 || ST == -1)
				BigButtonPressL = 1;
			if (ST == 0)
				BigButtonPressP = 1;
		}
	}

	// network status determine
	public void nWork() {
		conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		activeNetwork = conMgr.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
			oli = 1;
		} else {
			oli = 0;
			oliCH = 0;
		}
	}

	public void onAccelerometerEvent(float x, float y, float z) {
		accelerometer.set(x, y, z);
		// screen orientation from gravity
		if (accelerometer.x < 1 && accelerometer.y > 6.5F && accelerometer.z < 7.5F) {
			ST = 0;
		}
		if (accelerometer.x > 6 && accelerometer.y < 1 && accelerometer.z < 7) {
			ST = 1;
		}
		if (accelerometer.x < -6 && accelerometer.y < 1 && accelerometer.z < 7) {
			ST = -1;
		}
		accelerometer.normalize();
		if (accelerometer.x < .05F && accelerometer.x > -.05F && accelerometer.y > .95F
				&& accelerometer.z < .05F && accelerometer.z > -.05F) {
			gimbal = 0;
		}
		if (accelerometer.x < .05F && accelerometer.x > -.05F && accelerometer.y < -.95F
				&& accelerometer.z < .05F && accelerometer.z > -.05F) {
			gimbal = 0;
		}
		if (accelerometer.x > .95F && accelerometer.y < .05F && accelerometer.y > -.05F
				&& accelerometer.z < .05F && accelerometer.z > -.05F) {
			gimbal = 1;
		}
		if (accelerometer.x < -.95F && accelerometer.y < .05F && accelerometer.y > -.05F
				&& accelerometer.z < .05F && accelerometer.z > -.05F) {
			gimbal = 1;
		}
	}

    PVector accelerometer;
    PVector magneticField;
    PVector oVecNS;
    PVector oVecWE;

    float aYp = 0;
    float aZp = 0;
    float aXp = 0;
    int rY = 0;
    int rZ = 0;
    int rX = 0;

    float aYpb = 0;
    float aZpb = 0;
    float aXpb = 0;
    int rYb = 0;
    int rZb = 0;
    int rXb = 0;

    float[][] dragAxi = new float[][] { { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 } };
    float[][] dragAxiRef = new float[][] { { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 } };

    // Starting value of the six plane angles' ease back to 0.
    float ka = 0;
    float rXYc1 = ka;
    float rXYc2 = 0;
    float rXZc1 = ka;
    float rXZc2 = 0;
    float rXWc1 = ka;
    float rXWc2 = 0;
    float rYZc1 = ka;
    float rYZc2 = 0;
    float rYWc1 = ka;
    float rYWc2 = 0;
    float rZWc1 = ka;
    float rZWc2 = 0;
    int rosetta = 1;

    float p = 0;

    int rXY = -1;
    int rXZ = -1;
    int rXW = -1;
    int rYZ = -1;
    int rYW = -1;
    int rZW = -1;

    float rXYc = 0, rXZc = 0, rXWc = 0;
    float rYZc = 0, rYWc = 0, rZWc = 0;

    /**** AdMob ****/

    AdView adView;
    RelativeLayout adsLayout;
    AdRequest newAdReq;
    TranslateAnimation slideIn;
    TranslateAnimation slideOut;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        int resizer = round(metrics.heightPixels * 9 / 16);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getResources().getDisplayMetrics());

        adsLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams adParamsFil = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, resizer);
        adsLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.BANNER);
        adsLayout.addView(adView);
        newAdReq = new AdRequest.Builder().build();
        adView.loadAd(newAdReq);
        slideOut = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, px);
        slideOut.setFillAfter(true);
        slideOut.setDuration(300);
        slideOut.setInterpolator(new DecelerateInterpolator());
        slideIn = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, px, Animation.ABSOLUTE, 0.0f);
        slideIn.setFillAfter(true);
        slideIn.setDuration(300);
        slideIn.setInterpolator(new DecelerateInterpolator());
        window.addContentView(adsLayout, adParamsFil);
    }

    public void onDoubleTap(float x, float y) {
        if (menu != 1) {
            if (ST != 1) {
                Size = 0;
                delay2 = 24;
            }
            if (ST == 1) {
                Size = -h1l3;
                delay2 = 24;
            }
        }
    }

    public void onMagneticFieldEvent(float x, float y, float z) {
        magneticField.set(x, y, z);
        magneticField.normalize();
    }

    public void onPinch(float x, float y, float s) {
        // While z1 still eases (delay2 is not 1) the pinch starts from z1, so any size a double tap
        // set is replaced before the delta is added. Later events add on, in the same frame too.
        if (Size != z1 && delay2 != 1) {
            Size = z1;
        }
        if (ST == 0 || ST == -1) {
            Size = constrain(Size + s, 0, height * 2.5f);
        }
        if (ST == 1) {
            Size = constrain(Size + s, -h1l3, h1l4);
        }
        delay2 = 1;
    }

    public void onRotate(float x, float y, float a) {
        multiRot += a;
    }

    public void ori() {
        oVecWE = accelerometer.cross(magneticField);
        oVecWE.normalize();
        oVecWE.mult(-1f);
        oVecNS = oVecWE.cross(accelerometer);
        oVecNS.normalize();
        oVecNS.mult(-1f);

        aZ = -asin(-accelerometer.x);
        aX = atan2(oVecNS.x, oVecWE.x);
        aY = atan2(accelerometer.y, accelerometer.z);
        aYb = asin(accelerometer.y);
        aXb = atan2(-oVecWE.y, oVecNS.y);
        aZb = -atan2(-accelerometer.x, accelerometer.z);

        if (aY < 0) {
            aY += TWO_PI;
        }
        if (aZ < 0) {
            aZ += TWO_PI;
        }
        if (aX < 0) {
            aX += TWO_PI;
        }
        if (aYb < 0) {
            aYb += TWO_PI;
        }
        if (aZb < 0) {
            aZb += TWO_PI;
        }
        if (aXb < 0) {
            aXb += TWO_PI;
        }

        if (aYp - aY > PI && aYp - aY <= TWO_PI) {
            rY++;
        }
        if (aYp - aY < -PI && aYp - aY >= -TWO_PI) {
            rY--;
        }

        if (aZp - aZ > PI && aZp - aZ <= TWO_PI) {
            rZ++;
        }
        if (aZp - aZ < -PI && aZp - aZ >= -TWO_PI) {
            rZ--;
        }

        if (aXp - aX > PI && aXp - aX <= TWO_PI) {
            rX++;
        }
        if (aXp - aX < -PI && aXp - aX >= -TWO_PI) {
            rX--;
        }

        if (aYpb - aYb > PI && aYpb - aYb <= TWO_PI) {
            rYb++;
        }
        if (aYpb - aYb < -PI && aYpb - aYb >= -TWO_PI) {
            rYb--;
        }

        if (aZpb - aZb > PI && aZpb - aZb <= TWO_PI) {
            rZb++;
        }
        if (aZpb - aZb < -PI && aZpb - aZb >= -TWO_PI) {
            rZb--;
        }

        if (aXpb - aXb > PI && aXpb - aXb <= TWO_PI) {
            rXb++;
        }
        if (aXpb - aXb < -PI && aXpb - aXb >= -TWO_PI) {
            rXb--;
        }

        aYp = aY;
        aZp = aZ;
        aXp = aX;

        aYpb = aYb;
        aZpb = aZb;
        aXpb = aXb;

        aY += TWO_PI * rY;
        aZ += TWO_PI * rZ;
        aX += TWO_PI * rX;

        aYb += TWO_PI * rYb;
        aZb += TWO_PI * rZb;
        aXb += TWO_PI * rXb;
    }

    public void ori2() {
        oVecWE = accelerometer.cross(magneticField);
        oVecWE.normalize();
        oVecWE.mult(-1f);
        oVecNS = oVecWE.cross(accelerometer);
        oVecNS.normalize();
        oVecNS.mult(-1f);

        aZ = -asin(-accelerometer.x);
        aX = atan2(oVecNS.x, oVecWE.x);
        aY = atan2(accelerometer.y, accelerometer.z);
        aYb = asin(accelerometer.y);
        aXb = atan2(-oVecWE.y, oVecNS.y);
        aZb = -atan2(-accelerometer.x, accelerometer.z);

        if (aY < 0) {
            aY += TWO_PI;
        }
        if (aZ < 0) {
            aZ += TWO_PI;
        }
        if (aX < 0) {
            aX += TWO_PI;
        }
        if (aYb < 0) {
            aYb += TWO_PI;
        }
        if (aZb < 0) {
            aZb += TWO_PI;
        }
        if (aXb < 0) {
            aXb += TWO_PI;
        }

        aYp = aY;
        aZp = aZ;
        aXp = aX;

        aYpb = aYb;
        aZpb = aZb;
        aXpb = aXb;

        if (aYp - aY > PI && aYp - aY <= TWO_PI) {
            rY++;
        }
        if (aYp - aY < -PI && aYp - aY >= -TWO_PI) {
            rY--;
        }

        if (aZp - aZ > PI && aZp - aZ <= TWO_PI) {
            rZ++;
        }
        if (aZp - aZ < -PI && aZp - aZ >= -TWO_PI) {
            rZ--;
        }

        if (aXp - aX > PI && aXp - aX <= TWO_PI) {
            rX++;
        }
        if (aXp - aX < -PI && aXp - aX >= -TWO_PI) {
            rX--;
        }

        if (aYpb - aYb > PI && aYpb - aYb <= TWO_PI) {
            rYb++;
        }
        if (aYpb - aYb < -PI && aYpb - aYb >= -TWO_PI) {
            rYb--;
        }

        if (aZpb - aZb > PI && aZpb - aZb <= TWO_PI) {
            rZb++;
        }
        if (aZpb - aZb < -PI && aZpb - aZb >= -TWO_PI) {
            rZb--;
        }

        if (aXpb - aXb > PI && aXpb - aXb <= TWO_PI) {
            rXb++;
        }
        if (aXpb - aXb < -PI && aXpb - aXb >= -TWO_PI) {
            rXb--;
        }

        aY += TWO_PI * rY;
        aZ += TWO_PI * rZ;
        aX += TWO_PI * rX;

        aYb += TWO_PI * rYb;
        aZb += TWO_PI * rZb;
        aXb += TWO_PI * rXb;
    }

    public void refc() {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i][0] = ref[i][0];
            vertices[i][1] = ref[i][1];
            vertices[i][2] = ref[i][2];
            vertices[i][3] = ref[i][3];
        }
    }

    public void refcDrag() {
        for (int i = 0; i < dragAxi.length; i++) {
            dragAxi[i][0] = dragAxiRef[i][0];
            dragAxi[i][1] = dragAxiRef[i][1];
            dragAxi[i][2] = dragAxiRef[i][2];
        }
    }

    public void resetRemind() {
        fill(255);
        float ShiftTextReX, ShiftTextReY;
        if (ST == 0) {
            ShiftTextReX = w2l3;
            ShiftTextReY = h15l16 + ReHider1;
        } else {
            ShiftTextReX = 0;
            ShiftTextReY = 0;
        }
        if (ST == 1) {
            ShiftTextReX = h1l16 - ReHider1;
            ShiftTextReY = height - w1l3;
        }
        if (ST == -1) {
            ShiftTextReX = width - h1l16;
            ShiftTextReX += ReHider1;
            ShiftTextReY = height - w1l3;
        }
        pushMatrix();
        translate(ShiftTextReX, ShiftTextReY, 0);
        rotate(HALF_PI*ST);
        text("Reset View", 0, 0);
        popMatrix();
    }

    public void reseta4() {
        PNG.beginDraw();
        PNG.noStroke();
        PNG.translate(PNG.width/2, PNG.height/2);
        PNG.fill(255);
        PNG.ellipse(0, 0, PNG.width*80/512, PNG.width*80/512);
        PNG.noFill();
        PNG.stroke(255);
        PNG.strokeWeight(PNG.width*44/512);
        PNG.arc(0, 0, PNG.width*350/512, PNG.width*350/512, -PI, PI*3/4);
        PNG.noStroke();
        PNG.fill(255);
        PNG.triangle(-PNG.width*175/512-PNG.width*64/512, 0,
                -PNG.width*175/512+PNG.width*64/512, 0,
                -PNG.width*175/512, PNG.width*70/512);
        PNG.endDraw();
        PNG.save("risor.png");
        image(PNG, 0, 0);
    }

    public void rotateX3D(float a) {
        float c = cos(a);
        float s = sin(a);
        for (int i = 0; i < dragAxi.length; i++) {
            float y1 = dragAxi[i][1];
            float z1 = dragAxi[i][2];
            dragAxi[i][1] = y1 * c - z1 * s;
            dragAxi[i][2] = y1 * s + z1 * c;
        }
    }

    public void rotateXW4D(float a) {
        float c = cos(a);
        float s = sin(a);
        for (int i = 0; i < vertices.length; i++) {
            float y1 = vertices[i][1];
            float w1 = vertices[i][2];
            vertices[i][1] = y1 * c + w1 * s;
            vertices[i][2] = -y1 * s + w1 * c;
        }
    }

    public void rotateXY4D(float a) {
        float c = cos(a);
        float s = sin(a);
        for(int i = 0; i < vertices.length; i++) {
            float z1 = vertices[i][2];
            float w1 = vertices[i][3];
            vertices[i][2] = z1 * c - w1 * s;
            vertices[i][3] = z1 * s + w1 * c;
        }
    }

    public void rotateXZ4D(float a) {
        float c = cos(a);
        float s = sin(a);
        for(int i = 0; i < vertices.length; i++) {
            float y1 = vertices[i][1];
            float w1 = vertices[i][3];
            vertices[i][1] = y1 * c - w1 * s;
            vertices[i][3] = y1 * s + w1 * c;
        }
    }

    public void rotateY3D(float a) {
        float c = cos(a);
        float s = sin(a);
        for (int i = 0; i < dragAxi.length; i++) {
            float x1 = dragAxi[i][0];
            float z1 = dragAxi[i][2];
            dragAxi[i][0] = x1 * c + z1 * s;
            dragAxi[i][2] = -x1 * s + z1 * c;
        }
    }

    public void rotateYW4D(float a) {
        float c = cos(a);
        float s = sin(a);
        for (int i = 0; i < vertices.length; i++) {
            float x1 = vertices[i][0];
            float w1 = vertices[i][2];
            vertices[i][0] = x1 * c + w1 * s;
            vertices[i][2] = -x1 * s + w1 * c;
        }
    }

    public void rotateYZ4D(float a) {
        float c = cos(a);
        float s = sin(a);
        for (int i = 0; i < vertices.length; i++) {
            float x1 = vertices[i][0];
            float w1 = vertices[i][3];
            vertices[i][0] = x1 * c - w1 * s;
            vertices[i][3] = x1 * s + w1 * c;
        }
    }

    public void rotateZ3D(float a) {
        float c = cos(a);
        float s = sin(a);
        for (int i = 0; i < dragAxi.length; i++) {
            float x1 = dragAxi[i][0];
            float y1 = dragAxi[i][1];
            dragAxi[i][0] = x1 * c - y1 * s;
            dragAxi[i][1] = x1 * s + y1 * c;
        }
    }

    public void rotateZW4D(float a) {
        float c = cos(a);
        float s = sin(a);
        for (int i = 0; i < vertices.length; i++) {
            float x1 = vertices[i][0];
            float y1 = vertices[i][1];
            vertices[i][0] = x1 * c - y1 * s;
            vertices[i][1] = x1 * s + y1 * c;
        }
    }

    public void rotations2() {
        if (rXY == 1) {
            rXYc += p;
            if (rosetta != 1) rotateXY4D(p);
            rXYc %= TWO_PI;
        }
        if (rXZ == 1) {
            rXZc += p;
            if (rosetta != 1) rotateXZ4D(-p);
            rXZc %= TWO_PI;
        }
        if (rXW == 1) {
            rXWc += p;
            if (rosetta != 1) rotateXW4D(p);
            rXWc %= TWO_PI;
        }
        if (rYZ == 1) {
            rYZc += p;
            if (rosetta != 1) rotateYZ4D(p);
            rYZc %= TWO_PI;
        }
        if (rYW == 1) {
            rYWc += p;
            if (rosetta != 1) rotateYW4D(p);
            rYWc %= TWO_PI;
        }
        if (rZW == 1) {
            rZWc += p;
            if (rosetta != 1) rotateZW4D(-p);
            rZWc %= TWO_PI;
        }

        // Ease the rotation angles towards their targets; below half a degree the easing mode ends.
        if (rosetta == 1) {
            refc();
            if (rXYc1 >= PI / 360 || rXZc1 >= PI / 360 || rXWc1 >= PI / 360
                    || rYZc1 >= PI / 360 || rYWc1 >= PI / 360 || rZWc1 >= PI / 360) {
                rXYc1 += (rXYc2 - rXYc1)/roDilay;
                rXZc1 += (rXZc2 - rXZc1)/roDilay;
                rXWc1 += (rXWc2 - rXWc1)/roDilay;
                rYZc1 += (rYZc2 - rYZc1)/roDilay;
                rYWc1 += (rYWc2 - rYWc1)/roDilay;
                rZWc1 += (rZWc2 - rZWc1)/roDilay;
            }
            rXYc = rXYc1;
            rXZc = rXZc1;
            rXWc = rXWc1;
            rYZc = rYZc1;
            rYWc = rYWc1;
            rZWc = rZWc1;
            if(rXYc1 < PI / 360 && rXZc1 < PI / 360 && rXWc1 < PI / 360
                    && rYZc1 < PI / 360 && rYWc1 < PI / 360 && rZWc1 < PI / 360) {
                rosetta = -1;
                rXYc = 0;
                rXZc = 0;
                rXWc = 0;
                rYZc = 0;
                rYWc = 0;
                rZWc = 0;
            }
        }

        if (rosetta == 1) {
            rotateXY4D(rXYc);
            rotateXZ4D(-rXZc);
            rotateXW4D(rXWc);
            rotateYZ4D(rYZc);
            rotateYW4D(rYWc);
            rotateZW4D(-rZWc);
        }

        // Half a degree per frame unless the user is holding the view.
        if (mousePressed && menu == -1) {
            p = 0;
        } else {
            p = PI / 360;
        }
    }

    @Override
    public void setup() {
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
    pg = createGraphics(width, round(height / 2), P3D);
    PGbutBars = createGraphics(round(width / 6), round(width / 6), P2D);
    PGbutBigP = createGraphics(round((width / 2) - 1.5f * marg), round(((height * 7 / 16 - width / 6) / 2) - 1.5f * marg), P2D);
    PGbutBigL = createGraphics(round(((width / 2) - 1.5f * marg) * (1 - ((width / 2) - 1.5f * marg + marg) / (((width / 2) - 1.5f * marg)*2))), round((((7 * height / 16 - width / 6) / 2) - 1.5f * marg) * (1 + (((height * 7 / 16 - width / 6) / 2 - 1.5f * marg + marg) / ((height * 7 / 16 - width / 6) / 2 - 1.5f * marg)))), P2D);

    PGbutSpli = createGraphics(round(((width / 2) - 1.5f * marg) * (1 - ((width / 2) - 1.5f * marg + marg) / (((width / 2) - 1.5f * marg)*2))), round(((height * 7 / 16 - width / 6) / 2) - 1.5f * marg), P2D);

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
    dataZ = new float[12];
    dataY = new float[12];
    dataX = new float[18];

    dataZb = new float[12];
    dataYb = new float[12];
    dataXb = new float[18];

    hint(DISABLE_DEPTH_MASK);
    }
    
  	@Override
  	public int sketchHeight() { return displayHeight; }
  	@Override
  	public String sketchRenderer() { return P3D; }
  	@Override
  	public int sketchWidth() { return displayWidth; }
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
      aZ /= dataZ.length - 4;
      aY /= dataY.length - 4;
      aX = dataX[dataX.length-1];

      aZb /= dataZb.length - 4;
      aYb /= dataYb.length - 4;
      aXb = dataXb[dataXb.length-1];
    }
    }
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
      if (stp%2 != 0) {
        PShape stariaTris = createShape();
        stariaTris.beginShape();
        stariaTris.fill((255 + random(-155, 0)), 80);
        stariaTris.vertex(starArray[stp][0], starArray[stp][1], starArray[stp][2]);
        stariaTris.vertex(starArray[stp + 18 + 1][0], starArray[stp + 18 + 1][1], starArray[stp + 18 + 1][2]);
        stariaTris.vertex(starArray[stp + 18 + 1 + 1][0], starArray[stp + 18 + 1 + 1][1], starArray[stp + 18 + 1 + 1][2]);
        stariaTris.endShape(CLOSE);
        stars.addChild(stariaTris);
        PShape stariaTris2 = createShape();
        stariaTris2.beginShape();
        stariaTris2.fill((255 + random(-155, 0)), 80);
        stariaTris2.vertex(starArray[stp][0], starArray[stp][1], starArray[stp][2]);
        stariaTris2.vertex(starArray[stp + 1][0], starArray[stp + 1][1], starArray[stp + 1][2]);
        stariaTris2.vertex(starArray[stp + 18 + 1 + 1][0], starArray[stp + 18 + 1 + 1][1], starArray[stp + 18 + 1 + 1][2]);
        stariaTris2.endShape(CLOSE);
        stars.addChild(stariaTris2);
      }
      if (stp%2 == 0) {
        PShape stariaTris = createShape();
        stariaTris.beginShape();
        stariaTris.fill((255 + random(-155, 0)), 80);
        stariaTris.vertex(starArray[stp][0], starArray[stp][1], starArray[stp][2]);
        stariaTris.vertex(starArray[stp + 1][0], starArray[stp + 1][1], starArray[stp + 1][2]);
        stariaTris.vertex(starArray[stp + 18 + 1][0], starArray[stp + 18 + 1][1], starArray[stp + 18 + 1][2]);
        stariaTris.endShape(CLOSE);
        stars.addChild(stariaTris);
        PShape stariaTris2 = createShape();
        stariaTris2.beginShape();
        stariaTris2.fill((255 + random(-155, 0)), 80);
        stariaTris2.vertex(starArray[stp + 1][0], starArray[stp + 1][1], starArray[stp + 1][2]);
        stariaTris2.vertex(starArray[stp + 18 + 1 + 1][0], starArray[stp + 18 + 1 + 1][1], starArray[stp + 18 + 1 + 1][2]);
        stariaTris2.vertex(starArray[stp + 18 + 1][0], starArray[stp + 18 + 1][1], starArray[stp + 18 + 1][2]);
        stariaTris2.endShape(CLOSE);
        stars.addChild(stariaTris2);
      }
      xoff += 0.01;
    }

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
    
  	public void starSetAc() {
    int i = 0;
    int icount = 0;
    for (int j = -sideLength / 2 * (18 + 1); j < sideLength*18 / 2; j += sideLength) {
      for (int k = -sideLength / 2 * (18 + 1); k < sideLength*18 / 2; k += sideLength) {
        starArray[i][0] = k + sideLength / 2;
        starArray[i][1] = j + sideLength / 2;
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
        stariaTris.endShape(CLOSE);
        starsAc.addChild(stariaTris);
        PShape stariaTris2 = createShape();
        stariaTris2.beginShape();
        stariaTris2.fill((255 + random(-155, 0)), 80);
        stariaTris2.vertex(starArray[stp][0], starArray[stp][1], starArray[stp][2]);
        stariaTris2.vertex(starArray[stp + 1][0], starArray[stp + 1][1], starArray[stp + 1][2]);
        stariaTris2.vertex(starArray[stp + 18 + 1 + 1][0], starArray[stp + 18 + 1 + 1][1], starArray[stp + 18 + 1 + 1][2]);
        stariaTris2.endShape(CLOSE);
        starsAc.addChild(stariaTris2);
      }
      if (stp%2 == 0) {
        PShape stariaTris = createShape();
        stariaTris.beginShape();
        stariaTris.fill((255 + random(-155, 0)), 80);
        stariaTris.vertex(starArray[stp][0], starArray[stp][1], starArray[stp][2]);
        stariaTris.vertex(starArray[stp + 1][0], starArray[stp + 1][1], starArray[stp + 1][2]);
        stariaTris.vertex(starArray[stp + 18 + 1][0], starArray[stp + 18 + 1][1], starArray[stp + 18 + 1][2]);
        stariaTris.endShape(CLOSE);
        starsAc.addChild(stariaTris);
        PShape stariaTris2 = createShape();
        stariaTris2.beginShape();
        stariaTris2.fill((255 + random(-155, 0)), 80);
        stariaTris2.vertex(starArray[stp + 1][0], starArray[stp + 1][1], starArray[stp + 1][2]);
        stariaTris2.vertex(starArray[stp + 18 + 1 + 1][0], starArray[stp + 18 + 1 + 1][1], starArray[stp + 18 + 1 + 1][2]);
        stariaTris2.vertex(starArray[stp + 18 + 1][0], starArray[stp + 18 + 1][1], starArray[stp + 18 + 1][2]);
        stariaTris2.endShape(CLOSE);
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
    return super.surfaceKeyUp(keyCode, event);
    }
    
  	@Override
  	public boolean surfaceTouchEvent(MotionEvent m) {
    if (introCount>200) {
      super.surfaceTouchEvent(m);
      return gesture.surfaceTouchEvent(m);
    } else {
      return false;
    }
  	}

 	float xoff = 0.0f;

 	PVector lightVecA;
 	PVector lightVecB;
 	PVector lightVecC;
 	PVector lightVecN;

 	PVector lightVector;

	float mOrW;
	float mOrH;
	float mOr2Pac;

	int acce3 = 0;

	int menuC = 0;
	int mFillerCount = 0;
	float mFill = 0;

	int stereoCount;

	int butt1 = 0;
	int butt2 = 0;
	int butt3 = 0;
	int butt4 = 0;
	int butt5 = 0;

	float menuB1 = 0;
	float menuB2 = 0;
	float menuB3 = 0;
	float menuB4 = 0;
	float menuB5 = 0;

	int butXY = 0;
	int butXZ = 0;
	int butXW = 0;
	int butYZ = 0;
	int butYW = 0;
	int butZW = 0;

	float menuBXY = 0;
	float menuBXZ = 0;
	float menuBXW = 0;
	float menuBYZ = 0;
	float menuBYW = 0;
	float menuBZW = 0;

	int menuOrientWCount;

	int menuOrientHCount;

	int menuOrient2PacCount;

	public void transitions(){

		if (menu==1 && menuC<(tr.length)) {
			menuT = tr[menuC];
			menuC++;
		}
		if (menu==-1 && menuC>0 && donate==0) {
			menuC=menuC-1;
			menuT=tr[menuC];
		}
		if (menu==1 && menuC>5 && mFillerCount<(mFiller.length)) {
			mFill=mFiller[mFillerCount];
			mFillerCount++;
		}
		if (menu==-1 && mFillerCount>0 && donate==0) {
			mFillerCount--;
			mFill=mFiller[mFillerCount];
		}
		menuTfill=mFill;

		if (menuT==0 && stereoCount<stereoTran.length && ST == 1) {
			stereoT = stereoTran[stereoCount];
			stereoCount = stereoCount+1;
		}

		if ((menu==1 && stereoCount>0) || (ST!=1 && stereoCount>0)) {
			stereoCount -= 1;
			stereoT = stereoTran[stereoCount];
		 }

		if (menuOrientWCount<menuOrientW.length && ST!=0 && menuT!=0) {
			mOrW=menuOrientW[menuOrientWCount];
			menuOrientWCount++;
		}
		if (menuOrientWCount>0 && ST==0 && menuOrientHCount==0 && menuT!=0) {
			menuOrientWCount--;
			mOrW=menuOrientW[menuOrientWCount];
		}
		if (menuOrientHCount<menuOrientH.length && ST!=0 && menuOrientWCount==menuOrientW.length && menuT!=0) {
			mOrH=menuOrientH[menuOrientHCount];
			menuOrientHCount++;
		}
		if (menuOrientHCount>0 && ST==0 && menuT!=0 && menuOrient2PacCount==0) {
			menuOrientHCount--;
			mOrH=menuOrientH[menuOrientHCount];
		}
		if (menuOrient2PacCount<menuOrient2Pac.length && ST==1 && menuOrientHCount==menuOrientH.length && menuT!=0) {
			mOr2Pac=menuOrient2Pac[menuOrient2PacCount];
			menuOrient2PacCount++;
		}
		if (menuOrient2PacCount>0 && ST!=1 && menuT!=0) {
			menuOrient2PacCount--;
			mOr2Pac=menuOrient2Pac[menuOrient2PacCount];
		}

		if (rXY==1 && butXY<(mf.length)) {
			menuBXY = mf[butXY];
			PGBbackground = mf[mf.length-1];
			butXY++;
		}
		if (rXY==-1 && butXY>0) {
			butXY--;
			menuBXY = mf[butXY];
			PGBbackground = mf[0];
		}
		if (rXZ==1 && butXZ<(mf.length)) {
			menuBXZ = mf[butXZ];
			PGBbackground = mf[mf.length-1];
			butXZ++;
		}
		if (rXZ==-1 && butXZ>0) {
			butXZ--;
			menuBXZ = mf[butXZ];
			PGBbackground = mf[0];
		}
		if (rXW==1 && butXW<(mf.length)) {
			menuBXW = mf[butXW];
			PGBbackground = mf[mf.length-1];
			butXW++;
		}
		if (rXW==-1 && butXW>0) {
			butXW--;
			menuBXW = mf[butXW];
			PGBbackground = mf[0];
		}
		if (rYZ==1 && butYZ<(mf.length)) {
			menuBYZ = mf[butYZ];
			PGBbackground = mf[mf.length-1];
			butYZ++;
		}
		if (rYZ==-1 && butYZ>0) {
			butYZ--;
			menuBYZ = mf[butYZ];
			PGBbackground = mf[0];
		}
		if (rYW==1 && butYW<(mf.length)) {
			menuBYW = mf[butYW];
			PGBbackground = mf[mf.length-1];
			butYW++;
		}
		if (rYW==-1 && butYW>0) {
			butYW--;
			menuBYW = mf[butYW];
			PGBbackground = mf[0];
		}
		if (rZW==1 && butZW<(mf.length)) {
			menuBZW = mf[butZW];
			PGBbackground = mf[mf.length-1];
			butZW++;
		}
		if (rZW==-1 && butZW>0) {
			butZW--;
			menuBZW = mf[butZW];
			PGBbackground = mf[0];
		}

		if ((pB1==1 && butt1<mf.length)) {
			menuB1 = mf[butt1];
			PGBbackground = mf[0];
			CircleFill = mf[mf.length-1];
			butt1++;
		}
		if ((pB1==2 && acce3==0 && butt1<(mf.length))) {
			menuB1 = mf[butt1];
			PGBbackground = mf[0];
			CircleFill = mf[mf.length-1];
			butt1++;
		}
		if (pB1==2 && acce3==1 && butt1>0) {
			butt1--;
			menuB1 = mf[butt1];
			PGBbackground = mf[mf.length-1];
			CircleFill = mf[0];
		}
		if (pB1==0 && butt1>0) {
			butt1--;
			menuB1 = mf[butt1];
			PGBbackground = mf[mf.length-1];
			CircleFill = mf[0];
		}
		if (pB2==1 && butt2<mf.length) {
			menuB2 = mf[butt2];
			PGBbackground = mf[0];
			CircleFill = mf[mf.length-1];
			butt2++;
		}
		if (pB2==-1 && butt2>0) {
			butt2--;
			menuB2 = mf[butt2];
			PGBbackground = mf[mf.length-1];
			CircleFill = mf[0];
		}
		if (pB3==1 && butt3<(mf.length)) {
			menuB3 = mf[butt3];
			PGBbackground = mf[0];
			CircleFill = mf[mf.length-1];
			butt3++;
		}
		if (pB3==-1 && butt3>0) {
			butt3--;
			menuB3 = mf[butt3];
			PGBbackground = mf[mf.length-1];
			CircleFill = mf[0];
		}
		if (pB4==1 && butt4<(mf.length)) {
			menuB4 = mf[butt4];
			PGBbackground = mf[0];
			CircleFill = mf[mf.length-1];
			butt4++;
		}
		if (pB4==-1 && butt4>0) {
			butt4--;
			menuB4 = mf[butt4];
			PGBbackground = mf[mf.length-1];
			CircleFill = mf[0];
		}
		if (pB5==1 && butt5<(mf.length)) {
			menuB5 = mf[butt5];
			PGBbackground = mf[0];
			CircleFill = mf[mf.length-1];
			butt5++;
		}
		if (pB5==-1 && butt5>0) {
			butt5--;
			menuB5 = mf[butt5];
			PGBbackground = mf[mf.length-1];
			CircleFill = mf[0];
		}
	}
	public void xwParaly(){
		PNG.beginDraw();
		PNG.noStroke();
		PNG.pushMatrix();
		PNG.translate(PNG.width/2,PNG.height/2);

		PNG.fill(255);

		//outer body
		PNG.beginShape();
		PNG.vertex(-234*PNG.width/512,0);
		PNG.bezierVertex(-140*PNG.width/512,-195*PNG.width/512, 140*PNG.width/512,-195*PNG.width/512, 234*PNG.width/512,0*PNG.width/512);
		PNG.vertex(234*PNG.width/512,0);
		for(float pacX=TWO_PI+PI/180; pacX>-2*PI/180; pacX-=1*PI/180){
			PNG.curveVertex(PNG.width*106*cos(pacX)/512,PNG.width*106*sin(pacX)/512);
		}
		PNG.vertex(234*PNG.width/512,0);
		PNG.bezierVertex(140*PNG.width/512,195*PNG.width/512, -140*PNG.width/512,195*PNG.width/512, -234*PNG.width/512,0*PNG.width/512);
		PNG.endShape();

		PNG.rectMode(CENTER);

		PNG.fill(255);
		PNG.pushMatrix();
		PNG.translate(-30*PNG.width/512,0);
		PNG.rect(0,0,40*PNG.width/512,140*PNG.width/512,6*PNG.width/512);
        PNG.popMatrix();

        PNG.pushMatrix();
        PNG.translate(30*PNG.width/512,0);
		PNG.rect(0,0,40*PNG.width/512,140*PNG.width/512,6*PNG.width/512);
        PNG.popMatrix();

        PNG.popMatrix();
		PNG.endDraw();

		PNG.save("xweye.png");
		image(PNG,0,0);
	}
	public void xwParaly2(){
		PNG.beginDraw();
		PNG.noStroke();
		PNG.pushMatrix();
		PNG.translate(PNG.width/2,PNG.height/2);

		PNG.fill(255);

		//outer body
		PNG.beginShape();
		PNG.vertex(-234*PNG.width/512,0);
		PNG.bezierVertex(-140*PNG.width/512,-195*PNG.width/512, 140*PNG.width/512,-195*PNG.width/512, 234*PNG.width/512,0*PNG.width/512);
		PNG.vertex(234*PNG.width/512,0);
		for(float pacX=TWO_PI+PI/180; pacX>-2*PI/180; pacX-=1*PI/180){
			PNG.curveVertex(PNG.width*106*cos(pacX)/512,PNG.width*106*sin(pacX)/512);
		}
		PNG.vertex(234*PNG.width/512,0);
		PNG.bezierVertex(140*PNG.width/512,195*PNG.width/512, -140*PNG.width/512,195*PNG.width/512, -234*PNG.width/512,0*PNG.width/512);
		PNG.endShape();

		PNG.rectMode(CENTER);

		PNG.fill(255);
		PNG.pushMatrix();
		PNG.rotate(PI/4);
		PNG.rect(0,0,40*PNG.width/512,180*PNG.width/512,6*PNG.width/512);
		PNG.rotate(-PI/2);
		PNG.rect(0,0,40*PNG.width/512,180*PNG.width/512,6*PNG.width/512);
        PNG.popMatrix();

        PNG.popMatrix();
		PNG.endDraw();

		PNG.save("xweye2.png");
		image(PNG,0,0);
	}
}
