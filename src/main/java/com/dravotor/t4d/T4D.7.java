package com.dravotor.t4d;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import processing.core.PApplet;
import processing.core.PGraphics;
import processing.core.PVector;

public class T4D extends PApplet {
    float w1l3, w2l3, h1l4, h1l3, h1l16, h15l16;

    float delay2 = 24;
    float z1;
    float ReHider1 = 0;

    float Size = 10;

    int ST = 0;

    float multiRot = 0;

    PVector accelerometer;
    PVector magneticField;
    PVector oVecNS;
    PVector oVecWE;

    float aY = 0;
    float aZ = 0;
    float aX = 0;
    float aYp = 0;
    float aZp = 0;
    float aXp = 0;
    /**
     * Whole turns counted by ori() keep the angles continuous past 2π.
     */
    int rY = 0;
    int rZ = 0;
    int rX = 0;

    float aYb = 0;
    float aZb = 0;
    float aXb = 0;
    float aYpb = 0;
    float aZpb = 0;
    float aXpb = 0;
    int rYb = 0;
    int rZb = 0;
    int rXb = 0;

    /**
     * The rows start as the identity axes. refcDrag() restores them from dragAxiRef.
     */
    float[][] dragAxi = new float[][] { { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 } };
    float[][] dragAxiRef = new float[][] { { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 } };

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
    int roDilay = 18;
    int rosetta = 1;

    float p = 0;

    /**
     * A value of 1 makes that plane turn by p each frame.
     */
    int rXY = -1;
    int rXZ = -1;
    int rXW = -1;
    int rYZ = -1;
    int rYW = -1;
    int rZW = -1;

    float rXYc = 0, rXZc = 0, rXWc = 0;
    float rYZc = 0, rYWc = 0, rZWc = 0;

    int menu = -1;

    PGraphics PNG;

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

        // The integer product is divided before round, so the fraction is already dropped. A
        // height of 1000 gives 562, not 563.
        int resizer = round(metrics.heightPixels * 9 / 16);
        // This is 50 dp in pixels, the distance the slide animations move the ad.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getResources().getDisplayMetrics());

        adsLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams adParamsFil = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, resizer);
        adsLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.a);
        adsLayout.addView(adView);
        newAdReq = new AdRequest.Builder().build();
        adView.loadAd(newAdReq);
        slideOut = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, px);
        // Fill-after keeps the ad where the animation ends instead of snapping back.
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
        // Double taps are ignored while menu is 1.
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
        // Only the direction of the field is used, so it is stored normalized.
        magneticField.normalize();
    }

    public void onPinch(float x, float y, float s) {
        // The pinch always starts from z1, so any size a double tap set is replaced before the
        // delta is added.
        if (Size != z1) {
            Size = z1;
        }
        if (ST == 0 || ST == -1) {
            Size = constrain(Size + s, 0, height * 2.5f);
        }
        if (ST == 1) {
            // In ST 1 the size may go negative, down to -h1l3. The other modes keep it between 0
            // and 2.5 times the height.
            Size = constrain(Size + s, -h1l3, h1l4);
        }
        delay2 = 1;
    }

    public void onRotate(float x, float y, float a) {
        multiRot += a;
    }

    public void ori() {
        // The cross products give the axes perpendicular to gravity and the field. Both inputs
        // must be set before this runs.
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

        // asin gives [-π/2, π/2] and atan2 gives [-π, π]. Shifting negatives by 2π puts every
        // angle in [0, 2π), which the wrap test below relies on.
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

        // A drop of more than PI since the last frame means the angle wrapped past 2π into 0, so
        // one whole turn is counted; a rise of more than PI counts one turn back. For example, aYp
        // = 6.2 and aY = 0.1 give a difference of 6.1, so rY becomes 1 and aY ends as 0.1 + 2π ≈
        // 6.38.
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

        // The previous values are stored before the whole turns are added, so the next frame
        // compares two angles that are both in [0, 2π).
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

        // The previous values are set to the current ones before the comparisons, so every
        // difference is zero and no counter changes here. The angles only get the turns already
        // counted, and ori() then compares against this frame.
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
        // This copies ref row by row, so ref must have at least as many rows as vertices.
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
        // ST is 0, 1 or -1 and also sets the text rotation in quarter turns. ReHider1 pushes the
        // label off along the axis that matches the orientation. Any other ST draws at the origin.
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
        // Every size is a fraction of 512 scaled to PNG.width, so the icon scales with the buffer.
        // The integer division truncates each size.
        int wh_1 = PNG.width * 234 / 512;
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
        // The arrowhead sits at x = -175/512 of the width, which is the arc's left end (diameter
        // 350, radius 175).
        PNG.triangle(-PNG.width*175/512-PNG.width*64/512, 0,
                -PNG.width*175/512+PNG.width*64/512, 0,
                -PNG.width*175/512, PNG.width*70/512);
        PNG.endDraw();
        // The file is written again on every call.
        PNG.save("risor.png");
        image(PNG, 0, 0);
    }

    /**
     * Each row of dragAxi is one axis vector, and this turns all of them in place about x.
     */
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

    /**
     * This turns coordinates 1 and 2 of every vertex. It uses the transposed matrix, so a positive
     * angle turns opposite to rotateXY4D.
     */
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

    /**
     * This turns coordinates 2 and 3 of every vertex and leaves 0 and 1 alone.
     */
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

    /**
     * This turns coordinates 1 and 3.
     */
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

    /**
     * This turns coordinates 0 and 2, with the same transposed sign as rotateXW4D.
     */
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

    /**
     * This turns coordinates 0 and 3.
     */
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

    /**
     * This turns coordinates 0 and 1.
     */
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
            // Java's % keeps the sign of the dividend, so each counter stays within (-2π, 2π).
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
            // In this mode the vertices are rebuilt from ref every frame, so the eased angles
            // below are applied once to fresh data and do not pile up.
            refc();
            if (rXYc1 >= 0.008726646f || rXZc1 >= 0.008726646f || rXWc1 >= 0.008726646f
                    || rYZc1 >= 0.008726646f || rYWc1 >= 0.008726646f || rZWc1 >= 0.008726646f) {
                // Each frame closes 1/roDilay of the gap. With roDilay = 18, a target of 0 and a
                // start of 1.0, the angle becomes about 0.944 after one frame.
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
            if(rXYc1 < 0.008726646f && rXZc1 < 0.008726646f && rXWc1 < 0.008726646f
                    && rYZc1 < 0.008726646f && rYWc1 < 0.008726646f && rZWc1 < 0.008726646f) {
                rosetta = -1;
                rXYc = 0;
                rXZc = 0;
                rXWc = 0;
                rYZc = 0;
                rYWc = 0;
                rZWc = 0;
            }
        }

        // Plane rotations do not commute, so this fixed order decides the final pose. XZ and ZW
        // take negated angles, as in the per-frame branch above.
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
            // p is set after this frame's rotations, so a press only takes effect on the next
            // call.
            p = 0;
        } else {
            p = 0.008726646f;
        }
    }
}
