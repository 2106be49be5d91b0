/*
 * A test screen that attaches the shared SinglePlayer to a layout, adds a custom cover that pauses
 * on double tap, starts playback of a fixed movie id and logs player events. It also holds a
 * helper that copies an asset file into the cache directory.
 */
package cn.belrafen.cinema.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity;
import cn.belrafen.cinema.player.DataSourcePhone;
import cn.belrafen.cinema.player.SinglePlayer;
import cn.belrafen.cinema.player.SinglePlayerEventListener;
import cn.belrafen.cinema.player.cover.BasePhoneCover;

import com.belrafen.base.player.event.OnPlayerEventListener;
import com.belrafen.base.player.touch.OnTouchGestureListener;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TestActivity extends PumpkinBaseActivity {
    private RelativeLayout topLayout ;
    SinglePlayer player;

    /**
     * Static, so the listener holds no reference to the activity even though it is handed to the
     * player from SinglePlayer.get(). It only logs the event code and bundle.
     */
    private static final SinglePlayerEventListener PLAYER_EVENT_LISTENER = new SinglePlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            PkLog.i("dxl", eventCode + " " + bundle);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_layout);
        topLayout = (RelativeLayout) findViewById(R.id.top_rl);

        // The container and cover are attached before play, and the event listener is added after
        // play, so it only sees events raised after that call.
        player = SinglePlayer.get();
        player.attachContainer(topLayout);
        player.addReceiver("test", new TestCover(this));
        DataSourcePhone phone = new DataSourcePhone();
        phone.setMovieId(11576);
        player.play(phone, 2);
        player.addEventListener(PLAYER_EVENT_LISTENER);
    }

    /**
     * An inner class, so onCreateCoverView can inflate through the activity's layout inflater. It
     * is registered with the player under the key "test".
     */
    class TestCover extends BasePhoneCover implements OnTouchGestureListener{

        public TestCover(Context context) {
            super(context);
        }

        @Override
        public int getCoverPriority() {
            return super.getCoverPriority();
        }

        @Override
        protected View onCreateCoverView(Context context) {
            return TestActivity.this.getLayoutInflater().inflate(R.layout.test_cove_view, null);
        }

        @Override
        public int getCoverLayer() {
            // Layer 0, while the priority defers to the base cover.
            return 0;
        }

        @Override
        public void onReceiverEvent(int eventCode, @Nullable Bundle bundle) {

        }

        @Override
        public void onErrorEvent(int eventCode, @Nullable Bundle bundle) {

        }

        @Override
        public void onPlayerEvent(int eventCode, @Nullable Bundle bundle) {
            Log.d("dxl", eventCode + "  onPlayerEvent Cover");
        }

        @Override
        public void onDown(MotionEvent event) {

        }

        @Override
        public void onSingleTapUp(MotionEvent event) {

        }

        @Override
        public void onSingleTapConfirm(MotionEvent event) {

        }

        @Override
        public void onScroll(MotionEvent downEvent, MotionEvent currentMotionEvent, float dx, float dy) {

        }

        @Override
        public void onLongPress(MotionEvent event) {

        }

        @Override
        public void onEndGesture() {

        }

        @Override
        public void onDoubleTap(MotionEvent event) {
            // A double tap pauses playback; the other gesture callbacks are left empty.
            requestPause(null);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns true when the cache copy already exists or has just been written. Returns false when
     * the file cannot be created or any IOException occurs.
     */
    private boolean copyAssetToCache(String filename){
        try {
            File cacheDir  = getCacheDir();
            if (!cacheDir.exists()){
                cacheDir.mkdirs();
            }

            File outFile = new File(cacheDir, filename);
            if (!outFile.exists()){
                if (!outFile.createNewFile() ){
                    return false;
                }
            } else {
                // A file longer than 10 bytes counts as already copied and is reused. A 5-byte
                // leftover, for example, is copied over, since FileOutputStream truncates it
                // first.
                if (outFile.length() > 10){

                    return true;
                }
            }

            InputStream is = getAssets().open(filename);


            FileOutputStream fos = new FileOutputStream(outFile);
            // Copies in 1024-byte chunks, writing only the len bytes each read returned, until
            // read reports -1 at the end of the asset.
            byte[] buff = new byte[1024];
            int len = 0;
            while ((len = is.read(buff)) != -1){
                fos.write(buff, 0, len);
            }
            fos.flush();
            is.close();
            fos.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
