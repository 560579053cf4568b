/*
 * Scans QR and barcodes, either live from the camera preview or from an image chosen in the
 * gallery. Lifecycle order matters: onViewCreated initializes CameraManager and the inactivity
 * timer. onResume opens the camera right away if a surface already exists, or else waits for
 * surfaceCreated, and onPause stops the capture handler and closes the camera. The hasSurface flag
 * is shared between the surface callbacks and onResume. For a gallery image, onActivityResult
 * resolves a file path, then a worker thread decodes it with decodeImageFile, re-reads the text
 * through toGbkString, and returns it to the activity as its result before the activity finishes.
 */
package com.syrovex.fastaward.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.syrovex.fastaward.AppContext;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.zxing.View.ScanView;
import com.syrovex.fastaward.zxing.camera.CameraManager;
import com.syrovex.fastaward.zxing.camera.PlanarYUVLuminanceSource;
import com.syrovex.fastaward.zxing.decoding.ImageUtils;
import com.syrovex.fastaward.zxing.decoding.InactivityTimer;
import com.syrovex.fastaward.zxing.decoding.RGBLuminanceSource;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.Vector;

public class ZxingFragment extends BaseFragment implements SurfaceHolder.Callback {
    /**
     * Request code passed to the image chooser and matched again in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 234;
    private static final long VIBRATE_MILLIS = 200L;
    /**
     * Volume on MediaPlayer's 0 to 1 scale, applied to both channels.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private boolean torchEnabled = false;
    /**
     * Set true in surfaceCreated and false in surfaceDestroyed, and read by onResume to choose
     * between opening the camera now or waiting for the callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    private String resultText;
    private String characterSet;
    /**
     * lastResults and characterSet are reset to null in each onResume and passed to the capture
     * handler when it is created.
     */
    private Vector<com.google.zxing.BarcodeFormat> lastResults;
    private com.syrovex.fastaward.zxing.decoding.CaptureActivityHandler captureHandler;
    /**
     * Rewinds the beep after each playback, so the next start plays it from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener =
            new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.seekTo(0);
                }
            };
    /**
     * Holds the last bitmap decoded from a gallery image and is overwritten on each
     * decodeImageFile call.
     */
    private Bitmap scannedBitmap;
    private String imagePath;

