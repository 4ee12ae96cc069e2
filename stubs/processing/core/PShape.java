/*
 * Stand-in for the Processing core for Android: a shape, or a group of shapes, that keeps its
 * children and the fill set on it. Its drawing calls draw nothing.
 */
package processing.core;

import java.util.ArrayList;
import java.util.List;

public class PShape {
  public static final int GROUP = 0;

  private final List<PShape> children = new ArrayList<>();
  public int fillColor;

  public void addChild(PShape child) {
    children.add(child);
  }

  public PShape getChild(int index) {
    return children.get(index);
  }

  public int getChildCount() {
    return children.size();
  }

  public void setFill(int rgb) {
    fillColor = rgb;
  }

  /**
   * The shape, fill and matrix calls below are all ignored, unlike Processing, where they build
   * and place the shape.
   */
  public void beginShape() {}

  public void fill(float gray, float alpha) {}

  public void vertex(float x, float y, float z) {}

  public void endShape(int mode) {}

  public void resetMatrix() {}

  public void translate(float x, float y, float z) {}

  public void scale(float x, float y, float z) {}
}
