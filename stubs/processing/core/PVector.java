/*
 * Stand-in for the Processing core for Android: a three-component vector with the operations the
 * sketch uses. It draws nothing, like the rest of this stand-in's drawing calls.
 */
package processing.core;

public class PVector {
  public float x, y, z;

  public PVector() {}

  public PVector(float x, float y, float z) {
    set(x, y, z);
  }

  public PVector set(float x, float y, float z) {
    this.x = x;
    this.y = y;
    this.z = z;
    return this;
  }

  public PVector cross(PVector v) {
    return new PVector(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
  }

  public float dot(PVector v) {
    return x * v.x + y * v.y + z * v.z;
  }

  public float mag() {
    return (float) Math.sqrt(dot(this));
  }

  /** Scales to length 1; a zero vector stays zero. */
  public PVector normalize() {
    float m = mag();
    return m == 0 ? this : mult(1 / m);
  }

  public PVector mult(float n) {
    return set(x * n, y * n, z * n);
  }

  public static PVector sub(PVector a, PVector b) {
    return new PVector(a.x - b.x, a.y - b.y, a.z - b.z);
  }

  /** The angle between the two, 0 where either is zero. */
  public static float angleBetween(PVector a, PVector b) {
    float m = a.mag() * b.mag();
    if (m == 0) {
      return 0;
    }
    return (float) Math.acos(Math.max(-1, Math.min(1, a.dot(b) / m)));
  }
}
