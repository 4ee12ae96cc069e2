/*
 * Stand-in for the Processing core for Android: an off-screen canvas. Its drawing calls draw
 * nothing; save() writes a PNG of its size into the app's files folder.
 */
package processing.core;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PGraphics extends PImage implements PRenderer {
  private final Context context;
  private final PTransform transform = new PTransform();

  PGraphics(Context context, int width, int height) {
    super(width, height);
    this.context = context;
    transform.size(width, height);
  }

  @Override
  public PTransform transform() {
    return transform;
  }

  public void beginDraw() {
    transform.resetToCamera();
  }

  public void endDraw() {}

  public void save(String name) {
    // The saved PNG is a blank transparent bitmap of this size, not the drawn image Processing
    // would save.
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    } catch (IOException e) {
      throw new RuntimeException("could not save " + name, e);
    }
  }
}
