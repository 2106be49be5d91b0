/*
 * Decodes one large image file from the controller's output directory into controller.largeBitmap,
 * cuts it into a grid of tiles of PREVIEWIMAGE_WIDTH by PREVIEWIMAGE_HEIGHT with COLUMNS tiles per
 * row, and passes each tile to controller.saveBitmap under a row-major index name. All state is
 * shared through the controller: largeBitmap, the cancelled flag polled before each tile, and the
 * finished flag set only when the whole grid is done. A failed decode or a cancellation ends the
 * run early with finished left unset.
 */
package cn.belrafen.cinema.utils.thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class PreviewImageCutter implements Runnable {

    final PreviewImageController controller;

    PreviewImageCutter ( PreviewImageController controller )
    {
        this.controller = controller;
    }

    @Override
    public void run ()
    {
        // Glide's clearDiskCache must run off the main thread, so this belongs on a worker thread;
        // it runs before every cut.
        Glide.get ( controller.context ).clearDiskCache (  );
        Long startTime = DateTools.getSystemTimeMillis ();
        PkLog.i ( controller.logTag,"startCutPicture =====>开始时间："+ startTime +"  isCancle:"+ controller.cancelled );
        String fileFullPath = controller.outputDir + File.separator + controller.fileName;
        FileInputStream picture = null;
        try {
            picture = new FileInputStream ( fileFullPath );

            //load large bitmap
            if ( controller.largeBitmap != null )
            {
                // Any bitmap left from an earlier run is freed before decoding, so two large
                // images are not held at once.
                controller.largeBitmap.recycle ();
                controller.largeBitmap = null;

                System.gc();
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel instead of 4, so a 1000 by 1000 image needs about 2
            // MB rather than 4 MB.
            options.inPreferredConfig = Bitmap.Config.RGB_565 ;
            options.inPurgeable = true ;
            options.inInputShareable = true;
            controller.largeBitmap = BitmapFactory.decodeStream (picture, null, options );
        } catch ( FileNotFoundException e ) {
            ExceptionErrorCollectManager.getInstance ().collectError ( e );
            e.printStackTrace ();
        } catch ( OutOfMemoryError e ) {
            e.printStackTrace ();
        } finally {
            try {
                if ( picture != null )
                    picture.close ();
            } catch ( Exception e ) {
                ExceptionErrorCollectManager.getInstance ().collectError (e);
                e.printStackTrace ();
            }
        }
        Long loadTime = DateTools.getSystemTimeMillis() - startTime;
        PkLog.i ( controller.logTag,"startCutPicture =====>加载大图时间："+ loadTime +"  isCancle:"+ controller.cancelled );
        // Nothing was decoded, so no tiles are cut and finished stays false.
        if ( controller.largeBitmap == null )
            return;

        int imageHeight = controller.largeBitmap.getHeight ();
        // Partial rows are dropped, e.g. height 1000 with tile height 90 gives 11 rows; an image
        // shorter than one tile gives 0 rows.
        int imageLineNum = (imageHeight >= controller.PREVIEWIMAGE_HEIGHT ? (imageHeight/controller.PREVIEWIMAGE_HEIGHT) : 0 );
        PkLog.i ( controller.logTag, "startCutPicture =====> imageHeight = " + imageHeight + " imageLineNum: " + imageLineNum + "  isCancle:"+ controller.cancelled );
        Bitmap smallBitmap = null;
        int cutTime = 0;
        int saveTime = 0;
        for ( int i = 0; i < imageLineNum; i ++ )
            for ( int j = 0; j < controller.COLUMNS; j ++ )
            {
                // Tiles are numbered row by row: with COLUMNS 10, row 2 column 3 gives index 23
                // and is saved as "23.jpg".
                int index = i * controller.COLUMNS + j;
                // The tile from the previous pass is freed here, so at most one tile is held at a
                // time.
                if ( smallBitmap != null )
                {
                    smallBitmap.recycle ();
                    smallBitmap = null;
                    System.gc();
                }

                long cutStartTime = DateTools.getSystemTimeMillis ();
                // A cancel returns at once, leaving finished false and largeBitmap still held.
                if (controller.cancelled) return;

                try {
                    // The field is read again under the lock in case it was cleared between the
                    // outer check and taking the lock; createBitmap throws if the tile rectangle
                    // runs past the image edge, for example when COLUMNS times the tile width
                    // exceeds the image width.
                    if ( controller.largeBitmap != null )
                        synchronized (controller.largeBitmap) {
                            if ( controller.largeBitmap != null )
                                smallBitmap = Bitmap.createBitmap ( controller.largeBitmap,
                                    j * controller.PREVIEWIMAGE_WIDTH, i * controller.PREVIEWIMAGE_HEIGHT,
                                    controller.PREVIEWIMAGE_WIDTH, controller.PREVIEWIMAGE_HEIGHT );
                        }

                } catch ( Exception e) {
                    // a failed cut leaves this frame without a thumbnail
                }
                // Cut and save times are summed separately across all tiles for the final log
                // line.
                cutTime = (int) (cutTime + (DateTools.getSystemTimeMillis () - cutStartTime));
                long saveStartTime = DateTools.getSystemTimeMillis ();
                if ( smallBitmap != null )
                    controller.saveBitmap ( smallBitmap, index + ".jpg");
                saveTime = (int) (saveTime + (DateTools.getSystemTimeMillis () - saveStartTime));
            }

        // Frees the last tile, which the loop only frees on the next pass.
        if ( smallBitmap != null )
        {
            smallBitmap.recycle ();
            smallBitmap = null;
            System.gc();
        }

        if ( controller.largeBitmap != null )
        {
            // The large image is freed under the same lock the cutting loop takes.
            synchronized (controller.largeBitmap)
            {
                controller.largeBitmap.recycle ();
                controller.largeBitmap = null;
                System.gc();
            }
        }
        // Set only after every tile has been attempted and both bitmaps freed.
        controller.finished = true;
        Long endTime = DateTools.getSystemTimeMillis ();
        PkLog.i ( controller.logTag,"startCutPicture =====>结束时间："+ endTime +" 总耗时："+ (endTime - startTime) +" 切图耗时："+ cutTime +" 存图耗时："+ saveTime );

    }
}
