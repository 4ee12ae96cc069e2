package com.dravotor.t4d;

import processing.core.PApplet;
import processing.core.PGraphics;

public class T4D extends PApplet {

	float mOrW;
	float mOrH;
	float mOr2Pac;

	int ST = 0;

	int donate = 0;

	int rXY = -1;
	int rXZ = -1;
	int rXW = -1;
	int rYZ = -1;
	int rYW = -1;
	int rZW = -1;

	int pB1 = 1;
	int pB2 = 1;
	int pB3 = 1;
	int pB4 = -1;
	int pB5 = -1;
	int acce3 = 0;

	int menu = -1;

	int menuC = 0;
	float menuT = 0;
	float menuTfill = 0;
	int mFillerCount = 0;
	float mFill = 0;

	float stereoTran[];
	int stereoCount;
	float stereoT;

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

	float tr[];
	float mf[];

	float PGBbackground;
	float CircleFill;

	int menuOrientWCount;
	float menuOrientW[];

	int menuOrientHCount;
	float menuOrientH[];

	int menuOrient2PacCount;
	float menuOrient2Pac[];

	float mFiller[];

	PGraphics PNG;

	/**
	 * Steps each animation one table entry per call, so it is meant to run once per frame. Forward
	 * steps read then increment and backward steps decrement then read, so counters stay in
	 * 0..length and the first step back repeats the last value.
	 */
	public void transitions(){

		if (menu==1 && menuC<(tr.length)) {
			menuT = tr[menuC];
			menuC++;
		}
		// While donate is nonzero the menu holds its position instead of closing.
		if (menu==-1 && menuC>0 && donate==0) {
			menuC=menuC-1;
			menuT=tr[menuC];
		}
		// The fill table starts only after six steps of tr (menuC above 5).
		if (menu==1 && menuC>5 && mFillerCount<(mFiller.length)) {
			mFill=mFiller[mFillerCount];
			mFillerCount++;
		}
		if (menu==-1 && mFillerCount>0 && donate==0) {
			mFillerCount--;
			mFill=mFiller[mFillerCount];
		}
		menuTfill=mFill;

		// Stereo advances only while the menu is fully closed (menuT is 0) and ST is 1. Opening
		// the menu or leaving ST 1 rewinds it.
		if (menuT==0 && stereoCount<stereoTran.length && ST == 1) {
			stereoT = stereoTran[stereoCount];
			stereoCount = stereoCount+1;
		}

		if ((menu==1 && stereoCount>0) || (ST!=1 && stereoCount>0)) {
			stereoCount -= 1;
			stereoT = stereoTran[stereoCount];
		 }

		// Orientation runs in stages: W, then H once W is complete, then 2Pac once H is complete
		// and ST is 1. Rewinding runs in reverse, each stage waiting for the later one to reach 0.
		// All stages hold while menuT is 0.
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

		// Each rotation toggle (1 forward, -1 back) steps its own counter through mf. All of them
		// write the shared PGBbackground, so the last block that moves in this call sets its
		// value.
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

		// pB1 has three states: 1 advances, 0 rewinds, and 2 advances or rewinds by acce3 (0 or
		// 1).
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
	/**
	 * PNG must already be created. Sizes are on a 512 grid scaled by PNG.width with integer
	 * division, so at width 100 the 234 edge lands at 45 (45.7 truncated).
	 */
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
		// The sweep runs from 361° down to about -1° because curveVertex uses its first and last
		// points only as control points. The extra degree at each end makes the drawn ring reach
		// 360° and 0°.
		for(float pacX=TWO_PI+PI/180; pacX>-2*PI/180; pacX-=1*PI/180){
			PNG.curveVertex(PNG.width*106*cos(pacX)/512,PNG.width*106*sin(pacX)/512);
		}
		PNG.vertex(234*PNG.width/512,0);
		PNG.bezierVertex(140*PNG.width/512,195*PNG.width/512, -140*PNG.width/512,195*PNG.width/512, -234*PNG.width/512,0*PNG.width/512);
		PNG.endShape();

		
		PNG.rectMode(CENTER);

		PNG.fill(255);
		PNG.pushMatrix();
		// Two upright bars, centred 30 units left and right of the middle.
		PNG.translate(-30*PNG.width/512,0);
		PNG.rect(0,0,40*PNG.width/512,140*PNG.width/512,6*PNG.width/512);
        PNG.popMatrix();

        PNG.pushMatrix();
        PNG.translate(30*PNG.width/512,0);
		PNG.rect(0,0,40*PNG.width/512,140*PNG.width/512,6*PNG.width/512);
        PNG.popMatrix();

        PNG.popMatrix();
		PNG.endDraw();

		// Each call rewrites the file and draws PNG at the sketch's top-left corner.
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
		// Rotating +45° and then -90° leaves the second bar at -45°, crossing the first at a right
		// angle.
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
