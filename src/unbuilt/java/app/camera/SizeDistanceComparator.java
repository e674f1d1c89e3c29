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
        // Signed differences are summed before abs, so wider-but-shorter sizes can score low: +100
        // and -100 give 0.
        return Math.abs((view.getViewWidth() - view.getPreviewWidth(size)) + (view.getViewHeight() - view.getPreviewHeight(size)));
    }

    @Override
    public int compare(Camera.Size first, Camera.Size second) {
        return Float.compare(getDistance(first), getDistance(second));
    }
}
