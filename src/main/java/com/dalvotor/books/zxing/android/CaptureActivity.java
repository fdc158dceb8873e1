/*
 * Opens the default camera once the preview surface exists, starts the preview and asks for one
 * frame at a time. A shared MultiFormatReader decodes each frame's luminance; a miss requests the
 * next frame, and a hit releases the camera and returns the text. The camera opens in
 * surfaceCreated, or in onResume if the surface survived a pause. It is released in onPause,
 * surfaceDestroyed, after a hit or on an open failure, and releaseCamera nulls the field so
 * repeated calls do nothing.
 */
package com.dalvotor.books.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

/**
 * Barcode / QR code scanner: shows the camera preview and decodes its frames with ZXing until one
 * holds a code. The text goes back to the caller as the "result" extra with RESULT_OK; back
 * cancels. Landscape only (manifest), so 1D codes lie along the camera's frame.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Reused for every frame; the reset after each attempt clears its state.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = (SurfaceView) findViewById(R.id.preview_view);
        preview.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        // After a pause the surface can still be valid, so surfaceCreated will not fire again and
        // the camera is reopened here. The null check keeps it from being opened twice.
        if (camera == null && holder.getSurface() != null && holder.getSurface().isValid()) {
            surfaceCreated(holder);
        }
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // A one-shot callback delivers a single frame, and onPreviewFrame re-arms it. Frames
            // are therefore decoded one at a time rather than queued.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            // Camera.open throws when the camera is busy or not permitted. It returns null when
            // there is no back camera, and the next call then throws. In either case the activity
            // closes.
            releaseCamera();
            Toast.makeText(this, "无法打开摄像头", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Decodes one preview frame (NV21: its first width*height bytes are the luminance); a frame
     * without a code asks for the next one.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frame dimensions come from the camera's preview size, not from the view's size.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text == null) {
            camera.setOneShotPreviewCallback(this);
            return;
        }
        releaseCamera();
        Intent intent = new Intent();
        intent.putExtra("result", text);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private String decode(byte[] data, int width, int height) {
        // The crop covers the whole frame, and the final false means the image is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // ReaderException covers frames where no code is found and codes that fail their
            // checks. Either way, the frame yields no result.
            return null;
        } finally {
            reader.reset();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // Callbacks are cleared before the preview stops, so no late frame reaches
            // onPreviewFrame after release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
