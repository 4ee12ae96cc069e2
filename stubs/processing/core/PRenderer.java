/*
 * Stand-in for the Processing core for Android: the calls that PApplet and PGraphics share, with
 * Processing's constant values. The renderer is a plain stand-in: its drawing calls draw nothing.
 * The matrix calls are real and go to the renderer's PTransform.
 */
package processing.core;

public interface PRenderer {
  float PI = (float) Math.PI;
  float HALF_PI = PI / 2;
  float TWO_PI = PI * 2;
  int CORNER = 0;
  int CLOSE = 2;
  int CENTER = 3;
  int QUADS = 17;
  int RECT = 30;
  int ELLIPSE = 31;
  int DISABLE_DEPTH_TEST = 2;
  int ENABLE_DEPTH_TEST = -2;
  int DISABLE_DEPTH_MASK = 5;
  String JAVA2D = "processing.core.PGraphicsAndroid2D";
  String P2D = "processing.opengl.PGraphics2D";
  String P3D = "processing.opengl.PGraphics3D";

  PTransform transform();

  default void pushMatrix() { transform().push(); }
  default void popMatrix() { transform().pop(); }
  default void resetMatrix() { transform().reset(); }
  default void translate(float x, float y) { transform().translate(x, y, 0); }
  default void translate(float x, float y, float z) { transform().translate(x, y, z); }
  default void rotate(float angle) { transform().rotate(2, angle); }
  default void rotateX(float angle) { transform().rotate(0, angle); }
  default void rotateY(float angle) { transform().rotate(1, angle); }
  default void rotateZ(float angle) { transform().rotate(2, angle); }
  default void scale(float s) { transform().scale(s, s, s); }
  default void scale(float x, float y) { transform().scale(x, y, 1); }
  default void scale(float x, float y, float z) { transform().scale(x, y, z); }
  default void frustum(float left, float right, float bottom, float top, float near, float far) {
    transform().frustum(left, right, bottom, top, near, far);
  }
  default float modelX(float x, float y, float z) { return transform().model(0, x, y, z); }
  default float modelY(float x, float y, float z) { return transform().model(1, x, y, z); }
  default float modelZ(float x, float y, float z) { return transform().model(2, x, y, z); }
  default float screenX(float x, float y, float z) { return transform().screen(0, x, y, z); }
  default float screenY(float x, float y, float z) { return transform().screen(1, x, y, z); }

  /**
   * From here on the calls draw nothing and keep no style, unlike Processing, where fill, stroke,
   * tint, hint and the modes change later drawing and the shape and text calls put pixels on the
   * canvas.
   */
  default void background(float gray) {}
  default void fill(int rgb) {}
  default void fill(float gray) {}
  default void fill(float gray, float alpha) {}
  default void fill(float r, float g, float b, float a) {}
  default void noFill() {}
  default void stroke(float gray) {}
  default void noStroke() {}
  default void strokeWeight(float weight) {}
  default void tint(float gray, float alpha) {}
  default void noTint() {}
  default void hint(int which) {}
  default void imageMode(int mode) {}
  default void rectMode(int mode) {}
  default void textFont(PFont font) {}
  default void textSize(float size) {}
  default void textLeading(float leading) {}
  default void textAlign(int alignX, int alignY) {}
  default void text(String text, float x, float y) {}
  default void image(PImage image, float x, float y) {}
  default void shape(PShape shape) {}
  default void line(float x1, float y1, float x2, float y2) {}
  default void ellipse(float x, float y, float w, float h) {}
  default void arc(float x, float y, float w, float h, float start, float stop) {}
  default void rect(float x, float y, float w, float h) {}
  default void rect(float x, float y, float w, float h, float radius) {}
  default void triangle(float x1, float y1, float x2, float y2, float x3, float y3) {}
  default void quad(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {}
  default void beginShape() {}
  default void beginShape(int kind) {}
  default void vertex(float x, float y) {}
  default void vertex(float x, float y, float z) {}
  default void curveVertex(float x, float y) {}
  default void bezierVertex(float x2, float y2, float x3, float y3, float x4, float y4) {}
  default void endShape() {}
  default void endShape(int mode) {}
}
