/*
 * Loads bitmaps for ImageViews through an in-memory LRU cache and a queue of load tasks. loadImage
 * turns the url into a sized request path and tags the view with it. It then posts a cached bitmap
 * to the UI handler, or else queues a LoadTask. addTask signals the background LoaderThread
 * through its handler, and getTask hands out queued tasks in FIFO or LIFO order. Results travel
 * back to uiHandler as an ImageLoadResult message. Helpers cover md5 hex keys, choosing a disk
 * cache directory and drawing rounded corners.
 */
package cn.belrafen.cinema.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.collection.LruCache;
import android.widget.ImageView;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class ImageLoader {

    /**
     * volatile lets the double-checked creation in both getInstance overloads publish a fully
     * built loader.
     */
    private static volatile ImageLoader instance;

    /**
     * 图片缓存的核心对象
     */
    private LruCache<String, Bitmap> bitmapCache;

    /**
     * 线程池
     */
    ExecutorService threadPool;

    private static final int DEFAULT_THREAD_COUNT = 1;

    /**
     * 队列的调度方式
     */
    private Type taskOrder = Type.LIFO;

    /**
     * 任务队列
     */
    private LinkedList<Runnable> taskQueue;

    /**
     * 后台轮询线程
     */
    private Thread poolThread;

    Handler poolThreadHandler;
    /**
     * UI线程中的Handler
     */
    Handler uiHandler = new Handler(new MessageCallback(this));

    /**
     * Starts with no permits, so addTask blocks while poolThreadHandler is null until another
     * thread releases a permit. poolThreadHandler is not assigned anywhere in this class.
     */
    Semaphore handlerReady = new Semaphore(0);
    /**
     * 引用计数，通过线程池里面线程的数量
     */
    Semaphore threadPermits;

    boolean enabled = true;

    private final static String TAG = "ImageLoader";

    public static enum Type {
        FIFO, LIFO
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(DEFAULT_THREAD_COUNT, Type.LIFO);
                }
            }
        }
        return instance;
    }

    /**
     * The arguments matter only on the first call. Once an instance exists, either overload
     * returns it and ignores threadCount and type.
     */
    public static ImageLoader getInstance(int threadCount, Type type) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(threadCount, type);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化后台轮训线程
     */
    private void startPoolThread() {
        poolThread = new LoaderThread(this);
        poolThread.start();
    }

    private void initLoader(int threadCount, Type type) {
        startPoolThread();
        // 获取最大可用内存
        final int memory = (int) Runtime.getRuntime().maxMemory();
        // One eighth of the VM's maximum heap: with a 256 MB limit, 33554432 goes to
        // BitmapLruCache.
        final int cacheMemory = memory / 8;
        bitmapCache = new BitmapLruCache(this, cacheMemory);

        // 创建线程池
        threadPool = Executors.newFixedThreadPool(threadCount);
        taskQueue = new LinkedList<>();
        taskOrder = type;
        // 引用计数，我们通过线程池里面线程的数量
        threadPermits = new Semaphore(threadCount);
    }

    private ImageLoader(int threadCount, Type type) {
        initLoader(threadCount, type);
    }

    /**
     * 将图片加入LruCache
     *
     * @param path
     * @param bitmap
     */
    protected void addBitmapToLruCache(String path, Bitmap bitmap) {
        // The first bitmap stored for a path stays in the cache. Later puts for the same path, and
        // null bitmaps, are ignored.
        if (getBitmapFromCache(path) == null && bitmap != null) {
            bitmapCache.put(path, bitmap);
        }
    }

    /**
     * Two-pass decode. The first pass, with inJustDecodeBounds, fills only outWidth and outHeight,
     * and inSampleSize is chosen from them for the target size. The second pass decodes the pixels
     * at that reduced scale.
     */
    protected Bitmap decodeSampledBitmapFromPath(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = ImageSizeUtil.caculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }

    /**
     * imageType picks a target size from the screen width. Type 1 is full width with a 5/9 height.
     * Types 0 and 3 split the width into 3 or 4 columns with a height of 119/82 of the width.
     * Types 5 and 6 first subtract home_movie_left_space margins. Type 7 is full width with a
     * 13/36 height. Any other value keeps the size measured from the view.
     */
    public void loadImage(final String url, final ImageView imageView, final boolean isFromNet, int imageType) {


        final ImageSizeUtil.ImageSize imageSize = ImageSizeUtil.getImageViewSize(imageView);
        int ImageHeight = imageSize.b;
        int imageWidth = imageSize.a;

        if (imageType == 1) {
            imageWidth = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext);
            // Division happens before multiplication: on a 1080 px screen, 1080 / 9 = 120, times 5
            // gives 600.
            ImageHeight = imageWidth / 9 * 5;
        } else if (imageType == 0) {
            imageWidth = (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) - (int) PumpkinGlobal.getInstance().mContext.getResources().getDimension(R.dimen.home_movie_left_space)) / 3;
            // Example: a 1080 px screen and a 30 px margin give (1080 - 30) / 3 = 350 wide and 350
            // * 119 / 82 = 507 high after integer truncation.
            ImageHeight = imageWidth * 119 / 82;
        } else if (imageType == 3) {
            imageWidth = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) / 4;
            ImageHeight = imageWidth * 119 / 82;
        } else if (imageType == 5) {
            float space = PumpkinGlobal.getInstance().mContext.getResources().getDimension(R.dimen.home_movie_left_space);
            float marginTotal = space * 4;
            imageWidth = (int) (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) - marginTotal);
            // Example with a 1080 px screen and a 30 px margin: 1080 - 120 = 960, then 960 * 20 /
            // 69 = 278.
            imageWidth = imageWidth * 20 / 69;
            ImageHeight = imageWidth * 119 / 82;
        } else if (imageType == 6) {
            float space = PumpkinGlobal.getInstance().mContext.getResources().getDimension(R.dimen.home_movie_left_space);
            float marginTotal = space * 2;
            imageWidth = (int) (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) - marginTotal);
            imageWidth = imageWidth * 25 / 42;
            ImageHeight = imageWidth * 29 / 57;
        } else if (imageType == 7) {
            imageWidth = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext);
            ImageHeight = imageWidth * 13 / 36;
        }

        // The sized path, not the bare url, is the key for the cache, the view tag and the load
        // task. The same url at two sizes is therefore cached twice.
        String path = url + "?imageView2/1/w/" + imageWidth + "/h/" + ImageHeight + "/interlace/1";
        PkLog.i("BBBB", "imageSize.height:" + imageSize.b);
        PkLog.i("BBBB", "path:" + path);

        // Set tag
        imageView.setTag(path);

        Bitmap bitmap = getBitmapFromCache(path);
        if (bitmap != null) {
            // A cache hit also goes through the handler, so the view is set asynchronously either
            // way.
            sendResultToUi(path, imageView, bitmap);
        } else {
            addTask(createLoadTask(path, imageView, isFromNet));
        }
    }

    public String md5(String key) {
        MessageDigest cacheKey = null;
        try {
            cacheKey = MessageDigest.getInstance("md5");
            // getBytes uses the platform default charset. The digest comes back as lowercase hex,
            // 32 characters for MD5. The method returns null when the algorithm is unavailable.
            return bytes2hex02(cacheKey.digest(key.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }

        return null;
    }

    public String bytes2hex02(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        String tmp;
        for (byte b : bytes) {
            // 将每个字节与0xFF进行与运算，然后转化为10进制，然后借助于Integer再转化为16进制
            tmp = Integer.toHexString(0xFF & b);
            // Example: byte 0x0A gives "a", which is padded to "0a"; byte -1 masked with 0xFF
            // gives 255, which becomes "ff".
            if (tmp.length() == 1)
            {
                // 每个字节8为，转为16进制标志，2个16进制位
                tmp = "0" + tmp;
            }
            sb.append(tmp);
        }

        return sb.toString();

    }

    /**
     * Uses the external cache directory only when external storage is mounted, is not removable
     * and the directory exists. Otherwise it uses the internal cache directory. The returned File
     * is not created here.
     */
    public File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;

        //返回外部存储器当前的状态
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && !Environment.isExternalStorageRemovable())
        {
            if(context.getExternalCacheDir() != null) {
                cachePath = context.getExternalCacheDir().getPath();
                PkLog.i(TAG, "cachePath is " + cachePath);
            } else {
                cachePath = context.getCacheDir().getPath();
            }
        } else {
            cachePath = context.getCacheDir().getPath();
            PkLog.i(TAG, "cachePath1 is " + cachePath);
        }

        return new File(cachePath + File.separator + uniqueName);

    }

    /**
     * 生成圆角图片
     *
     * @param bitmap
     * @param pixels 圆角半径
     * @return
     */
    public Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        float roundPx = pixels;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps the bitmap's pixels only where the rounded rectangle was painted. The
        // transparent fill outside it stays clear, which cuts off the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 根据path，从LRUCacheMap中获取图片
     *
     * @param path
     * @return
     */
    private Bitmap getBitmapFromCache(String path) {
        return bitmapCache.get(path);
    }

    /**
     * 利用回调，加载完图片，通知UI显示
     * @param path
     * @param imageView
     * @param bitmap
     */
    void sendResultToUi(String path, ImageView imageView, Bitmap bitmap) {
        Message obtain = Message.obtain();
        ImageLoadResult result = new ImageLoadResult();
        result.bitmap = bitmap;
        result.path = path;
        result.imageView = imageView;
        obtain.obj = result;

        // uiHandler was built without a Looper argument, so it posts to the thread that first
        // created this loader. That thread needs a Looper, normally the main thread, for results
        // to reach the views.
        uiHandler.sendMessage(obtain);

    }

    /**
     * 向任务队列中添加任务
     *
     * @param runnable
     */
    private synchronized void addTask(Runnable runnable) {
        // Synchronized, so concurrent callers append and signal one at a time. The task is queued
        // before any wait.
        taskQueue.add(runnable);

        try {
            if (poolThreadHandler == null) {
                handlerReady.acquire();
            }
        } catch (InterruptedException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }
        // The message itself carries no task; the queued Runnable is reached only through getTask.
        poolThreadHandler.sendEmptyMessage(272);
    }

    /**
     * 从任务队列取出一个异步线程任务
     * @return
     */
    final Runnable getTask() {
        // FIFO takes the oldest task and LIFO the newest, so with LIFO the most recently requested
        // views load first. An empty or missing queue yields null.
        if (taskOrder == Type.FIFO && taskQueue != null && taskQueue.size() > 0) {
            return taskQueue.removeFirst();
        } else if (taskOrder == Type.LIFO && taskQueue != null && taskQueue.size() > 0) {
            return taskQueue.removeLast();
        }

        return null;
    }

    /**
     * 创建图片加载任务
     *
     * @param path
     * @param imageView
     * @param isFromNet
     * @return
     */
    private Runnable createLoadTask(final String path, final ImageView imageView, final boolean isFromNet) {
        return new LoadTask(this, isFromNet, imageView, path);
    }

    /**
     * 加载本地图片
     *
     * @param path
     * @param imageView
     * @return
     */
    Bitmap loadBitmapForView(final String path, final ImageView imageView) {
        // Sizes come from the view's own measurements, not from the imageType size used to build
        // the path.
        ImageSizeUtil.ImageSize imageSize = ImageSizeUtil.getImageViewSize(imageView);

        return decodeSampledBitmapFromPath(path, imageSize.a, imageSize.b);
    }

    /**
     * Carrier placed in Message.obj by sendResultToUi.
     */
    class ImageLoadResult {
        ImageView imageView;
        String path;
        Bitmap bitmap;
    }




}
