/*
 * Stand-in for the Processing core for Android: an image of a known size. Drawing it draws
 * nothing.
 */
package processing.core;

/**
 * Unlike Processing's PImage, this one holds no pixels, only a width and a height.
 */
public class PImage {
  public int width, height;

  public PImage(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
