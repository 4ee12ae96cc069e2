package com.dravotor.t4d;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import processing.core.PApplet;
import processing.core.PVector;

public class T4D extends PApplet {
	float aCubePosX1;
	float aCubePosX2;
	float aCubePosX3;
	float aCubePosY1;
	float aCubePosY2;
	float aCubePosY3;
	float aCubePosZ1;
	float aCubePosZ2;
	float aCubePosZ3;
	PVector accelerometer;
	NetworkInfo activeNetwork;
	ConnectivityManager conMgr;
	float dragX;
	float dragY;
	float dragZ;
	float h15l16;
	float h1l10;
	float h3l8;
	float h7l16;
	float h9l10;
	float h9l16;
	float mOr2Pac;
	float mOrH;
	float mOrW;
	float mX;
	float mXXX;
	float mY;
	float mYYY;
	float marg;
	float nX;
	float nY;
	float nZ;
	PVector oVecNS;
	PVector oVecWE;
	int oli;
	int oliCH;
	int test;
	float w1l2;
	float w1l3;
	float w1l4;
	float w1l6;
	float w2l3;
	float w3l4;
	float w5l6;
	float xxx;
	float yyy;
	float delay2 = 24.0F;
	int ST = 0;
	int gimbal = 0;
	float multiRot = 0.0F;
	float[][] dragAxi = { { 1.0F, 0.0F, 0.0F }, { 0.0F, 1.0F, 0.0F }, { 0.0F, 0.0F, 1.0F } };
	float rXYc1 = ka;
	float rXZc1 = ka;
	float rXWc1 = ka;
	float rYZc1 = ka;
	float rYWc1 = ka;
	float rZWc1 = ka;
	int rosetta = 1;
	int cube1 = -1;
	int cube2 = -1;
	int cube3 = 1;
	int mOreR = 0;
	int mOreL = 1;
	int bSlide = 1;
	int BarButtonPress = -1;
	int BigButtonPressP = -1;
	int BigButtonPressL = -1;
	int SplitButtonPress = -1;
	int ButtonPressCounter = 0;
	int BPCounting = -1;
	int ReRemind = 0;
	int rXY = -1;
	int rXZ = -1;
	int rXW = -1;
	int rYZ = -1;
	int rYW = -1;
	int rZW = -1;
	float rXYc = 0.0F;
	float rXZc = 0.0F;
	float rXWc = 0.0F;
	float rYZc = 0.0F;
	float rYWc = 0.0F;
	float rZWc = 0.0F;
	int pB1 = 1;
	int pB2 = 1;
	int pB3 = 1;
	int pB4 = -1;
	int pB5 = -1;
	int ResetReleased = 0;
	int acce3 = 0;
	int menu = -1;
	float menuT = 0.0F;

	@Override
	public void mouseDragged() {
		// touch rotation only when the menu is closed and sensor input is off
		if (menu == -1 && pB1 == 0 || test == 1) {
			// width / 240 is integer division. At width 1080 the divisor is 4, so a 1 px drag
			// rotates radians(1) / 4.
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

	@Override
	public void mousePressed() {
		// open the menu from the corner button
		if (menu == -1) {
			// The corner button sits bottom-right except when ST == 1, where it moves to
			// bottom-left.
			if (ST != 1 && mouseX > width - h1l10 && mouseY > h9l10) {
				// State flags here toggle by sign between -1 and 1.
				menu = menu * -1;
				delay2 = 24;
				// Menu buttons stay inert until mouseReleased sets ResetReleased to 1. Without
				// this, the tap that opens the menu could also toggle a button.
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
				CubicSelect();

				// screenX and screenY project through whatever transformation matrix is current at
				// this point.
				float cube1X = screenX(aCubePosX1, aCubePosY1, aCubePosZ1);
				float cube1Y = screenY(aCubePosX1, aCubePosY1, aCubePosZ1);
				float cube2X = screenX(aCubePosX2, aCubePosY2, aCubePosZ2);
				float cube2Y = screenY(aCubePosX2, aCubePosY2, aCubePosZ2);
				float cube3X = screenX(aCubePosX3, aCubePosY3, aCubePosZ3);
				float cube3Y = screenY(aCubePosX3, aCubePosY3, aCubePosZ3);
				float cube1D = dist(mouseX, mouseY, cube1X, cube1Y);
				float cube2D = dist(mouseX, mouseY, cube2X, cube2Y);
				float cube3D = dist(mouseX, mouseY, cube3X, cube3Y);
				// The comparisons are strict, so a tie in distance changes no selection.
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
			// The button grid depends on ST. ST == 0 uses 2x2 cells, and ST == -1 and ST == 1 use
			// quarter-width columns, with the leftmost column split in two when ST == 1.
			if (ST == 0) {
				if (mouseX > 0 && mouseX < w1l2 && mouseY > h9l16 + w1l6
						&& mouseY < height - (h7l16 - w1l6) / 2) {
					// pB1 cycles 0 → 1 → 2 → 0. Entering 2 arms acce3, which mouseReleased
					// consumes.
					pB1 = (pB1 + 1) % 3;
					xxx = bSlide * (h3l8 - menuT) + marg + mOrW * (w1l2 - marg * 1.5F) * mOreL;
					yyy = h15l16 + w1l6 + marg - menuT;
					if (pB1 == 2)
						acce3 = 1;
					// Entering mode 0 seeds the drag matrix from the sensor frame, with rows WE,
					// NS and gravity, so touch rotation starts from the current orientation.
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
					// pB4 is momentary: mouseReleased turns it back to -1. Pressing it copies the
					// current angles into the *c1 fields and zeroes the drag angles.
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
					// ReRemind is raised only once, and only while pB3 is -1.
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
		// Any release while the menu is open enables its buttons for the next press.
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
		// acce3 makes this fire once per entry into pB1 == 2, not on every release.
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
		// "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
		conMgr = (ConnectivityManager) getSystemService("connectivity");
		activeNetwork = conMgr.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so that case counts as
		// offline.
		if (activeNetwork != null && activeNetwork.isConnected()) {
			oli = 1;
		} else {
			// oliCH is cleared only when offline. Going online leaves it as it was.
			oli = 0;
			oliCH = 0;
		}
	}

	public void onAccelerometerEvent(float x, float y, float z) {
		// The vector is stored raw here and normalized in place below, so other readers of
		// accelerometer, such as the dragAxi seeding, get the unit gravity direction.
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
		// gimbal becomes 0 when gravity lies within 0.05 of the y axis and 1 when it lies within
		// 0.05 of the x axis. Any tilt in between keeps the previous value.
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

}
