/*
 * Runs a QR scan from open camera to returned result. onCreate registers for surface events,
 * onResume opens and configures the camera, and preview starts once both the camera and the
 * surface exist. Whichever of onResume or surfaceCreated comes second starts it, through the
 * camera and hasSurface checks. Each preview frame is decoded until one succeeds. onPause detaches
 * the callback and releases the camera.
 */
package com.melsaren.app.zxing;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melsaren.app.R;
import com.melsaren.app.glide.utils.ToastUtils;

import java.io.IOException;

/**
 * Scans a QR code with the camera. The first text read goes back to the caller as result 107
 * with extra "value"; back finishes without a result. The caller asks for the CAMERA permission.
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * A single reader is reused for every frame and reset after each attempt.
     */
    private final QRCodeReader reader = new QRCodeReader();
    private SurfaceHolder holder;
    /**
     * Records whether the surface exists, so onResume starts the preview only when it can be
     * shown.
     */
    private boolean hasSurface;
    private Camera camera;
    private Camera.Size previewSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.capture_layout);
        holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        holder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open returns null when there is no back-facing camera, and it throws when the
            // camera can't be opened. Both cases end in the toast and finish below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (camera == null) {
            ToastUtils.toast(getString(R.string.capture_camera_error));
            finish();
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Continuous focus is set only where supported, since setParameters rejects an unsupported
        // mode.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // Frames arrive in this size as NV21 (the default preview format).
        previewSize = parameters.getPreviewSize();
        // Rotates only the on-screen preview for portrait. The frame bytes in onPreviewFrame stay
        // in sensor orientation.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        if (hasSurface) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        // The callback is cleared before stop and release, so no frame arrives for a released
        // camera. Setting camera to null keeps surfaceCreated from using it.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void startPreview() {
        try {
            // setPreviewDisplay needs a live surface, which is why both callers check for one
            // first.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is not touched here. The next surfaceCreated starts the preview again if a
        // camera is open.
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames still queued after a successful read are dropped, so the result is set only once.
        if (isFinishing()) {
            return;
        }
        // The Y plane at the head of an NV21 frame is the luminance image the reader needs.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width,
                previewSize.height, 0, 0, previewSize.width, previewSize.height, false);
        try {
            // decode throws a ReaderException subclass when the frame holds no readable QR code.
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // Result code 107 and the "value" extra are what the caller reads.
            setResult(107, new Intent().putExtra("value", text));
            finish();
        } catch (ReaderException e) {
            // No readable code in this frame; the next one is tried.
        } finally {
            // Runs after both success and failure, so each frame is decoded from a clean reader.
            reader.reset();
        }
    }
}
