package com.dravotor.t4d;

import processing.core.PApplet;
import processing.core.PImage;

public class T4D extends PApplet {

	int gimbal = 0;
	
	float invX = 0.0f;
	float invY = 0.0f;
	float invZ = 0.0f;
	float multiRot = 0.0f;
	
	float w1l2;
	float marg;
	float h9l16;
	float butH;
	float but2Pac;
	float butW;
	float mOrH;
	float mOr2Pac;
	float mOrW;
	
	PImage accelo;
	PImage acceloMag;
	PImage backy;
	PImage dragy;
	PImage risor;
	
	float dragX;
	float dragY;
	float dragZ;
	
	float nX;
	float nXb;
	float nY;
	float nYb;
	float nZ;
	float nZb;

	int rX = 0;
	int rXb = 0;
	int rY = 0;
	int rYb = 0;
	int rZ = 0;
	int rZb = 0;
	
	int soid;
	
	float rXYc = 0.0f;
	float rXZc = 0.0f;
	float rXWc = 0.0f;
	float rYZc = 0.0f;
	float rYWc = 0.0f;
	float rZWc = 0.0f;
	
	PImage inva;
	int pB1 = 1;
	int pB5 = -1;
	
	float menuT = 0.0f;
	float menuTfill = 0.0f;
	
	float menuB1 = 0.0f;
	float menuB2 = 0.0f;
	float menuB3 = 0.0f;
	float menuB4 = 0.0f;
	float menuB5 = 0.0f;
	float menuBXY = 0.0f;
	float menuBXZ = 0.0f;
	float menuBXW = 0.0f;
	float menuBYZ = 0.0f;
	float menuBYW = 0.0f;
	float menuBZW = 0.0f;
	
	float w1l6;
	float w1l4;
	float w5l12;
	float w7l12;
	float w3l4;
	float w11l12;
	float h3l8;
	float h7l16;
	float w1l12;
	float mTr2;
	
	PImage xweye;
	PImage xweye2;
	
