/*
 * Orders camera sizes by how far their preview dimensions are from the view's dimensions, using
 * the sum of the width and height differences. An ascending sort therefore puts the closest fit
 * first.
 */
package app.camera;

import ai.advance.common.camera.GuardianCameraView;

import android.hardware.Camera;

import java.util.Comparator;

public class SizeDistanceComparator implements Comparator<Camera.Size> {
    public final GuardianCameraView view;

    public SizeDistanceComparator(GuardianCameraView view) {
        this.view = view;
    }

    public int getDistance(Camera.Size size) {
        // Each difference counts by its size, so +100 and -100 give 200.
        return Math.abs(view.getViewWidth() - view.getPreviewWidth(size)) + Math.abs(view.getViewHeight() - view.getPreviewHeight(size));
    }

    @Override
    public int compare(Camera.Size first, Camera.Size second) {
        return Float.compare(getDistance(first), getDistance(second));
    }
}
