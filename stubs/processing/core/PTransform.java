/*
 * Stand-in for the Processing core for Android: the model-view matrix stack, the default camera
 * and the projection of one renderer. Its drawing calls draw nothing; this matrix math is real.
 */
package processing.core;

import java.util.ArrayDeque;

class PTransform {
  private float[] modelview = identity();
  private final ArrayDeque<float[]> stack = new ArrayDeque<>();
  private float[] camera = identity();
  private float[] cameraInverse = identity();
  private float[] projection = identity();
  private int width, height;

  /** Sets the size, the default camera and the default perspective, as Processing does. */
  void size(int width, int height) {
    this.width = width;
    this.height = height;
    float cameraZ = (height / 2f) / (float) Math.tan(Math.PI / 6);
    // The default camera looks from (width/2, height/2, cameraZ) at (width/2, height/2, 0) with
    // y as up, so its axes are the world axes and only the eye is moved.
    camera = translation(-width / 2f, -height / 2f, -cameraZ);
    cameraInverse = translation(width / 2f, height / 2f, cameraZ);
    float near = cameraZ / 10, ymax = near * (float) Math.tan(Math.PI / 6);
    float aspect = (float) width / height;
    frustum(-ymax * aspect, ymax * aspect, -ymax, ymax, near, cameraZ * 10);
    resetToCamera();
  }

  void resetToCamera() {
    modelview = camera.clone();
    stack.clear();
  }

  /**
   * This stack has no depth limit, unlike Processing, whose pushMatrix stops with an error after a
   * fixed number of nested pushes.
   */
  void push() {
    stack.push(modelview.clone());
  }

  /**
   * Popping an empty stack throws ArrayDeque's NoSuchElementException, where Processing reports
   * too many calls to popMatrix.
   */
  void pop() {
    modelview = stack.pop();
  }

  void reset() {
    modelview = identity();
  }

  void translate(float x, float y, float z) {
    apply(translation(x, y, z));
  }

  void scale(float x, float y, float z) {
    apply(new float[] {x, 0, 0, 0, 0, y, 0, 0, 0, 0, z, 0, 0, 0, 0, 1});
  }

  /** Turns about axis 0 (x), 1 (y) or 2 (z). */
  void rotate(int axis, float angle) {
    float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
    float[] r = identity();
    int a = (axis + 1) % 3, b = (axis + 2) % 3;
    r[a * 4 + a] = c;
    r[a * 4 + b] = -s;
    r[b * 4 + a] = s;
    r[b * 4 + b] = c;
    apply(r);
  }

  void frustum(float left, float right, float bottom, float top, float near, float far) {
    projection = new float[] {
      2 * near / (right - left), 0, (right + left) / (right - left), 0,
      0, 2 * near / (top - bottom), (top + bottom) / (top - bottom), 0,
      0, 0, -(far + near) / (far - near), -2 * far * near / (far - near),
      0, 0, -1, 0};
  }

  /** The point's place in world space: the model-view without the camera. */
  float model(int coordinate, float x, float y, float z) {
    float[] p = times(cameraInverse, times(modelview, new float[] {x, y, z, 1}));
    return p[coordinate] / p[3];
  }

  /** The pixel the point lands on, along x (0) or y (1). */
  float screen(int coordinate, float x, float y, float z) {
    float[] p = times(projection, times(modelview, new float[] {x, y, z, 1}));
    float size = coordinate == 0 ? width : height;
    return size * (1 + p[coordinate] / p[3]) / 2;
  }

  private void apply(float[] m) {
    float[] r = new float[16];
    for (int i = 0; i < 4; i++) {
      for (int j = 0; j < 4; j++) {
        for (int k = 0; k < 4; k++) {
          r[i * 4 + j] += modelview[i * 4 + k] * m[k * 4 + j];
        }
      }
    }
    modelview = r;
  }

  private static float[] times(float[] m, float[] v) {
    float[] r = new float[4];
    for (int i = 0; i < 4; i++) {
      for (int k = 0; k < 4; k++) {
        r[i] += m[i * 4 + k] * v[k];
      }
    }
    return r;
  }

  private static float[] translation(float x, float y, float z) {
    return new float[] {1, 0, 0, x, 0, 1, 0, y, 0, 0, 1, z, 0, 0, 0, 1};
  }

  private static float[] identity() {
    return translation(0, 0, 0);
  }
}