    @BindView(R.id.preview_view)
    SurfaceView previewView;
    @BindView(R.id.scan_view)
    ScanView scanView;
    @BindView(R.id.tip_obtain_invitation_code)
    TextView tipObtainInvitationCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zxing, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CameraManager must be initialized here before initCamera or onPause call getInstance.
        CameraManager.init(AppContext.getContext());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(getActivity());
        // Sends an analytics event each time the view is created.
        MobclickAgent.onEvent(getActivity(), "Buysweepaway");


    }


    @Override
    public void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = previewView.getHolder();
        // If the surface is still alive from before, the camera opens now; if not, the callback is
        // registered and surfaceCreated opens it later.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Camera preview on older Android releases needs the push-buffer surface type; newer
            // releases set it themselves.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        lastResults = null;
        characterSet = null;
        playBeep = true;
        AudioManager audio = (AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE);
        // The beep sounds only in normal ringer mode, while vibration stays on in every mode.
        if (audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeep();
        vibrate = true;


    }

    @Override
    public void onPause() {
        super.onPause();
        // Decoding stops before the camera driver closes, and the handler is dropped so that
        // initCamera builds a new one on the next resume.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.getInstance().closeDriver();
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    public void setTorchEnabled(boolean enabled) {
        torchEnabled = enabled;
    }



    public void setResultText(String text) {
        resultText = text;
    }

    /**
     * Handles one decoded result: it resets the inactivity timer, beeps and vibrates, then logs
     * the text and shows it in a Toast.
     */
    public void onDecoded(Result result, Bitmap bitmap) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String resultString = result.getText();
        LogUtils.log("   resultString  " + resultString);


        Toast.makeText(context, "扫描结果：" + resultString, Toast.LENGTH_SHORT).show();
    }

    private void handleCustomInput(String title, String content, String btnTitle1, String btnTitle2, final String tag, boolean showInviteTip) {


    }

    /**
     * Waits one second on a new thread, then posts restart_preview to captureHandler, which
     * Handler allows from any thread.
     */
    private void restartPreviewDelayed() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    Message message = captureHandler.obtainMessage(R.id.restart_preview);
                    captureHandler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * If the driver fails to open, the method returns before a handler exists, so no decoding runs
     * until the next try.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.getInstance().openDriver(surfaceHolder);
        } catch (IOException e) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (captureHandler == null) {
            captureHandler = new com.syrovex.fastaward.zxing.decoding.CaptureActivityHandler(getActivity(), this, lastResults, characterSet);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Opens the camera only on the first callback for a surface, so a repeated surfaceCreated
        // does not open it again.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        hasSurface = false;
    }

    public ScanView getScanView() {
        return scanView;
    }

    public Handler getCaptureHandler() {
        return captureHandler;
    }

    public void startScanAnimation() {
        scanView.startScanAnimation();
    }

    /**
     * Builds the player only once, and only if the beep is allowed. If preparing it throws
     * IOException, mediaPlayer goes back to null, so playBeepAndVibrate stays silent.
     */
    private void initBeep() {
        if (playBeep && mediaPlayer == null) {
            // The volume keys now control the music stream, which is the stream the beep plays on.
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);
            // The raw beep resource is read through its descriptor with an offset and length,
            // because it sits inside the package file.
            AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.beep);

            try {
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
                        assetFileDescriptor.getLength());
                assetFileDescriptor.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        // Sound plays only if initBeep managed to prepare a player; vibration runs for
        // VIBRATE_MILLIS, which is 200 ms.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_MILLIS);
        }
    }

    @OnClick(R.id.tip_obtain_invitation_code)
    public void onClick() {
    }
    private void pickImageFromGallery() {
        Intent pickImageInent = Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "选择二维码图片");
        // The request code is the one onActivityResult matches below.
        getActivity().startActivityForResult(pickImageInent, REQUEST_PICK_IMAGE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, so a cancelled pick does nothing.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // The query result may be null, in which case no path is read from it.
                    Cursor cursor = getActivity().getContentResolver().query(data.getData(), proj, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        // The DATA column gives a file path; when it is null, ImageUtils.getPath
                        // tries to resolve the Uri instead.
                        int columnIndex = cursor.getColumnIndexOrThrow(proj[0]);
                        imagePath = cursor.getString(columnIndex);
                        if (imagePath == null) {
                            imagePath = ImageUtils.getPath(context, data.getData());
                            LogUtils.log("   path  Utils", imagePath);
                        }
                        LogUtils.log("    path", imagePath);
                    }
                    // The cursor is closed whether or not a row was read.
                    if (cursor != null) {
                        cursor.close();
                    }

                    // Decoding runs off the main thread. If no row was read, imagePath keeps its
                    // earlier value, or null, and a null or empty path makes decodeImageFile
                    // return null, which shows the format Toast.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Result result = decodeImageFile(imagePath);
                            if (result == null) {
                                // A worker thread has no Looper, so the Toast is shown on the
                                // main thread instead.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "图片格式有误", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                // Result.toString gives the decoded text.
                                String content = result.toString();
                                String gbkString = toGbkString(content);
                                Intent intent = new Intent();
                                intent.putExtra("result",gbkString);
                                // The text goes back under the "result" extra with result code
                                // 300, and then the hosting activity finishes.
                                getActivity().setResult(300,intent);
                                getActivity().finish();
                            }
                        }
                    }).start();
                    break;
            }
        }
    }

    /**
     * Decodes the image in two steps, first reading only the bounds and then a sampled bitmap. It
     * returns null for an empty path or an unreadable file, and also when the QR pass below finds
     * nothing.
     */
    protected Result decodeImageFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Result result = null;
        Hashtable<DecodeHintType, String> hashtable = new Hashtable<DecodeHintType, String>();
        hashtable.put(DecodeHintType.CHARACTER_SET, "utf-8");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outHeight without allocating pixels, and it returns null.
        options.inJustDecodeBounds = true;
        scannedBitmap = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        // The sample size is the height divided by 200, truncated. For example, a 1000 px tall
        // image gives 5, which BitmapFactory rounds down to the power of two 4, so it decodes 250
        // px tall. A 150 px image gives 0, which is raised to 1.
        int sampleSize = (int) (options.outHeight / (float) 200);
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;
        scannedBitmap = BitmapFactory.decodeFile(path, options);
        if (scannedBitmap == null) {
            return null;
        }
        // The luminance source covers the whole bitmap and reads only the Y plane that toYuv420
        // fills.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(toYuv420(scannedBitmap), scannedBitmap.getWidth(), scannedBitmap.getHeight(), 0, 0, scannedBitmap.getWidth(), scannedBitmap.getHeight());
        com.google.zxing.BinaryBitmap binaryBitmap = new com.google.zxing.BinaryBitmap(new HybridBinarizer(source));

        // First pass only logs the decoded text
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result dcContent = reader.decode(binaryBitmap);
            String content = dcContent.getText();
            LogUtils.log("123content", content);
        } catch (NotFoundException e) {
            e.printStackTrace();
        }

        // The second pass works on RGB luminance with a QR-only reader and a utf-8 hint, and its
        // result is the one returned; its decode errors are logged and leave result null.
        RGBLuminanceSource rgbLuminanceSource = new RGBLuminanceSource(scannedBitmap);

        com.google.zxing.BinaryBitmap binaryBitmap1 = new com.google.zxing.BinaryBitmap(new HybridBinarizer(rgbLuminanceSource));
        com.google.zxing.qrcode.QRCodeReader formatReader = new com.google.zxing.qrcode.QRCodeReader();
        try {
            result = formatReader.decode(binaryBitmap1, hashtable);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    // Text that fits in ISO-8859-1 is re-read as GB2312
    private String toGbkString(String s) {
        String isoStr = "";
        String gbkStr = s;
        try {
            // canEncode is true only if every character lies in ISO-8859-1, so getBytes gives back
            // one byte per character and those bytes are decoded again as GB2312. Pure ASCII such
            // as "abc" comes out unchanged, and text with any character outside that set is
            // returned as it is.
            if (Charset.forName("ISO-8859-1").newEncoder().canEncode(s)) {
                isoStr = s;
                gbkStr = new String(isoStr.getBytes("ISO-8859-1"), "GB2312");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            gbkStr = "";
        }
        return gbkStr;
    }

    // Only the Y plane of the buffer is filled
    public byte[] toYuv420(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        // The buffer is sized for a full YUV420 frame, with the Y plane first: a 100x100 bitmap
        // gives 15000 bytes, of which the first 10000 hold Y.
        byte[] yuv = new byte[(width * height) * 3 / 2];
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int y, u, v;
                int r, g, b;
                // The mask drops the alpha byte, leaving the 24 colour bits.
                int rgb = argb[i * width + j] & 0xffffff;

                r = rgb & 0xff;
                g = (rgb >> 8) & 0xff;
                b = (rgb >> 16) & 0xff;

                // Integer BT.601 luma formula: white (255,255,255) gives ((220*255+128)>>8)+16 =
                // 235, and black gives 16.
                y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                // Clamps luma to 16..255 before storing it as a byte.
                y = y < 16 ? 16 : (y > 255 ? 255 : y);
                yuv[i * width + j] = (byte) y;

            }
        }

        return yuv;
    }


}
