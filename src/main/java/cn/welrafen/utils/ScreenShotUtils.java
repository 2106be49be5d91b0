/*
 * Saves, loads, scales, stacks and watermarks screenshot bitmaps through one process-wide
 * instance. Heavy work runs in RxJava Observables on the io scheduler, and results come back to
 * the caller's listener on the Android main thread; each call subscribes at once and keeps no
 * Disposable. Two instance fields are shared by all callers: subDir, which either save method
 * replaces only when given a non-empty value, and scal, which shapes combineImage. The save
 * methods also write the static Constants.SCREEN_SHOT_PATH that getImagePathFromPictures later
 * reads, so a save must come first for that listing to find the right folder.
 */
package cn.welrafen.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.welrafen.constants.Constants;
import cn.welrafen.entity.ScreenShotEntity;
import cn.welrafen.view.ScreenShotChooseView;

import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.entity.AlbumImageEntity;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.file.ConstantsFile;
import com.belrafen.vcinemalibrary.utils.file.StoragePublicAlbumUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class ScreenShotUtils {

    /**
     * Percentage of each image after the first that combineImage keeps, cut from its bottom: 100
     * keeps whole images and 50 keeps the lower half. Because it lives on the shared instance, a
     * value set through setScal holds for every later caller.
     */
    private int scal = 100;
    /**
     * Folder name used under the public Pictures root and under the private fallback path. It
     * keeps its last non-empty value between calls, so passing "" reuses the previous folder.
     */
    private String subDir = "";

    /**
     * Receives the saved image's location. saveBitmap passes an absolute file path, or "" when the
     * write fails, on the main thread. saveBitmapToSysPictures passes the Uri string that
     * StoragePublicAlbumUtil reports.
     */
    public interface OnSaveBitmapSuccess {
        void onSaveBitmapSuccess(String path);
    }

    public interface OnCombineImageSuccessListener {
        void combineSuccess(Bitmap bitmap);
    }

    public interface AddWaterImameListener {
        void addWaterImageSuccess(Bitmap bitmap);
    }

    public interface GetImagePathFromSDListener {
        void imageList(List<ScreenShotEntity> images);
    }

    public interface OnBitMapSuccessListener {
        void onBitMapSuccess(Bitmap bitmap);
    }

    private static ScreenShotUtils instance;
    private static final String moviePathSuffix = "/pumpkin_cache/movie/";
    private static final String sdcardMoviePath = "/sdcard" + moviePathSuffix;

    /**
     * Creates the one shared instance lazily; the second null check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static ScreenShotUtils getInstance() {
        if (instance == null) {
            synchronized (ScreenShotUtils.class) {
                if (instance == null) {
                    instance = new ScreenShotUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 保存到 app 私有目录
     */
    public void saveBitmap(Context context, String subDir, final String fileName, final Bitmap bitmap, final OnSaveBitmapSuccess onSaveBitmapSuccess) {
        // subDir must not be null, since equals is called on it; an empty value keeps the folder
        // from an earlier call.
        if (!subDir.equals("")) {
            this.subDir = subDir;
        }

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // Runs on the io thread. It builds the target folder, writes the bitmap and asks
                // the media scanner to index it. It then emits the absolute path, or "" if an
                // IOException occurred, so the listener still gets a string after a failed write.
                File file = null;
                String path;
                // When ConstantsFile reports read-write access, the image goes to a shared movie
                // folder and subDir is not used; otherwise it goes under the app's internal files
                // path plus subDir.
                if (ConstantsFile.isReadAndWrite()) {
                    path = ConstantsFile.PATH_IMG_ROOT + "/movie/";
                } else {
                    path = ConstantsFile.PATH_INSIDE_FILES + moviePathSuffix + "/" + ScreenShotUtils.this.subDir + "/";
                }

                PkLog.d("movie_screen_shot_tag", "save path：" + path);
                // Published before the write, so other code, including getImagePathFromPictures,
                // sees which folder the last save targeted; it is set even if the write later
                // fails.
                Constants.SCREEN_SHOT_PATH = path;

                FileOutputStream fOut;
                try {
                    String picPath = path + fileName + ".png";
                    file = new File(picPath);
                    // Recorded before writing, so this static share path points at the file even
                    // when the write below throws.
                    ScreenShotChooseView.WX_SHARE_PATH = picPath;

                    // Creates missing parent folders first; an existing file is reused and
                    // overwritten by the stream below.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }

                    fOut = new FileOutputStream(file);
                    // The finally closes the stream even when compress or flush throws, and the
                    // IOException then reaches the catch below.
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        fOut.flush();
                    } finally {
                        fOut.close();
                    }

                    // Sent as a system broadcast after the file is written, so the media scanner
                    // receives it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    context.sendBroadcast(intent);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Clearing file makes the emit step below send "" instead of a path, which is
                    // how the listener learns of the failure.
                    file = null;
                }

                if (file != null) {
                    emitter.onNext(file.getAbsolutePath());
                } else {
                    emitter.onNext("");
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                PkLog.d("movie_screen_shot_tag", "saveBitmap success:" + s);
                onSaveBitmapSuccess.onSaveBitmapSuccess(s);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 保存到 系统目录 公共的 Pictures 中
     */
    public void saveBitmapToSysPictures(Context context, String subDir, String fileName, Bitmap bitmap, final OnSaveBitmapSuccess successListener) {

        // Same subDir rule as saveBitmap: it must be non-null, and an empty value keeps the last
        // folder.
        if (!subDir.equals("")) {
            this.subDir = subDir;
        }

        // The shared folder path is set before handing off, so a later getImagePathFromPictures
        // lists this folder. The actual saving, and the thread the callback runs on, are decided
        // by StoragePublicAlbumUtil.
        String path = ConstantsFile.PATH_SYS_PICTURES + this.subDir + "/";
        Constants.SCREEN_SHOT_PATH = path;
        StoragePublicAlbumUtil.saveToSysPictures(context, bitmap, fileName, Constants.SCREEN_SHOT_PATH, "image/jpeg", Bitmap.CompressFormat.JPEG,
                (normalSave, normalSaveUri) -> notifySaveSuccess(successListener, normalSave, normalSaveUri));
    }

    /**
     * 对保存的图片进行缩放
     *
     * @param bitmap
     * @param scalWidth
     * @param scalHeight
     * @return
     */
    public Bitmap zoomImg(Bitmap bitmap, int scalWidth, int scalHeight) {
        // 获取这个图片的宽和高
        int width = bitmap.getWidth();
        // Scales by separate x and y factors, so the aspect ratio changes unless the target keeps
        // it; for example, 400x200 to 100x100 gives factors 0.25 and 0.5.
        int height = bitmap.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) scalWidth) / width;
        float scaleHeight = ((float) scalHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // createBitmap applies the matrix to the whole source with filtering on; the source bitmap
        // is not recycled here.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
                true);
        return bitmap;
    }

    /**
     * 按设置的比例合并图片
     *
     * @param bitmaps
     */
    public void combineImage(final List<Bitmap> bitmaps, final OnCombineImageSuccessListener onCombineImageSuccessListener) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // Canvas width is that of the widest non-null bitmap; narrower ones are drawn at x
                // 0, and the rest of their rows stays transparent.
                int width = 0;
                for (Bitmap bitmap : bitmaps) {
                    if (bitmap != null) {
                        if (width != bitmap.getWidth() && width < bitmap.getWidth()) {
                            width = bitmap.getWidth();
                        }
                    }
                }

                // Only index 0 counts at full height; every later non-null bitmap adds
                // height*scal/100, using integer division. With scal 50 and heights 100 and 200,
                // the total is 100 + 200*50/100 = 200. If index 0 is null, the next bitmap is
                // still cut, because the check is on the index and not on the first non-null
                // entry.
                int height = 0;
                for (int index = 0; index < bitmaps.size(); index++) {
                    if (bitmaps.get(index) != null) {
                        if (index == 0) {
                            height += bitmaps.get(index).getHeight();
                        } else {
                            height += bitmaps.get(index).getHeight() * scal / 100;
                        }
                    }
                }

                // Clamped to 1 because Bitmap.createBitmap rejects a zero size, which an empty or
                // all-null list would produce.
                if (width < 1) {
                    width = 1;
                }
                if (height < 1) {
                    height = 1;
                }
                // ARGB_4444 keeps transparency in 2 bytes per pixel, half the memory of ARGB_8888,
                // at the cost of fewer colour levels.
                Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(resultBitmap);

                // 把每一幅图片画到上一幅的下面
                int tempHeight = 0;
                for (int index = 0; index < bitmaps.size(); index++) {
                    if (bitmaps.get(index) != null) {
                        if (index == 0) {
                            canvas.drawBitmap(bitmaps.get(index), new Rect(0, 0, bitmaps.get(index).getWidth(), bitmaps.get(index).getHeight()), new RectF(0, 0, bitmaps.get(index).getWidth(), tempHeight + bitmaps.get(index).getHeight()), null);
                            tempHeight += bitmaps.get(index).getHeight();
                        } else {
                            // The source rectangle is the bottom part of the image, from height -
                            // height*scal/100 down to its end, and it is drawn directly under the
                            // previous image. Continuing the example, the 200-high image gives
                            // source rows 100 to 200, drawn at y 100 to 200.
                            canvas.drawBitmap(bitmaps.get(index), new Rect(0, bitmaps.get(index).getHeight() - bitmaps.get(index).getHeight() * scal / 100, bitmaps.get(index).getWidth(), bitmaps.get(index).getHeight()), new RectF(0, tempHeight, bitmaps.get(index).getWidth(), tempHeight + bitmaps.get(index).getHeight() * scal / 100), null);
                            tempHeight += bitmaps.get(index).getHeight() * scal / 100;
                        }
                        // Each input bitmap is recycled once drawn, so callers must not use the
                        // list's bitmaps after calling this.
                        bitmaps.get(index).recycle();
                    }
                }
                emitter.onNext(resultBitmap);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Bitmap resultBitmap) {
                // The result is delivered on the main thread; a null listener is simply skipped.
                if (onCombineImageSuccessListener != null) {
                    onCombineImageSuccessListener.combineSuccess(resultBitmap);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 给截屏 bitmap 加水印，结果通过 listener 回调
     *
     * @param resourceBitmap 被添加水印的原图
     * @param watermark      水印图
     */
    public void addWaterMarkToBiamap(final Bitmap resourceBitmap, final Bitmap watermark, final AddWaterImameListener listener) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                int orignalWidth = resourceBitmap.getWidth();
                int orignalHeight = resourceBitmap.getHeight();

                // The result has the source's size. The source is drawn unscaled at the origin,
                // and the watermark is then drawn over its top-right corner.
                Bitmap result = Bitmap.createBitmap(orignalWidth, orignalHeight, Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(result);
                //画入原始图片
                canvas.drawBitmap(resourceBitmap, 0, 0, null);

                int shadeOrignalWidth = watermark.getWidth();
                int shadeOrignalHeight = watermark.getHeight();

                // Watermark width is a fixed share of the source width, and its height keeps the
                // watermark's aspect ratio. The top margin comes from the source height, and the
                // right margin is 1.5 times it. Example: a 1334x750 source and a 200x100 watermark
                // give targetWidth 1334*82/667 = 164, targetHeight 100*164/200 = 82, margin
                // 750*8/375 = 16 and rightMargin 24.
                int targetWidth = orignalWidth * 82 / 667;
                int targetHeight = shadeOrignalHeight * targetWidth / shadeOrignalWidth;

                int margin = orignalHeight * 8 / 375;
                int rightMargin = (int) (margin * 1.5);

                Bitmap scaledWatermark = zoomImg(watermark, targetWidth, targetHeight);
                // The destination is the scaled watermark's own size, placed so its right edge
                // sits rightMargin from the source's right edge; in the example it spans x 1146 to
                // 1310 and y 16 to 98.
                canvas.drawBitmap(scaledWatermark, new Rect(0, 0, scaledWatermark.getWidth(), scaledWatermark.getHeight()),
                        new Rect(resourceBitmap.getWidth() - scaledWatermark.getWidth() - rightMargin, margin, resourceBitmap.getWidth() - rightMargin, scaledWatermark.getHeight() + margin), null);
                canvas.save();
                canvas.restore();

                emitter.onNext(result);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Bitmap result) {
                if (listener != null) {
                    listener.addWaterImageSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 从系统 Pictures 中的截图目录读取图片路径的方法
     *
     * @param context
     * @param listener
     */
    public void getImagePathFromPictures(final Context context, final GetImagePathFromSDListener listener) {
        // Lists whatever folder Constants.SCREEN_SHOT_PATH holds, so it depends on a save method
        // having set that path first; the album entries found are filtered by onAlbumImagesLoaded.
        StoragePublicAlbumUtil.findSysPicturesForPath(context, Constants.SCREEN_SHOT_PATH,
                list -> onAlbumImagesLoaded(listener, list));
    }

    /**
     * 从指定路径中读取图片路径的方法
     *
     * @param filePath 文件路径
     */
    public void getImagePathFromSD(final String filePath, final GetImagePathFromSDListener listener) {

        Observable.create(new ObservableOnSubscribe<List<ScreenShotEntity>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<ScreenShotEntity>> emitter) throws Exception {
                PkLog.d("movie_screen_shot_tag", "getImagePathFromSD filePath:" + filePath);
                // 记录所有的图片路径
                List<ScreenShotEntity> images = new ArrayList<>();
                // 得到filePath文件夹的路径
                File cameraFolder = new File(filePath);
                // 文件夹中的所有文件
                File[] cameraFiles = cameraFolder.listFiles();
                // 把所有的图片的路径添加到images集合中
                for (int index = 0; index < cameraFiles.length; index++) {
                    // Only direct children are listed, in the order listFiles gives, which is not
                    // sorted; an entry counts as an image purely by its extension, through
                    // isImageFile.
                    File file = cameraFiles[index];
                    // 获取图片文件的路径
                    if (isImageFile(file.getPath())) {
                        images.add(new ScreenShotEntity(file.getPath(), file.getName()));
                    }
                }
                emitter.onNext(images);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ScreenShotEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ScreenShotEntity> s) {
                // Called on the main thread without a null check, so the listener passed in must
                // be non-null.
                listener.imageList(s);
            }

            @Override
            public void onError(Throwable e) {
                PkLog.d("movie_screen_shot_tag", "---getImagePathFromSD  onError--->" + e.toString());
            }

            @Override
            public void onComplete() {
                PkLog.d("movie_screen_shot_tag", "---getImagePathFromSD  onComplete---");
            }
        });
    }

    /**
     * 通过缩放 bitmap 的方式把尺寸变为期望的大小
     *
     * @param bitmap       原始的 bitmap
     * @param desireWidth  期望宽度
     * @param desireHeight 期望的高度
     * @return 返回缩放后的 bitmap
     */
    public Bitmap resizeBitmap(Bitmap bitmap, int desireWidth, int desireHeight) {
        // 计算缩放比例
        float scaleWidth = ((float) desireWidth) / bitmap.getWidth();
        // Same matrix scaling as zoomImg; for example, 1920x1080 to 640x360 gives 1/3 on both axes
        // and keeps the aspect ratio.
        float scaleHeight = ((float) desireHeight) / bitmap.getHeight();

        // 创建一个空的 Matrix 对象
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // 通过矩阵设置图像大小
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }

    /**
     * 根据路径获取图片
     * @param path
     * @return result
     */
    public Bitmap getBitmap(String path) {
        // The path is parsed as a Uri and opened through the application context's
        // ContentResolver, so it expects a content or file Uri string. Try-with-resources closes
        // the stream on every exit.
        try (InputStream inputStream = BaseApplication.getContext().getContentResolver().openInputStream(Uri.parse(path))) {
            BitmapFactory.Options option = new BitmapFactory.Options();
            // Asks for ARGB_4444, where the listener overload asks for ARGB_8888.
            option.inPreferredConfig = Bitmap.Config.ARGB_4444;
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, option);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, such as a Uri that cannot be opened, is logged and turned into null;
        // decodeStream also returns null when the data is not a decodable image.
        return null;
    }

    /**
     * 根据路径获取图片，结果通过 listener 回调
     *
     * @param path
     */
    public void getBitmap(final String path, final OnBitMapSuccessListener listener) {
        PkLog.d("movie_screen_shot_tag", "---getBitmap path--->" + path);
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // Unlike the synchronous overload, nothing is caught here: an exception goes to
                // the empty onError, and the listener is not called.
                Bitmap bitmap;
                try (InputStream inputStream = BaseApplication.getContext().getContentResolver().openInputStream(Uri.parse(path))) {
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    option.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    bitmap = BitmapFactory.decodeStream(inputStream, null, option);
                }
                emitter.onNext(bitmap);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Bitmap bitmap) {
                listener.onBitMapSuccess(bitmap);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 按比例设置 imageView 的宽高
     *
     * @param imageView
     * @param bitmap
     */
    public void setImageViewWithBitmap(ImageView imageView, Bitmap bitmap) {
        // A null view or a null bitmap returns without touching the view.
        if (imageView == null || bitmap == null) return;
        ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
        // Height follows the bitmap's aspect ratio from the current layout width, so that width
        // must already be a pixel value. For example, width 300 and a 1280x720 bitmap give
        // 300*720/1280 = 168.
        imageParams.height = imageParams.width * bitmap.getHeight() / bitmap.getWidth();
        imageView.setLayoutParams(imageParams);
        imageView.setImageBitmap(bitmap);
    }

    public int getScal() {
        return this.scal;
    }

    /**
     * Takes effect on the next combineImage call; no range is enforced.
     */
    public void setScal(int scal) {
        this.scal = scal;
    }

    @SuppressLint("DefaultLocale")
    private boolean isImageFile(String path) {
        // Takes the text after the last dot and lower-cases it, so "shot.PNG" matches; with no
        // dot, lastIndexOf gives -1 and the whole path is compared.
        String fileType = path.substring(path.lastIndexOf(".") + 1, path
                .length());
        fileType = fileType.toLowerCase();

        return fileType.equals("jpg")
                || fileType.equals("png")
                || fileType.equals("gif")
                || fileType.equals("jpeg")
                || fileType.equals("bmp");
    }

    /**
     * Callback for the album query. It keeps non-null entries whose name has an image extension
     * and maps each to a ScreenShotEntity holding its Uri string and name. The raw list is cast to
     * AlbumImageEntity items, and null is returned as the Unit that the Kotlin-typed callback
     * expects.
     */
    private Unit onAlbumImagesLoaded(final GetImagePathFromSDListener listener,ArrayList list) {
        List<ScreenShotEntity> images = new ArrayList<>();
        for (AlbumImageEntity entity : (ArrayList<AlbumImageEntity>) list) {
            if (entity != null && isImageFile(entity.getName())) {
                images.add(new ScreenShotEntity(entity.getUri().toString(), entity.getName()));
            }
        }
        if (listener != null) listener.imageList(images);
        return null;
    }

    /**
     * Reports the saved Uri string to the listener first, then stores the same string as the share
     * path.
     */
    private static Unit notifySaveSuccess(OnSaveBitmapSuccess successListener, Boolean normalSave, Uri normalSaveUri) {
        PkLog.d("movie_screen_shot_tag", "saveBitmap success:" + normalSaveUri);
        successListener.onSaveBitmapSuccess(normalSaveUri.toString());
        ScreenShotChooseView.WX_SHARE_PATH = normalSaveUri.toString();
        return null;
    }
}
