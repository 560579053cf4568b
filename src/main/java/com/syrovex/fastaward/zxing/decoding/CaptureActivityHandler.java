/*
 * Runs the scan loop across two threads: this handler runs on the main looper, and decodeHandler
 * runs on its own thread. The camera posts one preview frame to decodeHandler, which decodes it
 * and posts either a result or a failure back here. A failure, or a restart message, asks the
 * camera for one more frame. Because each request is one-shot, only one frame is in flight at a
 * time. quitSynchronously must be called to stop the camera and end the worker thread.
 */
package com.syrovex.fastaward.zxing.decoding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.fragment.ZxingFragment;
import com.syrovex.fastaward.zxing.camera.CameraManager;
import com.syrovex.fastaward.zxing.camera.PlanarYUVLuminanceSource;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan on the fragment's camera: each preview frame is decoded on a worker thread; a
 * code found goes to the fragment's onDecoded, otherwise the next frame is asked for. A
 * R.id.restart_preview message starts scanning again.
 */
public final class CaptureActivityHandler extends Handler {

    private static final int MSG_DECODE = 1;
    private static final int MSG_DECODED = 2;
    private static final int MSG_FAILED = 3;

    private final ZxingFragment fragment;
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();

    /**
     * Empty or null formats and a null charset leave those hints out, so the reader falls back to
     * its own defaults.
     */
    public CaptureActivityHandler(Activity activity, ZxingFragment fragment, Vector<BarcodeFormat> formats, String characterSet) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (formats != null && !formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        // Every message on this thread is treated as a frame: the byte array is in obj, with width
        // in arg1 and height in arg2, as CameraManager sends them.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                decode((byte[]) message.obj, message.arg1, message.arg2);
            }
        };
        // Preview must start first, because CameraManager ignores frame requests unless it is
        // previewing.
        CameraManager.getInstance().startPreview();
        fragment.startScanAnimation();
        CameraManager.getInstance().requestPreviewFrame(decodeHandler, MSG_DECODE);
    }

    private void decode(byte[] data, int width, int height) {
        try {
            // The crop covers the whole frame, so the full picture is searched for a code.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // Posted through this handler so the result reaches the fragment on the main thread.
            obtainMessage(MSG_DECODED, result).sendToTarget();
        } catch (ReaderException e) {
            obtainMessage(MSG_FAILED).sendToTarget();
        } finally {
            // Resets the reader after every attempt, found or not, so state from one frame does
            // not carry into the next.
            reader.reset();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == MSG_DECODED) {
            // No further frame is requested after a result, so scanning pauses until a restart
            // message arrives.
            fragment.onDecoded((Result) message.obj, (Bitmap) null);
        } else if (message.what == MSG_FAILED || message.what == R.id.restart_preview) {
            CameraManager.getInstance().requestPreviewFrame(decodeHandler, MSG_DECODE);
        }
    }

    public void quitSynchronously() {
        // Stopping the preview first clears the one-shot callback, so no new frame is posted to
        // the thread being shut down.
        CameraManager.getInstance().stopPreview();
        decodeThread.quit();
        try {
            // Waits at most 500 ms for the decoder thread to end, so closing the screen cannot
            // block for long.
            decodeThread.join(500);
        } catch (InterruptedException ignored) {
        }
        // Pending result or failure messages are dropped, so the fragment gets no callback after
        // quitting.
        removeCallbacksAndMessages(null);
    }
}
