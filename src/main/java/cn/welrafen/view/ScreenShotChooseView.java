/*
 * Shows a screenshot share panel: a thumbnail of the capture, rows of share targets, an image
 * chooser, and a splicing view that stacks several selected captures. Clicks on share rows, cancel
 * and back are passed to a ScreenShotClick listener, which also gets log codes and a playMovie
 * call each time the panel stops being visible. Making the panel visible rescans the screenshot
 * folder, and the capture list, selection, decoded bitmaps and preview bitmap sit in
 * package-private fields given to helper objects built with this view. Every size is scaled from
 * the screen width against a 667-unit design width. showView picks share or splice mode before the
 * panel appears, while a plain setVisibility keeps the previous mode.
 */
package cn.welrafen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jzvd.R;
import cn.welrafen.constants.Constants;
import cn.welrafen.entity.ScreenShotEntity;
import cn.welrafen.utils.ScreenShotUtils;

import com.bumptech.glide.Glide;
import com.belrafen.vcinemalibrary.utils.AppUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ScreenShotChooseView extends RelativeLayout implements View.OnClickListener {

    public static String WX_SHARE_PATH = "";

    /**
     * 点击事件
     */
    ScreenShotClick screenShotClick;
    /**
     * cancel
     */
    TextView cancelText;
    /**
     * 截图
     */
    ImageView screenShotImage;
    /**
     * 写观影评论
     */
    private LinearLayout writeCommentLayout;
    /**
     * 微信
     */
    private LinearLayout weChatLayout;
    /**
     * 朋友圈
     */
    private LinearLayout friendCircleLayout;
    /**
     * 微信收藏
     */
    private LinearLayout weChatCollectLayout;
    /**
     * 新浪微博
     */
    private LinearLayout sinaLayout;
    /**
     * 屏幕适配
     */
    private int screenWidth;
    /**
     * 选择图片
     */
    ChooseImage chooseImage;
    /**
     * 底部的内容
     */
    TextView bottomContentText;
    /**
     * 分享布局
     */
    LinearLayout shareLayout;
    /**
     * 是否可以分享
     */
    boolean shareEnabled = false;
    /**
     * 拼接图片
     */
    ImageSplicingView splicingView;
    /**
     * 选择分享的图片
     */
    List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * 截图提示布局
     */
    RelativeLayout screenRemindLayout;
    /**
     * 预览的图片
     */
    private ImageView previewImage;
    /**
     * Full-size preview container; onBackPress and onTouchEvent read its visibility to tell
     * whether the enlarged preview is open.
     */
    private View scrollView;
    /**
     * Filled only through addCache and emptied by clearCache and onDestroy.
     */
    List<String> caches = new ArrayList<>();
    /**
     * Sized in initViews with the very same LayoutParams object as previewScrollView.
     */
    private View importantView;
    /**
     * 真正的原图
     */
    Bitmap previewBitmap;
    /**
     * 显示模式
     */
    int showMode;

    /**
     * 选中的列表
     */
    List<ScreenShotEntity> selectedShots = new ArrayList<>();
    /**
     * 预览图的宽度
     */
    int previewWidth = 0;

    /**
     * Together with previewWidth, worked out once on the first stacked preview and then reused;
     * zero means not yet worked out.
     */
    int previewHeight = 0;

    /**
     * Holds one ImageView per selected shot and is emptied and rebuilt on each setImagesForPreview
     * call.
     */
    RelativeLayout previewImageLayout;

    /**
     * The stacked preview, shown in splice mode in place of screenShotContainer.
     */
    ScrollView previewScrollView;

    /**
     * All three constructors call initViews, so the layout is inflated however the view is
     * created.
     */
    public ScreenShotChooseView(Context context) {
        super(context);
        initViews();
    }

    public ScreenShotChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ScreenShotChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The selection flags on these entries decide which captures setImagesForPreview stacks.
     */
    List<ScreenShotEntity> screenShots = new ArrayList<>();

    /**
     * 加载截图
     */
    final void loadImages() {
        // A null or empty list returns before bitmaps is cleared, so the preview keeps whatever it
        // was last given.
        if (screenShots == null || screenShots.size() == 0) {
            return;
        }
        bitmaps.clear();
        // The selected shots are decoded on the io scheduler; the spliced result reaches the
        // preview on the main thread.
        Observable.create(new SelectedBitmapSubscriber(this)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChooseViewHolder(this));
    }

    /**
     * 刷新图片
     */
    private void refreshImagePaths() {
        // Reloads the paths and opens the chooser when there are two or more screenshots.
        ScreenShotUtils.getInstance().getImagePathFromSD(Constants.SCREEN_SHOT_PATH, new ImageListLoadHandler(this));
    }


    /**
     * sendLog carries event codes (B59 on close, B60 on opening the chooser, B67 on opening the
     * enlarged preview); playMovie is called from setVisibility on every change to a non-visible
     * state.
     */
    public interface ScreenShotClick {
        void writeComment();

        void weChat();

        void friendsInfo();

        void weChatCollect();

        void sina();

        void sendLog(String url, String info);

        void playMovie();
    }

    public void addCache(String path) {
        caches.add(path);
    }

    public void clearCache() {
        caches.clear();
    }

    /**
     * Each press undoes one layer: first the enlarged preview, then the chooser's own back
     * handling, and only then the whole panel.
     */
    public void onBackPress() {
        if (scrollView.getVisibility() == VISIBLE) {
            setViewVisibleStatus(false);
        } else if (chooseImage.getVisibility() == VISIBLE) {
            chooseImage.onBackPress();
        } else {
            close();
        }
    }

    /**
     * 相关的点击事件
     *
     * @param v v
     */
    @Override
    public void onClick(View v) {
        // Each listener call is null-checked, so before setScreenShotClick a click only changes
        // views.
        if (v.getId() == R.id.tv_cancel) {
            close();
        } else if (v.getId() == R.id.iv_screen_shot || v.getId() == R.id.sv_iv_screen_shot_preview ||
                v.getId() == R.id.rl_image_preview_image) {
            // The thumbnail, the stacked preview and its image layout all open the enlarged
            // preview filled with previewBitmap.
            if (screenShotClick != null) {
                screenShotClick.sendLog("B67", "");
            }
            setViewVisibleStatus(true);
            ScreenShotUtils.getInstance().setImageViewWithBitmap(previewImage, previewBitmap);
        } else if (v.getId() == R.id.iv_screen_shot_preview) {
            // Tapping the enlarged image closes it again.
            setViewVisibleStatus(false);
        } else if (v.getId() == R.id.tv_content_bottom) {
            // The bottom text ignores taps until shareEnabled, false by default, becomes true.
            if (shareEnabled) {
                refreshImagePaths();
                if (screenShotClick != null) {
                    screenShotClick.sendLog("B60", "");
                }
            }
        } else if (v.getId() == R.id.ll_write_movie_comment) {
            //写观影评论
            if (screenShotClick != null) {
                screenShotClick.writeComment();
            }
        } else if (v.getId() == R.id.ll_we_chat) {
            //选择微信
            if (screenShotClick != null) {
                screenShotClick.weChat();
            }
        } else if (v.getId() == R.id.ll_friend_circle) {
            //朋友圈
            if (screenShotClick != null) {
                screenShotClick.friendsInfo();
            }
        } else if (v.getId() == R.id.ll_we_chat_collect) {
            //微信收藏
            if (screenShotClick != null) {
                screenShotClick.weChatCollect();
            }
        } else if (v.getId() == R.id.ll_sina) {
            //新浪微博
            if (screenShotClick != null) {
                screenShotClick.sina();
            }
        }
    }

    /**
     * Recycled bitmaps can no longer be drawn, so call this only once the panel will not be shown
     * again; previewBitmap is also set to null.
     */
    public void onDestroy() {
        caches.clear();
        for (Bitmap b : bitmaps) {
            if (b != null) {
                b.recycle();
            }
        }
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
    }

    /**
     * 触摸事件
     *
     * @param event ev
     * @return bool
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Called only for touches that no child consumed, so a release on empty space closes the
        // enlarged preview; the result still comes from the superclass.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (scrollView.getVisibility() == VISIBLE) {
                setViewVisibleStatus(false);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置监听
     *
     * @param screenShotClick s
     */
    public void setScreenShotClick(ScreenShotClick screenShotClick) {
        this.screenShotClick = screenShotClick;
    }

    /**
     * 弹框的显示和隐藏
     *
     * @param visibility v
     */
    @Override
    public void setVisibility(int visibility) {
        // The side effects run before the superclass call, on every call, including the GONE that
        // close() sends.
        if (visibility==View.VISIBLE){
            // Becoming visible starts a fresh scan of SCREEN_SHOT_PATH, handled by
            // ImageListLoadListener.
            ScreenShotUtils.getInstance().getImagePathFromSD(Constants.SCREEN_SHOT_PATH, new ImageListLoadListener(this));
        }else {
            // Any non-visible value, GONE or INVISIBLE, resets the splice view and resumes
            // playback; via close() the splice view is reset twice.
            if (splicingView!=null){
                splicingView.resetView();
            }
            if (screenShotClick != null) {
                screenShotClick.playMovie();
            }
        }
        super.setVisibility(visibility);

    }

    /**
     * Mode 1 shows the splice layout and any other value the share layout; showMode is stored
     * before setVisibility starts the reload.
     */
    public void showView(int mode){
        this.showMode = mode;
        setIsShowSplicingView(mode==1);
        setVisibility(VISIBLE);
    }

    /**
     * 初始化布局
     *
     */
    private void initViews() {
        // Inflated with this as root, so the layout's children attach straight to this
        // RelativeLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.screen_shot_choose_layout, this);
        cancelText = (TextView) view.findViewById(R.id.tv_cancel);
        screenShotImage = (ImageView) view.findViewById(R.id.iv_screen_shot);
        writeCommentLayout = (LinearLayout) view.findViewById(R.id.ll_write_movie_comment);
        weChatLayout = (LinearLayout) view.findViewById(R.id.ll_we_chat);
        friendCircleLayout = (LinearLayout) view.findViewById(R.id.ll_friend_circle);
        weChatCollectLayout = (LinearLayout) view.findViewById(R.id.ll_we_chat_collect);
        sinaLayout = (LinearLayout) view.findViewById(R.id.ll_sina);
        bottomContentText = (TextView) view.findViewById(R.id.tv_content_bottom);
        chooseImage = (ChooseImage) view.findViewById(R.id.choose_image);
        screenRemindLayout = view.findViewById(R.id.rl_screen_remind);
        splicingView = view.findViewById(R.id.splicing_view);
        shareLayout = view.findViewById(R.id.ll_share_layout);
        scrollView = view.findViewById(R.id.scroll_view);
        previewImage = view.findViewById(R.id.iv_screen_shot_preview);
        previewImageLayout = view.findViewById(R.id.rl_image_preview_image);
        previewScrollView = view.findViewById(R.id.sv_iv_screen_shot_preview);
        importantView = view.findViewById(R.id.important_view);
        screenShotContainer = view.findViewById(R.id.sv_iv_screen_shot);
        cancelText.setOnClickListener(this);
        screenShotImage.setOnClickListener(this);
        previewImage.setOnClickListener(this);
        writeCommentLayout.setOnClickListener(this);
        weChatLayout.setOnClickListener(this);
        friendCircleLayout.setOnClickListener(this);
        weChatCollectLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        bottomContentText.setOnClickListener(this);
        previewScrollView.setOnClickListener(this);
        previewImageLayout.setOnClickListener(this);
        // Multiplying before dividing keeps integer precision; for a 1334 px wide screen the
        // remind margin is 1334*78/667 = 156, the thumbnail 400, the share block 680 wide with a
        // 60 margin, and the preview 600.
        screenWidth = AppUtil.getScreenWidth(getContext());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) screenRemindLayout.getLayoutParams();
        params.setMargins(screenWidth * 78 / 667, 0, 0, 0);
        screenRemindLayout.setLayoutParams(params);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) screenShotImage.getLayoutParams();
        params1.width = screenWidth * 200 / 667;
        screenShotImage.setLayoutParams(params1);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) shareLayout.getLayoutParams();
        params2.width = screenWidth * 340 / 667;
        params2.setMargins(screenWidth * 30 / 667, 0, 0, 0);
        shareLayout.setLayoutParams(params2);
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        int viewWidth = screenWidth * 300 / 667;
        params3.width = viewWidth;
        scrollView.setLayoutParams(params3);
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) previewImage.getLayoutParams();
        params4.width = screenWidth * 300 / 667;
        previewImage.setLayoutParams(params4);
        RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) previewScrollView.getLayoutParams();
        params5.width= screenWidth * 200 / 667;
        // One LayoutParams object is shared by both views, so a later change to it resizes both.
        importantView.setLayoutParams(params5);
        previewScrollView.setLayoutParams(params5);
        chooseImage.setChooseImageListener(new ScreenShotChooseListener(this));
        splicingView.setSplicingListener(new ChooseViewSplicingListener(this));
    }

    /**
     * 设置预览图片，选中的截图层叠显示
     *
     * @param position 每张图片上边距占图片高度的百分比
     */
    final void setImagesForPreview(int position) {
        // Switches to the stacked preview; at least one entry in screenShots must be selected, or
        // get(0) below throws.
        screenShotContainer.setVisibility(GONE);
        previewScrollView.setVisibility(VISIBLE);
        selectedShots.clear();
        for (int i = 0; i < screenShots.size(); i++) {
            if (screenShots.get(i).isSelected()) {
                selectedShots.add(screenShots.get(i));
            }
        }
        // Height keeps the first selected shot's aspect ratio, e.g. width 400 with a 1920x1080
        // bitmap gives 400*1080/1920 = 225; the size is cached, so later selections reuse it.
        if (previewWidth == 0 || previewHeight == 0) {
            previewWidth = screenWidth * 200 / 667;
            Bitmap bitmap = ScreenShotUtils.getInstance().getBitmap(selectedShots.get(0).getImagePath());
            previewHeight = previewWidth * bitmap.getHeight() / bitmap.getWidth();
        }
        previewImageLayout.removeAllViews();
        // Shots are added last-selected first and later children draw on top, so the first
        // selected is on top; with height 300, position 20 and three shots the margins come out
        // 120, 60 and 0.
        for (int i = 0; i < selectedShots.size(); i++) {
            ScreenShotEntity entity = selectedShots.get(selectedShots.size() - i - 1);
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
            params.topMargin = previewHeight * position / 100 * (selectedShots.size() - i - 1);
            view.setLayoutParams(params);
            // Glide loads each image asynchronously, so views can show empty until their load
            // ends.
            Glide.with(getContext())
                    .load(entity.getImagePath())
                    .into(view);
            previewImageLayout.addView(view);
        }
    }

    View screenShotContainer;
    /**
     * 拼接布局和分享布局之间的切换
     *
     * @param isShow 是否显示拼接布局
     */
    final void setIsShowSplicingView(boolean isShow) {
        // The splice branch leaves bottomContentText at whatever visibility it already had.
        if (isShow) {
            shareLayout.setVisibility(GONE);
            splicingView.setVisibility(VISIBLE);
            screenShotContainer.setVisibility(GONE);
            previewScrollView.setVisibility(VISIBLE);

        } else {
            shareLayout.setVisibility(VISIBLE);
            splicingView.setVisibility(GONE);
            bottomContentText.setVisibility(VISIBLE);
            screenShotContainer.setVisibility(VISIBLE);
            previewScrollView.setVisibility(GONE);
        }
    }
    /**
     * 显示布局，决定各种view的显示和隐藏
     *
     * @param isVisible
     */
    private void setViewVisibleStatus(boolean isVisible) {
        // true opens the enlarged preview and hides the reminder and cancel text; false restores
        // them.
        if (isVisible) {
            screenRemindLayout.setVisibility(GONE);
            cancelText.setVisibility(GONE);
            scrollView.setVisibility(VISIBLE);
        } else {
            screenRemindLayout.setVisibility(VISIBLE);
            cancelText.setVisibility(VISIBLE);
            scrollView.setVisibility(GONE);
        }
    }


    /**
     * Logs B59 and resets both child views, then setVisibility(GONE) also triggers playMovie.
     */
    private void close() {
        if (screenShotClick != null) {
            screenShotClick.sendLog("B59", "");
        }

        if (splicingView != null) {
            splicingView.resetView();
        }
        if (chooseImage != null) {
            chooseImage.resetView();
        }
        setVisibility(GONE);
    }
}
