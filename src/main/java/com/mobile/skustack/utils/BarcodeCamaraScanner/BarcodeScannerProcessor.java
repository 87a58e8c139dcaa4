/*
 * All three entry points turn their frame into a zxing LuminanceSource and meet in decode().
 * decode() runs the shared reader, passes any text to listener.sendScannedCode and resets the
 * reader. It checks the isStopped flag set by stop(), so frames arriving after stop() are dropped.
 * A barcode that stays in view is reported again for every frame that decodes it.
 */
package com.mobile.skustack.utils.BarcodeCamaraScanner;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.camera.core.ImageProxy;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.Collections;

/**
 * Reads barcodes from camera frames (with zxing) and hands each decoded text to the listener.
 * Frames without a readable barcode are skipped; after stop() frames are ignored.
 */
public class BarcodeScannerProcessor implements VisionImageProcessor {

  private final ExchangeScannedData listener;
  private final MultiFormatReader reader = new MultiFormatReader();
  private boolean isStopped = false;

  public BarcodeScannerProcessor(Context context, ExchangeScannedData listener) {
    this.listener = listener;
    // TRY_HARDER makes zxing spend more time per frame searching; decodeWithState reuses these
    // hints on every call.
    reader.setHints(Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
  }

  @Override
  public void processBitmap(Bitmap bitmap, GraphicOverlay graphicOverlay) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int[] pixels = new int[width * height];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    decode(new RGBLuminanceSource(width, height, pixels));
  }

  @Override
  public void processByteBuffer(ByteBuffer data, FrameMetadata frameMetadata, GraphicOverlay graphicOverlay) {
    // Only the first width × height bytes are read as luminance, so the buffer must start with the
    // Y plane, as NV21 data does.
    decode(new PlanarYUVLuminanceSource(toBytes(data), frameMetadata.getWidth(), frameMetadata.getHeight(),
        0, 0, frameMetadata.getWidth(), frameMetadata.getHeight(), false));
  }

  /** Reads the frame's luminance (Y) plane; the frame is closed afterwards. */
  @Override
  public void processImageProxy(ImageProxy image, GraphicOverlay graphicOverlay) {
    try {
      ImageProxy.PlaneProxy plane = image.getPlanes()[0];
      // Plane rows are rowStride bytes long, which can exceed the width; giving rowStride as the
      // data width and cropping to the image width skips the row padding.
      decode(new PlanarYUVLuminanceSource(toBytes(plane.getBuffer()), plane.getRowStride(), image.getHeight(),
          0, 0, image.getWidth(), image.getHeight(), false));
    } finally {
      // Closing in finally releases the frame even when decoding throws, and CameraX analysis
      // needs that before it delivers the next frame.
      image.close();
    }
  }

  @Override
  public void stop() {
    isStopped = true;
  }

  private void decode(LuminanceSource source) {
    if (isStopped) {
      return;
    }
    try {
      // ReaderException covers frames with no barcode as well as ones failing checksum or format
      // checks, and both are dropped silently.
      Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
      listener.sendScannedCode(result.getText());
    } catch (ReaderException e) {
      // no barcode in this frame
    } finally {
      // Clears the reader's state so each frame starts fresh.
      reader.reset();
    }
  }

  private static byte[] toBytes(ByteBuffer buffer) {
    buffer.rewind();
    // rewind moves the position to 0, so the copy takes everything up to the limit even if the
    // buffer was read before.
    byte[] bytes = new byte[buffer.remaining()];
    buffer.get(bytes);
    return bytes;
  }
}
