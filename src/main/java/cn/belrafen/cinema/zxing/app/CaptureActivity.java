/*
 * Scans a QR code, either from the live camera preview or from an image picked from the gallery,
 * and acts on the decoded text. onCreate checks that the camera and network are usable and sets up
 * the views. onResume opens the camera once the preview surface exists, and creates a
 * CaptureActivityHandler that drives decoding and calls back into handleDecode; onPause tears both
 * down. handleDecode either returns a login result to the caller or sends the secret_key parameter
 * to the server. The server's reply is then handled locally for one terminal code or passed to
 * PumpkinHandleServiceManager.
 */
package cn.belrafen.cinema.zxing.app;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.belrafen.base.util_lib.LogUtil;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.network.BaseRetrofitCallBack;
import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;
import cn.belrafen.cinema.router.manager.PumpkinHandleServiceManager;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.zxing.camera.CameraManager;
import cn.belrafen.cinema.zxing.decoding.CaptureActivityHandler;
import cn.belrafen.cinema.zxing.decoding.InactivityTimer;
import cn.belrafen.cinema.zxing.util.Utils;
import cn.belrafen.cinema.zxing.view.ViewfinderView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.io.IOException;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;


/**
 * This activity opens the camera, draws a viewfinder to help the user place
 * the barcode correctly, and handles the result when a scan is successful.
 *
 */
public class CaptureActivity extends PumpkinBaseActivity implements SurfaceHolder.Callback , View.OnClickListener {

  /**
   * Created only in initCamera while null and cleared in onPause, so getHandler returns null
   * whenever the camera is not open.
   */
  private CaptureActivityHandler handler;
  private ViewfinderView viewfinderView;
  /**
   * True between surfaceCreated and surfaceDestroyed; onResume reads it to decide whether it can
   * open the camera at once or must wait for the surface callback.
   */
  private boolean hasSurface;
  /**
   * Reset to null on every resume and passed unchanged to each new CaptureActivityHandler.
   */
  private Vector<BarcodeFormat> decodeFormats;
  private String characterSet;
  private InactivityTimer inactivityTimer;
  private MediaPlayer beepPlayer;
  /**
   * Recomputed in onResume; it is false unless the ringer is in normal mode.
   */
  private boolean playBeep;
  private static final float BEEP_VOLUME = 0.10f;
  private boolean vibrate;
  /**
   * Matched in onActivityResult so that only the gallery chooser's result starts image decoding.
   */
  private static final int REQUEST_CODE_PICK_IMAGE = 234;
  private boolean                   scanEnabled = true;

  private RelativeLayout topLayout;
  private ImageView backButton;
  private TextView titleView;
  private Button actionButton;

