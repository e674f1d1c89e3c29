/*
 * Orders camera sizes by how close their aspect ratio, as computed by the view, is to a fixed
 * target ratio, nearest first. For example, with a target of 1.78 a size with ratio 1.75 sorts
 * before one with 1.33.
 */
package app.camera;

import ai.advance.common.camera.GuardianCameraView;

import android.hardware.Camera;

import java.util.Comparator;

public class TargetRatioComparator implements Comparator<Camera.Size> {
    public final GuardianCameraView view;
    public final float targetRatio;

    public TargetRatioComparator(GuardianCameraView view, float targetRatio) {
        this.view = view;
        this.targetRatio = targetRatio;
    }

    @Override
    public int compare(Camera.Size first, Camera.Size second) {
        float firstRatio = view.getAspectRatio(first);
        float secondRatio = view.getAspectRatio(second);
        return Float.compare(Math.abs(targetRatio - firstRatio),
                Math.abs(targetRatio - secondRatio));
    }
}
