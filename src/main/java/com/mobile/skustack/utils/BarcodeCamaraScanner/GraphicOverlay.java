/*
 * Holds the frame geometry only: the setter stores it and schedules a redraw, and the getters hand
 * it to whatever draws on the overlay. Until setImageSourceInfo runs, the size is 0 by 0 and the
 * frames count as unflipped.
 */
package com.mobile.skustack.utils.BarcodeCamaraScanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view laid over the camera preview that knows the size and mirroring of the camera frames
 * being analysed, so results can be placed on the preview.
 */
public class GraphicOverlay extends View {

  private int imageWidth;
  private int imageHeight;
  private boolean isImageFlipped;

  public GraphicOverlay(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Sets the size of the frames as shown upright (width and height swapped for rotated frames)
   * and whether they are mirrored (front camera).
   */
  public void setImageSourceInfo(int imageWidth, int imageHeight, boolean isFlipped) {
    this.imageWidth = imageWidth;
    this.imageHeight = imageHeight;
    this.isImageFlipped = isFlipped;
    // Unlike invalidate, postInvalidate may be called from a background thread.
    postInvalidate();
  }

  public int getImageWidth() {
    return imageWidth;
  }

  public int getImageHeight() {
    return imageHeight;
  }

  public boolean isImageFlipped() {
    return isImageFlipped;
  }
}
