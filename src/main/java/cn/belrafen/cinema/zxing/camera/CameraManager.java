package cn.belrafen.cinema.zxing.camera;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import com.google.zxing.PlanarYUVLuminanceSource;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.io.IOException;

/**
 * This object wraps the Camera service object and expects to be the only one talking to it. The
 * implementation encapsulates the steps needed to take preview-sized images, which are used for
 * both preview and decoding.
 *
 */
public final class CameraManager {

  static final int SDK_INT;
  
  static {
    int sdkInt;
    try {
      // On a parse failure, SDK_INT still gets a value, far above real API levels.
      sdkInt = Integer.parseInt(Build.VERSION.SDK);
    } catch (NumberFormatException nfe) {
      ExceptionErrorCollectManager.getInstance().collectError(nfe);
      // Just to be safe
      sdkInt = 10000;
    }
    SDK_INT = sdkInt;
  }
  
  private static CameraManager instance;

  private static Context appContext;
  private static Camera camera;
  private static Camera.Parameters cameraParameters;
  
  private final CameraConfigManager configManager;
  private final boolean oneShotPreview;
  private final PreviewFrameCallback previewCallback; 

  private final AutoFocusCallback autoFocusCallback;
  private boolean previewing;
  private boolean configInitialized;
  private Rect framingRect;
  private Rect framingRectInPreview;

  private CameraManager(Context context) {
    appContext = context;
    configManager = new CameraConfigManager(context);
    // The one-shot preview callback is used above Cupcake.
    oneShotPreview = Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.CUPCAKE;
    previewCallback = new PreviewFrameCallback(configManager, oneShotPreview);
    autoFocusCallback = new AutoFocusCallback();
  }
  
  /**
   * Returns null until init has been called.
   */
  public static CameraManager get() {
	  return instance;
  }

  /**
   * The context is replaced on every call, but the instance, and so configManager, keeps the first
   * context.
   */
  public static void init(Context context) {
	  appContext = context;
	  if (instance == null) {
		  instance = new CameraManager(context);
	  }
  }
  
  /**
   * Turns the flash on as a torch.
   */
  public static void start() {
	  // Fresh parameters are read first so other settings are kept. Nothing happens while no
	  // camera is open.
	  if (camera != null) {
	      cameraParameters = camera.getParameters();
		  cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	      camera.setParameters(cameraParameters);
	  }
  }
  
  /**
   * Turns the flash off.
   */
  public static void stop() {
	  if (camera != null) {
	      cameraParameters = camera.getParameters();
		  cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	      camera.setParameters(cameraParameters);
	  }
  }
  
  /**
   * Opens the camera driver and initializes the hardware parameters.
   *
   * @param surfaceHolder The surface object which the camera will draw preview frames into.
   * @throws IOException Indicates the camera driver failed to open.
   */
  public void openDriver(SurfaceHolder surfaceHolder) throws IOException {
	  // Opens only when no camera is held, so a second call with another holder does nothing.
	  // Parameters are read from hardware only on the first open; desired parameters are applied
	  // on every open.
	  if (camera == null) {
		  camera = Camera.open();
	      if (camera == null) {
	        throw new IOException();
	      }
	      
	      camera.setPreviewDisplay(surfaceHolder);
	      
	      if (!configInitialized) {
	        configInitialized = true;
	        configManager.initFromCameraParameters(camera);
	      }
	      configManager.setDesiredCameraParameters(camera);
	      CameraLifecycleHelper.onOpen();
	  }
  }
  
  /**
   * Closes the camera driver if still in use.
   */
  public void closeDriver() {
	  // Setting camera to null lets openDriver open the camera again.
	  if (camera != null) {
		  CameraLifecycleHelper.onClose();
		  camera.release();
		  camera = null;
	  }
  }
  
  public Context getContext() {
    return appContext;
  }
  
  /**
   * Asks the camera hardware to begin drawing preview frames to the screen.
   * 
   */
  public void startPreview() {
    if (camera != null && !previewing) {
      camera.startPreview();
      previewing = true;
    }
  }

  /**
   * Tells the camera to stop drawing preview frames.
   */
  public void stopPreview() {
    if (camera != null && previewing) {
      // A repeating callback must be cleared before stopping. A one-shot callback removes itself
      // after one frame. Clearing both handlers keeps late callbacks from sending messages.
      if (!oneShotPreview) {
        camera.setPreviewCallback(null);
      }
      camera.stopPreview();
      previewCallback.setHandler(null, 0);
      autoFocusCallback.setHandler(null, 0);
      previewing = false;
    }
  }

