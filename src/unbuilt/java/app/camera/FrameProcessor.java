/*
 * Turns one raw preview frame into a bitmap and posts it to the UI thread, cropped to the view's
 * crop rectangle when one is set. The rectangle is in view coordinates: it is scaled to fractions
 * of the view, multiplied by the camera transform ratios and then mapped to bitmap pixels. For a
 * mirrored image the x origin is flipped. A cropped result goes through CropResultRunnable and an
 * uncropped one through ResultRunnable.
 */
package app.camera;

import ai.advance.common.camera.GuardianCameraView;

import android.graphics.Bitmap;

import app.util.BitmapUtils;

public class FrameProcessor implements Runnable {
    public final GuardianCameraView view;
    public final byte[] data;

    public FrameProcessor(GuardianCameraView view, byte[] data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapUtils.decodeFrame(this.data, view.previewSize.width, view.previewSize.height,
                view.displayRotation, view.isPortrait(), view.isMirrored());
        if (view.cropRect == null) {
            view.mActivity.runOnUiThread(new ResultRunnable(this, bitmap));
        } else {
            // For example, a crop top of 200 in a 1000-pixel-high view with a height ratio of 1.0
            // gives 0.2, which is 20% of the way down the bitmap.
            float top = (1.0f * view.cropRect.top / view.getViewHeight()) * view.getCameraTransformHeightRatio();
            float left = (1.0f * view.cropRect.left / view.getViewWidth()) * view.getCameraTransformWidthRatio();
            float right = (1.0f * view.cropRect.right / view.getViewWidth()) * view.getCameraTransformWidthRatio();
            float bottom = (1.0f * view.cropRect.bottom / view.getViewHeight()) * view.getCameraTransformHeightRatio();

            int x = (int) (left * bitmap.getWidth());
            int y = (int) (top * bitmap.getHeight());
            int width = (int) ((right - left) * bitmap.getWidth());
            int height = (int) ((bottom - top) * bitmap.getHeight());

            try {
                int outWidth = bitmap.getWidth();
                int outHeight = bitmap.getHeight();
                int cropX = x;
                if (view.isMirrored()) {
                    // In a mirrored image the left edge is measured from the opposite side. For
                    // example, right at 0.7 puts x at 0.3 of the width.
                    cropX = (int) ((1.0f - right) * bitmap.getWidth());
                }
                // Clamping keeps the rectangle inside the bitmap by trimming the width or height
                // by the amount it overshoots. A size left at zero or below makes createBitmap
                // throw, which leads to the fallback below.
                if (cropX < 0) {
                    width += cropX;
                    cropX = 0;
                }
                if (y < 0) {
                    height += y;
                    y = 0;
                }
                if (cropX + width > outWidth) {
                    width = outWidth - cropX;
                }
                if (y + height > outHeight) {
                    height = outHeight - y;
                }
                Bitmap cropped = Bitmap.createBitmap(bitmap, cropX, y, width, height, null, false);
                // The source is recycled only after a successful crop. If cropping fails, as for
                // a crop that lies outside the frame, the whole frame is posted instead.
                bitmap.recycle();
                view.mActivity.runOnUiThread(new CropResultRunnable(this, cropped));
            } catch (Exception ignored) {
                view.mActivity.runOnUiThread(new ResultRunnable(this, bitmap));
            }
        }
    }
}