	/**
	 * Draws the rotation-plane angle labels and the orientation-menu buttons. Every element is
	 * drawn inside its own pushMatrix/popMatrix pair, so one element's translate and rotate never
	 * move the next one.
	 */
	public void menuRoText() {
		// Images are placed by their centre from here on, so an icon and its label can sit at
		// equal offsets either side of one anchor point.
		imageMode(CENTER);
		// Rotation-plane labels get brighter while their plane angle is non-zero
		fill(117 + menuBXY * 2.078125f + (rXYc / (rXYc + 0.001f) * 107.107f), menuTfill);
		pushMatrix();
		// When menuT equals h3l8 this shift is zero, and every element sits at its resting
		// position.
		translate(round(w1l12), round(h9l16 + w1l12 + ((h3l8 - menuT) / 6)), 0);
		rotateZ(mTr2);
		text("XY \n" + round(degrees(rXYc)) + "°", 0, 0);
		popMatrix();
		
		// For example, rXZc = 0.5 gives 0.5 / 0.501, about 0.998, which adds about 107 to the base
		// of 117. At exactly 0 the term drops out.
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
		
		// mOrH == 0 selects the upright layout. mOrH > 0 selects a rotated layout, whose direction
		// is picked by soid.
		if (mOrH == 0) {
			// The alpha falls as mOrW grows toward butW. At mOrW = butW / 2 it is menuTfill -
			// 127.5. 2.46875 is 158/64, so a menuB1 of 64 lifts 97 to 255.
			fill((-36+133) + menuB1 * 2.46875f, menuTfill - (mOrW / butW * 255.0f));
			
			if (pB1 == 1) {
				// The labels are crossed on purpose: "X" shows nY, "Y" shows nZ and "Z" shows nX.
				// Whole turns counted in rY/rZ/rX are subtracted. For example, 7 rad is 401°, and
				// with rY = 1 it shows 41°. gimbal selects the b-suffixed set instead.
				if (gimbal == 0) text("X: " + (round(((nY - invY) * 180 / PI)) - rY * 360) + "°" + "\n" + "Y: " + (round(((nZ - invZ) * 180 / PI)) - rZ * 360) + "°" + "\n" + "Z: " + (round(((nX - invX) * 180 / PI)) - rX * 360) + "°", round(marg + ((w1l2 - (marg * 1.5f)) / 4) + ((w1l2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)), round(h9l16 + w1l6 + marg + (((h7l16 - w1l6) / 2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)));
				else text("X: " + (round(((nYb - invY) * 180 / PI)) - rYb * 360) + "°" + "\n" + "Y: " + (round(((nZb - invZ) * 180 / PI)) - rZb * 360) + "°" + "\n" + "Z: " + (round(((nXb - invX) * 180 / PI)) - rXb * 360) + "°", round(marg + ((w1l2 - (marg * 1.5f)) / 4) + ((w1l2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)), round(h9l16 + w1l6 + marg + (((h7l16 - w1l6) / 2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)));
			}
			if (pB1 == 2) {
				// In this mode Z comes from multiRot. Java's % keeps the sign, so -400° shows as
				// -40°.
				if (gimbal == 0) text("X: " + (round(((nY - invY) * 180 / PI)) - rY * 360) + "°" + "\n" + "Y: " + (round(((nZ - invZ) * 180 / PI)) - rZ * 360) + "°" + "\n" + "Z: " + round(multiRot * 180 / PI) % 360 + "°", round(marg + ((w1l2 - (marg * 1.5f)) / 4) + ((w1l2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)), round(h9l16 + w1l6 + marg + (((h7l16 - w1l6) / 2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)));
				else text("X: " + (round(((nYb - invY) * 180 / PI)) - rYb * 360) + "°" + "\n" + "Y: " + (round(((nZb - invZ) * 180 / PI)) - rZb * 360) + "°" + "\n" + "Z: " + round(multiRot * 180 / PI) % 360 + "°", round(marg + ((w1l2 - (marg * 1.5f)) / 4) + ((w1l2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)), round(h9l16 + w1l6 + marg + (((h7l16 - w1l6) / 2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)));
			}
			if (pB1 == 0) {
				// Drag mode shows the drag angles directly, with no inversion offset and no turn
				// count.
				text("X: " + round(dragY * 180 / PI) + "°" + "\n" + "Y: " + round(dragZ * 180 / PI) + "°" + "\n" + "Z: " + round(dragX * 180 / PI) + "°", round(marg + ((w1l2 - (marg * 1.5f)) / 4) + ((w1l2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)), round(h9l16 + w1l6 + marg + (((h7l16 - w1l6) / 2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)));
			}
			// tint stays in effect until it is reset, so it is set again before each image.
			tint((127+20) + menuB1 * 2.46875f, menuTfill - (mOrW / butW * 255.0f));
			// Any pB1 other than 1 or 2 falls through to the drag icon.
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
			
		// Rotated layout for soid == 1. Text and icons are rotated +90°, so their local x offsets
		// run along the screen's y axis.
		if (mOrH > 0 && soid == 1) {
			pushMatrix();
			// The menuT shift uses the opposite sign on x here compared with the soid == -1
			// branch, so the slide follows the rotated frame.
			translate(round(marg+ ((-h3l8 + menuT) / 6) + (width - (marg * 5)) / 8), round(h9l16 + w1l6 + marg + (((h7l16 - w1l6) / 2 - (marg * 1.5f)) / 2) + ((h3l8 - menuT) / 6)), 0);
			rotateZ(PI/2);
			// These two icons fade with mOr2Pac against but2Pac, not with mOrH. The alpha equals
			// menuTfill only when mOr2Pac reaches but2Pac.
			tint((127+20) + menuB3 * 2.46875f, menuTfill - (255.0f * (but2Pac - mOr2Pac) / but2Pac));
			image(inva, 0, 0);
			popMatrix();
			
			fill(255 - menuB5 * 2.46875f, menuTfill - (255.0f * (but2Pac - mOr2Pac) / but2Pac));
			// Only pB5 values of 1 and -1 draw an eye icon. Any other value draws neither.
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
			
			// The alpha reaches menuTfill when mOrH equals butH, and sits 255 below it as mOrH
			// approaches 0.
			fill((-36+133) + menuB1 * 2.46875f, menuTfill - (255.0f * (butH - mOrH) / butH));
			pushMatrix();
			// The width minus five margins is split into eighths. For example, width 1000 and marg
			// 40 give 100 per eighth, so x = 80 + 300 = 380.
			translate(round(marg*2 + ((-h3l8 + menuT) / 6) + ((width - (marg * 5)) / 8)*3), round(- (-h3l8 + menuT) / 6 + (height - ((h7l16 - w1l6)/2))), 0);
			rotateZ(PI/2);
			if (pB1 == 1) {
				// The label sits a quarter of the button span to the right of the anchor, and its
				// icon sits the same distance to the left. For example, a span of 320 puts each at
				// ±80.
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
		// Mirror layout for soid == -1. It rotates by -90° and shows Invert in place of the eye
		// and Invert icons drawn by the other branch.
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
	
}