  /**
   * Requests a preview frame to be delivered to the handler supplied.
   * 
   * @param handler The handler to send the message to.
   * @param message The what field of the message to be sent.
   */
  public void requestPreviewFrame(Handler handler, int message) {
    // Ignored unless previewing. In one-shot mode each frame must be requested again.
    if (camera != null && previewing) {
      previewCallback.setHandler(handler, message);
      if (oneShotPreview) {
	    	camera.setOneShotPreviewCallback(previewCallback);
      } else {
    	camera.setPreviewCallback(previewCallback);
      }
    }
  }
  
  /**
   * Asks the camera hardware to perform an autofocus.
   *
   * @param handler The Handler to notify when the autofocus completes.
   * @param message The message to deliver.
   */
  public void requestAutoFocus(Handler handler, int message) {
    if (camera != null && previewing) {
      autoFocusCallback.setHandler(handler, message);
      camera.autoFocus(autoFocusCallback);
    }
  }
  
  /**
   * Calculates the framing rect which the UI should draw to show the user where to place the
   * barcode. This target helps with alignment as well as forces the user to hold the device
   * far enough away to ensure the image will be in focus.
   * 
   * @return The rectangle to draw on screen in window coordinates.
   */
  public Rect getFramingRect() {
    // The rect is computed once and cached. Until the camera is open and the screen resolution is
    // known it returns null. It is a square 70% of display width, centred horizontally, 180 px
    // above centre. Example: width 1080, screen 1080x1920 gives width 756, left 162, top
    // 582-180=402, rect (162,402,918,1158).
    Point screenResolution = configManager.getScreenResolution();
    if (framingRect == null) {
      if (camera == null) {
        return null;
      }
      if (screenResolution == null) {
        // Called early, before init even finished
        return null;
      }
      DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
      int width = (int)(dm.widthPixels * 0.7);
      int height = width;
      int leftOffset = (screenResolution.x - width) / 2;
      /*camera帧截取区域的top位置，相对居中位置向上偏移180*/
      int topOffset = (screenResolution.y - height) / 2 - 180;
      framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);

      /*QRCode加载log*/
      DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
      PkLog.d("QRCodeLog" , "CameraManager getFramingRect() screen width:" + displayMetrics.widthPixels + ",height:" + displayMetrics.heightPixels + ",density:" + displayMetrics.density);
      PkLog.d("QRCodeLog" , "CameraManager getFramingRect() leftOffset:" + leftOffset + ",topOffset:" + topOffset);
      PkLog.d("QRCodeLog" , "CameraManager getFramingRect() \n" +
              "screenResolution.x:" + screenResolution.x + ",screenResolution.y:" + screenResolution.y  +"\n" +
              "frame width:" + width + ",frame height:" + height + "\n" +
              "framingRect left:" + framingRect.left + ",top:" + framingRect.top + ",right:" + framingRect.right + ",bottom:" + framingRect.bottom);
    }
    return framingRect;
  }

  /**
   * Screen coordinates are scaled to preview coordinates with axes swapped. Horizontal values
   * scale by camera y over screen x, vertical values by camera x over screen y. Example: camera
   * 1280x720 maps (162,402,918,1158) to (108,268,612,772), multiplying before dividing.
   */
  public Rect getFramingRectInPreview() {
    if (framingRectInPreview == null) {
      Rect framingRect = new Rect(getFramingRect());
      Point cameraResolution = configManager.getCameraResolution();
      Point screenResolution = configManager.getScreenResolution();
      framingRect.left = framingRect.left * cameraResolution.y / screenResolution.x;
      framingRect.right = framingRect.right * cameraResolution.y / screenResolution.x;
      framingRect.top = framingRect.top * cameraResolution.x / screenResolution.y;
      framingRect.bottom = framingRect.bottom * cameraResolution.x / screenResolution.y;
      framingRectInPreview = framingRect;
    }
    return framingRectInPreview;
  }
  
  /**
   * The preview rect is only computed and cached here. The source always covers the whole frame at
   * offset 0,0. Any other preview format throws.
   */
  public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {

      getFramingRectInPreview();
      int previewFormat = configManager.getPreviewFormat();
      String previewFormatString = configManager.getPreviewFormatString();

      if (previewFormat == PixelFormat.YCbCr_420_SP || previewFormat == PixelFormat.YCbCr_422_SP) {

          return new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                  width, height, false);

      }else if ("yuv420p".equals(previewFormatString) ) {

        return new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                width, height, false);
      }
      throw new IllegalArgumentException("Unsupported picture format: " +
              previewFormat + '/' + previewFormatString);
  }

}
