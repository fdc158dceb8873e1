/*
 * Records a short video from the device camera into an MP4 file. If the user agrees, it has the
 * media scanner index the file, saves a small JPEG thumbnail, posts both paths and the elapsed
 * time on the event bus, and closes. The surface callback opens the camera, starts the preview and
 * picks a frame rate and size. The start button builds the MediaRecorder from those choices; stop,
 * the recorder's max-duration notice or an error tears down both recorder and camera. Camera,
 * recorder, surface holder and path are shared fields, so a camera released after one take is
 * reopened by the next start.
 */
package com.dalvotor.books.module.talk.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.orhanobut.logger.Logger;
import com.dalvotor.books.R;
import com.dalvotor.books.event.VideoReadyEvent;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.ui.widget.ScaleProgressView;
import com.dalvotor.books.util.StorageDirs;
import com.dalvotor.books.util.camera.CameraUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class VideoRecorderActivity extends TitleBaseActivity
    implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener, SurfaceHolder.Callback,
        View.OnClickListener {
  @BindView(R.id.recorder_start)
  ImageView btnStart;
  @BindView(R.id.recorder_stop)
  ImageView btnStop;
  @BindView(R.id.video_view)
  VideoView mVideoView;
  @BindView(R.id.btn_switch)
  ImageButton btn_switch;
  @BindView(R.id.progress)
  ScaleProgressView progressView;

  private CountDownTimer countDownTimer;
  private PowerManager.WakeLock wakeLock;
  private MediaRecorder mediaRecorder;
  private Camera camera;
  private SurfaceHolder surfaceHolder;
  /**
   * Stays empty until prepareRecorder builds a path; sendVideo does nothing while it is empty.
   */
  String videoPath = "";
  /**
   * Used as the recording size when the camera reports no preview sizes.
   */
  private int videoWidth = 640;
  private int videoHeight = 480;
  private int cameraId = 0;
  Camera.Parameters cameraParameters = null;
  /**
   * -1 means no rate was picked, and prepareRecorder then leaves the recorder's frame rate unset.
   */
  int frameRate = -1;
  /**
   * In seconds; onCreate replaces it with the "time" extra, and it is multiplied by 1000 for the
   * recorder limit and the progress bar.
   */
  private int duration = 6;
  /**
   * Holds the start moment while recording; stopRecording overwrites it with the elapsed
   * milliseconds, e.g. start 1000 and stop 4500 leave 3500, which sendVideo posts.
   */
  private long startTime = System.currentTimeMillis();

  // 后台进行视频 生成缩略图,调用系统的媒体扫描器，进行扫描
  MediaScannerConnection mediaScanner = null;
  ProgressDialog progressDialog = null;

  /**
   * The null check makes repeated calls harmless, which matters because stop, back and surface
   * teardown all call it.
   */
  private void releaseRecorder() {
    if (mediaRecorder != null) {
      mediaRecorder.release();
      mediaRecorder = null;
    }
  }

  /**
   * The dialog cannot be cancelled, so its only way out is OK, which closes the screen.
   */
  private void showCameraError() {
    // 摄像头打开错误
    new android.support.v7.app.AlertDialog.Builder(this)
        .setTitle(R.string.prompt)
        .setMessage(R.string.Open_the_equipment_failure)
        .setPositiveButton(
            R.string.txt_ok,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                finish();
              }
            })
        .setCancelable(false)
        .show();
  }

  private void showNoSdCardDialog() {
    // 没有SD卡
    new android.support.v7.app.AlertDialog.Builder(this)
        .setTitle(R.string.prompt)
        .setMessage("No sd card!")
        .setPositiveButton(
            R.string.txt_ok,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                finish();
              }
            })
        .setCancelable(false)
        .show();
  }

  /**
   * On API 23 and above, adds the permission to the list when it is not granted. It returns false
   * only when it is missing and no rationale should be shown. Example: camera not granted with a
   * rationale pending adds CAMERA but returns true. Below 23 it adds nothing and returns true.
   */
  private boolean checkAndCollectPermission(List<String> missingPermissions, String permission) {
    boolean denied = false;
    if (android.os.Build.VERSION.SDK_INT >= 23) {
      if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
        missingPermissions.add(permission);
        if (!shouldShowRequestPermissionRationale(permission)) {
          // 禁止访问
          denied = true;
        }
      }
    }
    return !denied;
  }

  /**
   * Registering the activity as the surface callback is what later triggers surfaceCreated, where
   * the camera is opened.
   */
  private void setupViews() {
    btn_switch.setVisibility(View.VISIBLE);
    progressView.setVisibility(View.GONE);

    btn_switch.setOnClickListener(this);
    btnStart.setOnClickListener(this);
    btnStop.setOnClickListener(this);

    // We want a fullscreen surface view:
    surfaceHolder = mVideoView.getHolder();
    surfaceHolder.addCallback(this);
    surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
  }

  /**
   * Opens the front or back camera according to cameraId. Any RuntimeException during opening or
   * setup makes it return false, so callers show the error dialog.
   */
  private boolean openCamera() {
    boolean isOk = true;
    try {
      if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
        camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
      } else {
        camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
      }
      camera.getParameters();
      camera.lock();
      surfaceHolder = mVideoView.getHolder();
      surfaceHolder.addCallback(this);
      surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
      camera.setDisplayOrientation(90);
    } catch (RuntimeException e) {
      isOk = false;
    }

    return isOk;
  }

  /**
   * Without a camera the screen just closes. Otherwise the rates are sorted ascending and 24 fps
   * is taken if listed, else the lowest: [15, 24, 30] gives 24, [15, 30] gives 15.
   */
  private void chooseCameraSettings() {
    if (camera == null) {
      finish();
    } else {
      List<Integer> supportedPreviewFrameRates = camera.getParameters().getSupportedPreviewFrameRates();
      // 优先选择24帧，否则取最小帧率
      if (supportedPreviewFrameRates != null && supportedPreviewFrameRates.size() > 0) {
        Collections.sort(supportedPreviewFrameRates);
        boolean found24 = false;
        for (int count = 0; count < supportedPreviewFrameRates.size(); count++) {
          int tmp = supportedPreviewFrameRates.get(count);
          if (tmp == 24) {
            found24 = true;
          }
        }
        if (found24) {
          frameRate = 24;
        } else {
          frameRate = supportedPreviewFrameRates.get(0);
        }
      }

      List<Camera.Size> prevSizes = CameraUtils.getPreviewSizes(camera);
      if (prevSizes != null && prevSizes.size() > 0) {
        // After sorting with the helper's comparator, an exact 640x480 entry wins; otherwise the
        // middle entry is used, e.g. index 2 of 5 sizes.
        Collections.sort(prevSizes, new CameraUtils.SizeComparator());

        boolean found640x480 = false;
        int count = -1;
        for (Iterator iterator = prevSizes.iterator(); iterator.hasNext(); ) {
          Camera.Size curr = (Camera.Size) iterator.next();
          if (curr == null) {
            continue;
          }

          if (curr.width == 640 && curr.height == 480) {
            videoWidth = curr.width;
            videoHeight = curr.height;
            found640x480 = true;
            break;
          }
        }
        if (!found640x480) {
          count = prevSizes.size() / 2;
          if (count >= prevSizes.size()) {
            count = prevSizes.size() - 1;
          }
          Camera.Size chosedPrevSize = prevSizes.get(count);
          videoWidth = chosedPrevSize.width;
          videoHeight = chosedPrevSize.height;
        }
      }
    }
  }

  /**
   * Any earlier timer is cancelled first so two timers never drive the bar. Ticks every 100 ms
   * over duration*1000 ms, and progress is elapsed time. With duration 6 and 4000 ms left,
   * progress is 2000; below 3000 ms left the view's remove flag is switched on.
   */
  private void startProgressTimer() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    countDownTimer =
        new CountDownTimer(duration * 1000, 100) {
          @Override
          public void onTick(long millisUntilFinished) {
            progressView.setProgress((int) (duration * 1000 - millisUntilFinished));
            if (millisUntilFinished < duration * 1000 / 2) {
              progressView.setRemove(true);
            }
          }

          @Override
          public void onFinish() {
            progressView.setVisibility(View.GONE);
          }
        };
    countDownTimer.start();
  }

  private void stopProgressTimer() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
  }

  /**
   * Returns true only with a prepared recorder. A missing SD card or a camera that cannot open
   * shows a closing dialog instead. The setter order follows MediaRecorder's state rules: camera,
   * then sources, then output format, then encoders and sizes, and prepare last. Calling them out
   * of order throws IllegalStateException.
   */
  private boolean prepareRecorder() {
    boolean ok = false;
    if (!SDCardUtils.isSDCardEnable()) {
      showNoSdCardDialog();
    } else {
      if (camera != null || openCamera()) {
        mVideoView.setVisibility(View.VISIBLE);
        // The preview is stopped and the camera unlocked so the recorder, not this activity, can
        // drive it.
        camera.stopPreview();
        mediaRecorder = new MediaRecorder();

        // Step 1: Unlock and set camera to MediaRecorder
        camera.unlock();
        mediaRecorder.setCamera(camera);

        // Step 2: Set sources
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        // The front camera's image is mirrored relative to the back, so its rotation hint is 270
        // instead of 90.
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
          mediaRecorder.setOrientationHint(270);
        } else {
          mediaRecorder.setOrientationHint(90);
        }

        // Step 3: Set output format and encoders
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

        mediaRecorder.setVideoSize(videoWidth, videoHeight);

        // 512 * 1024 = 524,288 bits per second.
        mediaRecorder.setVideoEncodingBitRate(512 * 1024);
        if (frameRate != -1) {
          mediaRecorder.setVideoFrameRate(frameRate);
        }

        // The current-millis name gives each prepare its own file in the video directory.
        videoPath =
            StorageDirs.getInstance().getVideoDir() + "/" + System.currentTimeMillis() + ".mp4";
        mediaRecorder.setOutputFile(videoPath);
        // With duration 6 this is 6000 ms; reaching it makes the recorder call onInfo with the
        // max-duration code.
        mediaRecorder.setMaxDuration(duration * 1000);
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());

        // Step 5: Prepare configured MediaRecorder
        try {
          mediaRecorder.prepare();
          ok = true;
        } catch (IllegalStateException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        }
        // On failure both recorder and camera are released, so the next attempt starts from a
        // fresh camera.
        if (!ok) {
          releaseRecorder();
          releaseCamera();
        }
      } else {
        showCameraError();
      }
    }
    return ok;
  }

  public void back(View v) {
    releaseRecorder();
    releaseCamera();
    finish();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_video_recorder;
  }

  @Override
  protected void onPreCreate() {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().setFormat(PixelFormat.TRANSLUCENT);

  }

  /**
   * Reuses an already prepared recorder or prepares one. The listeners are attached before start
   * so the duration limit and errors reach onInfo and onError.
   */
  public boolean startRecording() {
    boolean ok = false;

    if (mediaRecorder != null || prepareRecorder()) {
      mediaRecorder.setOnInfoListener(this);
      mediaRecorder.setOnErrorListener(this);
      mediaRecorder.start();
      startTime = System.currentTimeMillis();
      ok = true;
    }

    return ok;
  }

  /**
   * Listeners are detached first so a late info or error callback cannot re-enter this method.
   * stop throws a RuntimeException when no usable data was recorded, and that is caught so
   * teardown still finishes.
   */
  public void stopRecording() {
    if (mediaRecorder != null) {
      mediaRecorder.setOnErrorListener(null);
      mediaRecorder.setOnInfoListener(null);
      try {
        mediaRecorder.stop(); // stop the recording
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
    }

    releaseRecorder();
    if (camera != null) {
      // The camera is released after each take; the next start reopens it through prepareRecorder.
      camera.stopPreview();
      releaseCamera();
    }

    long recordTime = System.currentTimeMillis();
    startTime = (recordTime - startTime);
  }

  @Override
  public void onBackPressed() {
    back(null);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();

    // Switching is offered only while idle, because starting a take hides this button.
    if (id == R.id.btn_switch) {
      switchCamera();
    } else if (id == R.id.recorder_start) {
      // The UI changes only when recording actually started. The progress bar's maximum uses the
      // same milliseconds as the timer.
      if (startRecording()) {
        Toast.makeText(this, R.string.The_video_to_start, Toast.LENGTH_SHORT).show();
        btn_switch.setVisibility(View.INVISIBLE);
        btnStart.setVisibility(View.INVISIBLE);
        btnStart.setEnabled(false);
        btnStop.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        progressView.setMax(duration * 1000);
        startProgressTimer();
      }

    } else if (id == R.id.recorder_stop) {
      // Disabled at once so a second tap cannot stop an already stopped recorder.
      btnStop.setEnabled(false);
      stopRecording();
      btn_switch.setVisibility(View.VISIBLE);
      progressView.setVisibility(View.GONE);
      stopProgressTimer();

      btnStart.setVisibility(View.VISIBLE);
      btnStop.setVisibility(View.INVISIBLE);

      // 停止录制是否立即上传
      new android.support.v7.app.AlertDialog.Builder(this)
          .setMessage(R.string.Whether_to_send)
          .setPositiveButton(
              R.string.txt_ok,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  sendVideo(null);
                }
              })
          .setNegativeButton(
              R.string.txt_cancel,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  // Declining deletes the just-recorded file before closing, so no unsent video is
                  // left behind.
                  if (videoPath != null) {
                    File file = new File(videoPath);
                    if (file.exists()) {
                      file.delete();
                    }
                  }
                  finish();
                }
              })
          .setCancelable(false)
          .show();
    }
  }

  /**
   * The wake lock keeps the screen bright while recording and is released in onPause.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
    wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "RecordActivity");
    wakeLock.acquire();

    setTitle("拍摄视频");
    setupViews();

    duration = getIntent().getIntExtra("time", 6);

    //6.0需要权限判断
    if(Build.VERSION.SDK_INT >= 23){
      List<String> wCamera = new ArrayList<>();
      List<String> missingPermissions = new ArrayList<>();
      // Only permissions whose rationale should not be shown add a name to wCamera. That list
      // decides whether an explanation dialog comes before the request.
      if (!checkAndCollectPermission(missingPermissions, Manifest.permission.CAMERA)) {
        wCamera.add("摄像头");
      }
      if (!checkAndCollectPermission(missingPermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        wCamera.add("文件系统");
      }
      if (!checkAndCollectPermission(missingPermissions, Manifest.permission.RECORD_AUDIO)) {
        wCamera.add("录音功能");
      }
      Logger.e("onCreate");
      if (missingPermissions.size() > 0) {
        if (wCamera.size() > 0) {
          // 提示需要授权的功能，关闭提示后再申请权限
          String message = "需要授权打开" + wCamera.get(0);
          for (int i = 1; i < wCamera.size(); i++) {
            message = message + ", " + wCamera.get(i);
          }
          AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setTitle("系统提示");
          builder.setMessage(message);
          builder.setPositiveButton(android.R.string.ok, null);
          // The request waits until the explanation dialog is dismissed. Request code 1 is the one
          // onRequestPermissionsResult checks.
          builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]),
                    1);
              }
            }
          });
          Logger.e("onCreate builder.show");
          builder.show();
        } else {
          Logger.e("onCreate requestPermissions");
          requestPermissions(
              missingPermissions.toArray(new String[missingPermissions.size()]), 1);
        }
      }
    }
  }

  @Override
  public void onError(MediaRecorder mr, int what, int extra) {
    stopRecording();
    Toast.makeText(
            this, "Recording error has occurred. Stopping the recording", Toast.LENGTH_SHORT)
        .show();
  }

  @Override
  public void onInfo(MediaRecorder mr, int what, int extra) {
    // 达到最大时长
    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
      stopRecording();

      btn_switch.setVisibility(View.VISIBLE);
      btnStart.setVisibility(View.VISIBLE);
      btnStart.setEnabled(true);
      btnStop.setVisibility(View.INVISIBLE);
      progressView.setVisibility(View.GONE);

      if (videoPath != null) {
        String msg = getResources().getString(R.string.Whether_to_send);
        new android.support.v7.app.AlertDialog.Builder(this)
            .setMessage(msg)
            .setPositiveButton(
                R.string.txt_ok,
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    sendVideo(null);
                  }
                })
            .setNegativeButton(R.string.txt_cancel, null)
            .setCancelable(false)
            .show();
      }
    }
  }

  /**
   * Paired with onResume, which takes the lock again only after this has released it. The lock
   * taken in onCreate is therefore not acquired twice on the first resume.
   */
  @Override
  protected void onPause() {
    super.onPause();
    if (wakeLock != null) {
      wakeLock.release();
      wakeLock = null;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (wakeLock == null) {
      final PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
      wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "RecordActivity");
      wakeLock.acquire();
    }
  }

  /**
   * Exceptions from stopping or releasing are logged and swallowed so teardown paths keep going.
   */
  protected void releaseCamera() {
    try {
      if (camera != null) {
        camera.stopPreview();
        camera.release();
        camera = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Works only with an open camera and at least two cameras. The button is disabled while the swap
   * runs. Frame rate and size are picked again because each camera reports its own supported
   * lists.
   */
  public void switchCamera() {
    if (camera != null && Camera.getNumberOfCameras() >= 2) {
      btn_switch.setEnabled(false);
      if (camera != null) {
        camera.stopPreview();
        camera.release();
        camera = null;
      }
      switch (cameraId) {
        case Camera.CameraInfo.CAMERA_FACING_BACK:
          camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
          cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
          break;
        case Camera.CameraInfo.CAMERA_FACING_FRONT:
          camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
          cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
          break;
      }

      try {
        camera.lock();
        camera.setDisplayOrientation(90);
        camera.setPreviewDisplay(mVideoView.getHolder());
        camera.startPreview();
        chooseCameraSettings();
      } catch (IOException e) {
        camera.release();
        camera = null;
      }
      btn_switch.setEnabled(true);
    }
  }

  /**
   * The scanner is created once and reused. connect leads to onMediaScannerConnected, which scans
   * the file; onScanCompleted then writes a micro thumbnail as a UUID-named JPEG and posts the
   * video path, thumbnail path and elapsed ms. It then disconnects, hides the dialog and closes
   * the screen.
   */
  public void sendVideo(View v) {
    // 保存录制的视频，文件路径返回
    if (!TextUtils.isEmpty(videoPath)) {
      if (mediaScanner == null) {
        mediaScanner =
            new MediaScannerConnection(
                this,
                new MediaScannerConnection.MediaScannerConnectionClient() {
                  @Override
                  public void onMediaScannerConnected() {
                    mediaScanner.scanFile(videoPath, "video/*");
                  }

                  @Override
                  public void onScanCompleted(String path, Uri uri) {
                    // 获取视频的缩略图,并保存到文件
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND);
                    File protraitFile =
                        new File(
                            StorageDirs.getInstance().getImageDir(), UUID.randomUUID().toString() + ".jpeg");
                    ImageUtils.save(
                        thumb,
                        protraitFile,
                        Bitmap.CompressFormat.JPEG,
                        true);
                    EventBus.getDefault()
                        .post(
                            new VideoReadyEvent(
                                videoPath, protraitFile.getPath(), (int) startTime));
                    mediaScanner.disconnect();
                    progressDialog.dismiss();
                    finish();
                  }
                });
      }
      // The progress dialog cannot be cancelled, so the user waits until the scan callback
      // dismisses it.
      if (progressDialog == null) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("视频处理中...");
        progressDialog.setCancelable(false);
      }
      progressDialog.show();
      mediaScanner.connect();
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    this.surfaceHolder = holder;
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // Frame rate and size are chosen here, after the preview starts, so prepareRecorder has them
    // before recording. Without camera permission it waits for the grant; any other failure shows
    // the dialog that closes the activity.
    if (camera == null && Build.VERSION.SDK_INT >= 23
        && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
      return;
    }
    if (camera != null || openCamera()) {
      try {
        camera.setPreviewDisplay(surfaceHolder);
        camera.startPreview();
        chooseCameraSettings();
      } catch (Exception e) {
        showCameraError();
      }

    } else {
      showCameraError();
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    releaseRecorder();
    releaseCamera();
  }

  /**
   * Reruns surfaceCreated only if the surface already exists. If it does not yet exist, the normal
   * surface callback will open the camera later. A still-denied camera makes surfaceCreated return
   * early.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 1 && surfaceHolder != null && surfaceHolder.getSurface().isValid()) {
      surfaceCreated(surfaceHolder);
    }
  }
}
