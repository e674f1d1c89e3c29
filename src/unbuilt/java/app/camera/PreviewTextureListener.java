/*
 * Connects the preview TextureView's surface lifecycle to GuardianCameraView. It sets
 * surfaceAvailable when the surface appears or is destroyed, tells the view to proceed when it
 * appears, and forwards each frame update to an optional listener. Size changes are ignored.
 */
package app.camera;

import ai.advance.common.camera.GuardianCameraView;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public class PreviewTextureListener implements TextureView.SurfaceTextureListener {
    public final GuardianCameraView view;

    public PreviewTextureListener(GuardianCameraView view) {
        this.view = view;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The flag is set first so that the view already sees the surface as ready inside
        // onSurfaceAvailable.
        view.surfaceAvailable = true;
        view.onSurfaceAvailable();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        view.surfaceAvailable = false;
        // Returning false means TextureView does not release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (view.textureUpdateListener != null) {
            view.textureUpdateListener.onSurfaceTextureUpdated(surface);
        }
    }
}