  /**
   * When the beep has finished playing, rewind to queue up another one.
   */
  private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
      mediaPlayer.seekTo(0);
    }
  };
  /**
   * 选择的二维码图片路径
   */
  private String photoPath;

  /**
   * Called when the activity is first created.
   */
  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);

    setContentView(R.layout.activity_capture_layout);
    // The activity finishes and returns before any view or CameraManager setup, so lifecycle
    // methods that run after this must tolerate fields still being null.
    if (  ! com.belrafen.vcinemalibrary.utils.Utils.cameraIsCanUse()) {
      ToastUtil.showToast(R.string.camera_parameters_tips,2000);
      finish();
      return;
    }
    topLayout = findViewById(R.id.top_rl);
    // Alpha 0 out of 255 makes the top bar's background fully transparent over the preview.
    topLayout.getBackground().setAlpha(0);
    // Must run before onResume and onPause call CameraManager.get(), which only returns the
    // instance that init created.
    CameraManager.init(this);
    //返回按钮
    backButton = findViewById(R.id.left_button);
    //标题文字
    titleView = findViewById(R.id.top_title_content);
    backButton.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(this);
    titleView.setText(getResources().getString(R.string.scan_title));
    //扫描框
    viewfinderView = findViewById(R.id.viewfinder_view);
    inactivityTimer = new InactivityTimer(this);

    // Unlike the camera check, this check has no return, so the rest of setup has already happened
    // by the time finish is called.
    if(!NetworkUtil.isNetworkAvailable(this)){
      ToastUtil.showToast(R.string.net_error_check_net,2000);
      finish();
    }

  }

  @Override
  protected void onResume() {
    super.onResume();
    SurfaceView surfaceView = findViewById(R.id.preview_view);
    SurfaceHolder surfaceHolder = surfaceView.getHolder();
    if (hasSurface) {
      // The activity was paused but not stopped, so the surface still exists.
      // Therefore
      // surfaceCreated() won't be called, so init the camera here.
      initCamera(surfaceHolder);
    } else {
      // Install the callback and wait for surfaceCreated() to init the camera.
      surfaceHolder.addCallback(this);
      surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    // Because these are cleared after initCamera may already have run, a handler created
    // synchronously above still receives the values from before this resume.
    decodeFormats = null;
    characterSet = null;

    playBeep = true;
    AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
    if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
      playBeep = false;
    }
    // The player is built only while playBeep is true and none exists yet; a first resume in
    // silent mode leaves it null until a later resume in normal mode.
    initBeepSound();
    vibrate = true;

  }

  @Override
  protected void onPause() {
    super.onPause();
    // The decoding handler is stopped before the camera driver is released, and it is set to null
    // so the next initCamera builds a fresh one.
    if (handler != null) {
      handler.quitSynchronously();
      handler = null;
    }
    CameraManager.get().closeDriver();
  }

  @Override
  protected void onDestroy() {
    // Guarded because onCreate can finish before the timer is created.
    if (inactivityTimer != null) inactivityTimer.shutdown();
    if (beepPlayer != null) {
      beepPlayer.release();
      beepPlayer = null;
    }
    super.onDestroy();
  }

  /**
   * Handler scan result
   *
   * @param result
   * @param barcode
   */
  public void handleDecode(Result result, Bitmap barcode) {
    LogUtil.d("sdadsasd",result.toString());
    inactivityTimer.onActivity();
    playBeepAndVibrate();
    String content   = result.getText();

    // With empty text the activity only shows a toast and stays open.
    if (TextUtils.isEmpty(content)) {
      Toast.makeText(CaptureActivity.this,"扫描失败!",Toast.LENGTH_SHORT).show();
    } else {
      // For content whose query contains type=login, the whole string goes back as a login result
      // and no server request is made.
      Uri uri = Uri.parse(content);
      String type = uri.getQueryParameter("type");
      if (!TextUtils.isEmpty(type) && type.equals("login")) {
        /**
         * 当前扫描用于扫描登录二维码
         * */
        returnLoginResult(content);
        return;
      }
      // Content without a secret_key parameter yields null here, which lookupScanCode replaces
      // before sending.
      String requestKey = uri.getQueryParameter("secret_key");
      lookupScanCode(requestKey);
    }
  }

  /**
   * Both failure kinds return silently, so no handler is created and no decoding starts until a
   * later resume succeeds.
   */
  private void initCamera(SurfaceHolder surfaceHolder) {
    try {
      CameraManager.get().openDriver(surfaceHolder);
    } catch (IOException ioe) {
      return;
    } catch (RuntimeException e) {
      // Opening the camera can fail with a RuntimeException when the camera service is unavailable
      return;
    }
    if (handler == null) {
      handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
    }
  }

  /**
   * Only the flag is cleared here; the camera itself is closed in onPause.
   */
  public void surfaceDestroyed(SurfaceHolder holder) {
    hasSurface = false;

  }

  public Handler getHandler() {
    return handler;
  }

  public void drawViewfinder() {
    viewfinderView.drawViewfinder();

  }

  /**
   * The scanned text reaches two kinds of listeners: the caller via the activity result under
   * SCAN_RESULT, and EventBus subscribers via event_scan_login.
   */
  private void returnLoginResult(String qrResult){

    Intent resultData = new Intent();
    resultData.putExtra("SCAN_RESULT", qrResult);

    setResult( RESULT_OK, resultData);
    MessageEvent messageEvent = new MessageEvent("event_scan_login");
    messageEvent.setObject(qrResult);
    EventBus.getDefault().post(messageEvent);
    finish();
  }

  /**
   * Resolves the scanned key through the server and opens the returned page.
   */
  private void lookupScanCode(String requestKey){

      // An empty key is sent as the literal string "null" rather than skipping the request.
      if(TextUtils.isEmpty(requestKey)){
          requestKey = "null";
      }
      Call<String> call = HttpUtilForRetrofitKt.getApiServiceInstance().scanByType(requestKey);
      call.enqueue(new BaseRetrofitCallBack<String>() {
        @Override
        public void onSuccess(@NotNull Call<String> call, @NotNull Response<String> response, String data) {
          // An empty reply closes the scanner without any message.
          if (TextUtils.isEmpty(data)) {
            finishActivity();
            return;
          }
          LogUtil.d("sdadsasd",data);
          // When local handling returns true it has already shown a toast or finished the
          // activity, so the generic page jump must be skipped.
          if (tryHandleLocally(data)) {
            return;
          }
          PumpkinHandleServiceManager handleUrl = new PumpkinHandleServiceManager();
          handleUrl.jumpPage(CaptureActivity.this, data);
          finish();
        }

        @Override
        public void onFailureWithErrorMessage(@NotNull String errorCode,
                                                 @NotNull Call<String> call, @NotNull Throwable error) {
          super.onFailureWithErrorMessage(errorCode, call, error);
          finishActivity();
        }

        private void finishActivity() {
          finish();
        }

      });
  }

  private boolean tryHandleLocally(String content) {
      return handleTerminalUrl(content);
  }

  /**
   * Uri.parse treats the first # as the start of the fragment, which hides any query placed after
   * it. The retry escapes each # as %23: in "a#b?terminal_code=x", the query is invisible until
   * the string becomes "a%23b?terminal_code=x".
   */
  private boolean handleTerminalUrl(String content) {
    Uri uri = Uri.parse(content);
    String terminalCode = uri.getQueryParameter("terminal_code");
    String userId = uri.getQueryParameter("user_id");
    if (TextUtils.isEmpty(terminalCode)) {
      String encodedContent = content.replace("#", "%23");
      uri = Uri.parse(encodedContent);
      terminalCode = uri.getQueryParameter("terminal_code");
      userId = uri.getQueryParameter("user_id");
    }
    // Any other terminal code, including a missing one, returns false, so the caller falls back to
    // the generic page jump.
    if (!TextUtils.equals(terminalCode, "640019")) {
      return false;
    }
    // A user id that differs from the signed-in one still returns true, which blocks the page jump
    // and leaves the scanner open after the toast.
    String currentUserId = String.valueOf(UserInfoGlobal.getInstance().getUserId());
    if (!TextUtils.equals(userId, currentUserId)) {
      ToastUtil.showToast("账号登录不一致");
      return true;
    }
    IntentUtil.INSTANCE.jumpToCloudDiskActivity(this);
    finish();
    return true;
  }

  private void initBeepSound() {
    if (playBeep && beepPlayer == null) {
      // The beep is played on the music stream.
      setVolumeControlStream(AudioManager.STREAM_MUSIC);
      beepPlayer = new MediaPlayer();
      beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      beepPlayer.setOnCompletionListener(beepCompletionListener);
      AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
      try {
        beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
        file.close();
        beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
        beepPlayer.prepare();
      } catch (IOException e) {
        // With the player nulled, playBeepAndVibrate skips the sound but still vibrates.
        beepPlayer = null;
      }
    }
  }

  private static final long VIBRATE_DURATION_MS = 200L;

  private void playBeepAndVibrate() {
    if (playBeep && beepPlayer != null) {
      beepPlayer.start();
    }
    if (vibrate) {
      Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
      // Vibrates for 200 milliseconds on every decode, since vibrate is set to true on each
      // resume.
      vibrator.vibrate(VIBRATE_DURATION_MS);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.left_button:
        finish();
        break;
    }
  }


  private static final int MESSAGE_NOT_FOUND = 0;

  /**
   * Built during activity construction on the main thread, so messages and runnables sent from the
   * decoding thread run on the main thread.
   */
  Handler noResultHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == MESSAGE_NOT_FOUND) {
          Toast.makeText(getApplicationContext(), "未发现二维码图片", Toast.LENGTH_SHORT).show();
      }
    }
  };

  /**
   * Decoding runs off the main thread. A code found in the picture is handled on the main thread
   * as a scanned one (handleDecode); failure only shows a toast.
   */
  private void decodePickedImage() {
    new Thread(new Runnable() {
      @Override
      public void run() {
        Result result = Utils.scanningImage(photoPath);
        if (result == null) {
          noResultHandler.sendEmptyMessage(MESSAGE_NOT_FOUND);
        } else {
          // The rebuilt Result keeps the raw bytes, result points and format of the original and
          // replaces only the text with the recoded string.
          String recode = Utils.recode(result.toString());
          Result picked = new Result(recode, result.getRawBytes(), result.getResultPoints(), result.getBarcodeFormat());
          // Posted so that handleDecode, which shows toasts and starts requests, runs on the main
          // thread; it receives a null bitmap, which it does not read.
          noResultHandler.post(() -> handleDecode(picked, null));
        }
      }
    }).start();
  }

  private void pickImageFromGallery() {
    Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
    innerIntent.setType("image/*");
    Intent wrapperIntent = Intent.createChooser(innerIntent, "选择二维码图片");
    startActivityForResult(wrapperIntent, REQUEST_CODE_PICK_IMAGE);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICK_IMAGE) {
      String[] proj = {MediaStore.Images.Media.DATA};
      // Reads the MediaStore DATA column. If the cursor has no row, photoPath keeps its previous
      // value and decoding still starts.
      Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
      if (cursor.moveToFirst()) {
        photoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        if (photoPath == null) {
          // Used when the DATA column exists but holds null for the picked image.
          photoPath = Utils.getPath(getApplicationContext(), data.getData());
        }
      }
      cursor.close();
      decodePickedImage();
    }
  }

  public ViewfinderView getViewfinderView() {
    return viewfinderView;
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // Guards against opening the camera twice when the surface is created again without an
    // intervening surfaceDestroyed.
    if (!hasSurface) {
      hasSurface = true;
      initCamera(holder);
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }
}
