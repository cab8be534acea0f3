/*
 * Records an MP4 clip from a camera, preferring a back-facing one: camera2 streams frames to the
 * TextureView preview and, while recording, also to a MediaRecorder surface. The camera opens only
 * once the surface texture exists and both CAMERA and RECORD_AUDIO are granted. Opening starts a
 * preview-only session, and a click rebuilds the session with the recorder attached. A main-thread
 * ticker adds one second per tick and ends recording at the maximum; a second click ends it only
 * after the minimum. A good stop hands the path to the Callback and the host activity; pausing
 * discards an unfinished clip and closes the camera.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.belnezo.application.R;
import com.belnezo.application.camera2.RecordVideoActivity;
import com.belnezo.application.camera2.view.AutoFitTextureView;
import com.belnezo.application.camera2.view.ComposeRecordBtn;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 用 camera2 预览、MediaRecorder 录像：点录制按钮开始，再点（满最短时间后）或到最长时间结束，
 * 视频存为 DXCamera/<videoName>.mp4，路径交给 RecordVideoActivity 返回
 */
public class RecordVideoFragment extends Fragment implements View.OnClickListener {

    /**
     * Receives the saved file's path after a successful stop, before the host activity is asked to
     * finish.
     */
    public interface Callback {
        void onVideoPathChanged(String path);
    }

    public Callback callback;
    public AutoFitTextureView textureView;
    public ComposeRecordBtn recordButton;
    public TextView timeText;
    public SurfaceTexture surfaceTexture;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public MediaRecorder mediaRecorder;
    /**
     * Capture size kept when the camera reports no stream configuration map; otherwise
     * chooseVideoSize replaces it.
     */
    public Size videoSize = new Size(1280, 720);
    /**
     * Fallback rotation in degrees for the recorder's orientation hint when the camera reports
     * none.
     */
    public int sensorOrientation = 90;
    // 毫秒
    public int minRecordTime;
    public int maxRecordTime;
    /**
     * Counted by the ticker in steps of 1000, so it tracks ticks rather than the recorder's real
     * elapsed time. It is reset to 0 when recording starts or when a stop fails.
     */
    public int recordedTime;
    public String videoName;
    /**
     * Set by setUpMediaRecorder; the file is deleted again when a recording is abandoned or fails
     * to stop.
     */
    public String videoPath;
    public boolean recording;
    /**
     * Camera and session callbacks and the ticker all run on this main-looper handler, so the
     * fields above change on one thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    // 缺权限时先申请；拒绝则提示并关闭，允许后（页面回到前台时）打开相机
    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                // Any denied permission closes the page. If all are granted but the fragment is
                // not resumed, onResume opens the camera later. The launcher is registered as a
                // field initializer, so it exists before the fragment is created, which the
                // activity-result API requires.
                if (result.containsValue(false)) {
                    fail("请开启相机和麦克风权限");
                } else if (isResumed()) {
                    openCamera();
                }
            });

    /**
     * The limits travel as strings and are parsed in onViewCreated, so a missing or non-numeric
     * value becomes 0 for the minimum and 120000 ms for the maximum.
     */
    public static RecordVideoFragment newInstance(String minRecordTime, String maxRecordTime, String videoName) {
        RecordVideoFragment fragment = new RecordVideoFragment();
        Bundle args = new Bundle();
        args.putString("minRecordTime", minRecordTime);
        args.putString("maxRecordTime", maxRecordTime);
        args.putString("videoName", videoName);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Needs the arguments set by newInstance; without them getArguments() returns null.
        minRecordTime = toInt(getArguments().getString("minRecordTime"), 0);
        maxRecordTime = toInt(getArguments().getString("maxRecordTime"), 120 * 1000);
        videoName = getArguments().getString("videoName");
        textureView = view.findViewById(R.id.texture_view);
        recordButton = view.findViewById(R.id.record_btn);
        timeText = view.findViewById(R.id.tv_record_time);
        // The ring's scale is in milliseconds, the same unit the ticker passes to setProgress.
        recordButton.recordRingView.setMaxTime(maxRecordTime);
        recordButton.setOnClickListener(this);
        showTime();
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The camera opens only after a texture exists. The stored texture also lets
                // onResume reopen the camera after a pause.
                surfaceTexture = surface;
                openCamera();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Clearing it makes startSession and onResume skip until a new texture arrives.
                // Returning true lets the view release the texture itself.
                surfaceTexture = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for bad text, so null or
     * "abc" returns defaultValue while "5000" returns 5000.
     */
    public static int toInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a return to the page, where the texture survived but onPause closed the camera.
        // On first show, the texture listener opens the camera instead.
        if (surfaceTexture != null && cameraDevice == null) {
            openCamera();
        }
    }

    @Override
    public void onPause() {
        // 离开页面：未完成的录像作废
        if (recording) {
            // The unfinished clip is stopped and its file deleted, whether or not the stop
            // succeeded.
            stopRecorder();
            new File(videoPath).delete();
        }
        closeCamera();
        super.onPause();
    }

    public void openCamera() {
        Context context = getContext();
        // A missing permission of either kind starts one request for both; the result callback
        // reopens the camera, so this call just returns.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
            return;
        }
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager.getCameraIdList();
            if (ids.length == 0) {
                fail("没有可用的相机");
                return;
            }
            // 优先后置摄像头
            String cameraId = ids[0];
            // Picks the first back-facing camera. If no camera reports LENS_FACING_BACK, ids[0]
            // stays chosen.
            for (String id : ids) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    cameraId = id;
                    break;
                }
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // Without a configuration map, the earlier videoSize stays in use (1280x720 by
            // default).
            if (map != null) {
                videoSize = chooseVideoSize(map.getOutputSizes(MediaRecorder.class));
            }
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            if (orientation != null) {
                sensorOrientation = orientation;
            }
            // Width and height are passed in swapped order, so the default 1280x720 becomes (720,
            // 1280).
            textureView.setAspectRatio(videoSize.getHeight(), videoSize.getWidth());
            // Callbacks arrive on the main handler, and onOpened starts a preview-only session.
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    cameraDevice = camera;
                    startSession(false);
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    camera.close();
                    cameraDevice = null;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    cameraDevice = null;
                    fail("打开相机失败");
                }
            }, handler);
        } catch (CameraAccessException | SecurityException e) {
            fail("打开相机失败");
        }
    }

    // 不超过 1280 宽的最大尺寸
    public static Size chooseVideoSize(Size[] sizes) {
        // Starts from the last entry and keeps the largest area whose width is at most 1280. For
        // 1920x1080, 1280x720, 640x480 it starts at 640x480, skips 1920x1080 and ends at 1280x720.
        // An empty array throws ArrayIndexOutOfBoundsException.
        Size best = sizes[sizes.length - 1];
        for (Size size : sizes) {
            if (size.getWidth() <= 1280 && size.getWidth() * size.getHeight() > best.getWidth() * best.getHeight()) {
                best = size;
            }
        }
        return best;
    }

    /**
     * 预览会话；record 为 true 时同时把画面送进 MediaRecorder 并开始录制
     */
    public void startSession(final boolean record) {
        // Needs both the opened device and a live texture. If either is missing, the call does
        // nothing.
        if (cameraDevice == null || surfaceTexture == null) {
            return;
        }
        try {
            // A device runs one session at a time, so the old session is closed before the new one
            // is built.
            closeSession();
            // The preview buffer uses the capture size, so preview and recording share one
            // resolution.
            surfaceTexture.setDefaultBufferSize(videoSize.getWidth(), videoSize.getHeight());
            Surface previewSurface = new Surface(surfaceTexture);
            List<Surface> surfaces = new ArrayList<>(Arrays.asList(previewSurface));
            final CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(
                    record ? CameraDevice.TEMPLATE_RECORD : CameraDevice.TEMPLATE_PREVIEW);
            if (record) {
                // MediaRecorder hands out its input surface only after prepare(), and that surface
                // must be in the list given to createCaptureSession.
                setUpMediaRecorder();
                surfaces.add(mediaRecorder.getSurface());
            }
            for (Surface surface : surfaces) {
                builder.addTarget(surface);
            }
            cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    captureSession = session;
                    try {
                        builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
                        session.setRepeatingRequest(builder.build(), null, handler);
                        if (record) {
                            // The recorder starts only after the repeating request is feeding its
                            // surface. The counter then resets, and the first tick is queued one
                            // second later.
                            mediaRecorder.start();
                            recording = true;
                            recordedTime = 0;
                            recordButton.showPauseIcon();
                            handler.postDelayed(ticker, 1000);
                        }
                    } catch (CameraAccessException | IllegalStateException e) {
                        fail("录像失败");
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    fail("相机配置失败");
                }
            }, handler);
        } catch (Exception e) {
            fail("录像失败");
        }
    }

    public void setUpMediaRecorder() throws Exception {
        // Output goes to DXCamera at the external storage root. mkdirs does nothing when the
        // folder already exists.
        File dir = new File(Environment.getExternalStorageDirectory(), "DXCamera");
        dir.mkdirs();
        // A null or empty videoName falls back to VID_ followed by the current time in
        // milliseconds.
        String name = TextUtils.isEmpty(videoName) ? "VID_" + System.currentTimeMillis() : videoName;
        videoPath = new File(dir, name + ".mp4").getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        // MediaRecorder requires this order: sources, then output format, then file, size and
        // encoders, with prepare() last. Any other order throws IllegalStateException.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(videoPath);
        // 3 * 1024 * 1024 = 3,145,728 bits per second.
        mediaRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);
        mediaRecorder.setVideoFrameRate(30);
        mediaRecorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOrientationHint(sensorOrientation);
        mediaRecorder.prepare();
    }

    // 每秒走一次进度，到最长时间自动结束
    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // With the 120000 ms default, the 120th tick ends the recording. Any maximum of 1000
            // or less ends it on the first tick.
            recordedTime += 1000;
            recordButton.setProgress(recordedTime);
            showTime();
            if (recordedTime >= maxRecordTime) {
                finishRecording();
            } else {
                // The tick is reposted only while below the maximum, so the ticker stops by
                // itself; stopRecorder also removes any pending tick.
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void showTime() {
        // Integer division to whole seconds: 75000 ms gives 75 s, shown as 01:15.
        int seconds = recordedTime / 1000;
        timeText.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onClick(View v) {
        // Idle starts a recording session. A recording below the minimum only warns, and anything
        // longer ends the recording.
        if (!recording) {
            startSession(true);
        } else if (recordedTime < minRecordTime) {
            // The limit is shown in whole seconds by integer division, so 5500 ms reads as 5.
            ToastUtils.show(getContext(), "录制时间不能少于" + minRecordTime / 1000 + "秒");
        } else {
            finishRecording();
        }
    }

    // 结束录制，把视频路径交回页面
    public void finishRecording() {
        // After a failed stop the file is removed, the button and timer reset, and a fresh preview
        // session starts so the user can record again on the same page.
        if (!stopRecorder()) {
            new File(videoPath).delete();
            recordButton.resetRecording();
            recordedTime = 0;
            showTime();
            ToastUtils.show(getContext(), "录像失败，请重新录制");
            startSession(false);
            return;
        }
        // The callback gets the path first, then RecordVideoActivity is asked to finish with it;
        // any other host activity stays open.
        if (callback != null) {
            callback.onVideoPathChanged(videoPath);
        }
        if (getActivity() instanceof RecordVideoActivity) {
            ((RecordVideoActivity) getActivity()).finishWithVideoPath();
        }
    }

    public boolean stopRecorder() {
        // The pending tick is removed so none fires during teardown. The session closes before
        // stop(), so no more frames reach the recorder surface.
        handler.removeCallbacks(ticker);
        recording = false;
        closeSession();
        boolean saved = true;
        try {
            // stop() throws a RuntimeException when no valid data was recorded, as when it is
            // called right after start().
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // 没有录到数据
            saved = false;
        }
        // Released and nulled either way; the next recording builds a new recorder.
        mediaRecorder.release();
        mediaRecorder = null;
        return saved;
    }

    public void closeSession() {
        // The null check lets this run when no session exists, as startSession and closeCamera
        // both call it.
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
    }

    public void closeCamera() {
        closeSession();
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    public void fail(String message) {
        // Every error path ends here: a toast, then the host activity finishes if the fragment is
        // still attached.
        ToastUtils.show(getContext(), message);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
