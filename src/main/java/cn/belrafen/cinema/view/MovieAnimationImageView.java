/*
 * Shows a movie cover that the user can drag left to collect it. onTouchEvent moves the view
 * through translationX as the finger moves and calls settleAfterRelease on lift or cancel.
 * settleAfterRelease either slides the view almost out to the left and then calls the
 * CollectListener, or slides it back to zero. After a successful collect, collectSuccess shows the
 * success panel, and a second later resetImageState slides the view back and restores the panels.
 * The width is always forced to the screen width less 28 dp.
 */
package cn.belrafen.cinema.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ResolutionUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.ScreenUtils;

/**
 * 可左滑收藏的电影图片控件
 */
public class MovieAnimationImageView extends RelativeLayout{

    /**
     * System touch slop in pixels. A move must exceed it horizontally to count as a drag.
     */
    private int touchSlop;     //判断滑动的阈值
    private ImageView moviePictureIv;      //电影封面
    private ImageView leftScrollView;     //左滑页
    private LinearLayout collectSuccessView;   //收藏成功页
    CollectListener collectListener;     //收藏监听
    /**
     * Touch point at ACTION_DOWN in parent coordinates, less the translation at that moment.
     */
    float downX;
    float downY;
    /**
     * Raw screen position at ACTION_DOWN. It is not updated while moving, so move distances are
     * totals since the press.
     */
    private float lastX = 0;
    private float lastY = 0;

    public MovieAnimationImageView(Context context) {
        this(context, null);
    }

    public MovieAnimationImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieAnimationImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.movie_image_animation_layout, this);
        moviePictureIv = findViewById(R.id.iv_movie_picture);
        leftScrollView = findViewById(R.id.iv_left_scroll);
        collectSuccessView = findViewById(R.id.ll_collect_success);

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * 松开手指时的回弹动画
     */
    private void settleAfterRelease() {
        int width = getWidth();

        // Example: with a width of 1000 px, releasing at x 400 slides the view out and collects,
        // while releasing at x 600 slides it back. The slide-out target shifts the view left by
        // its width less 49 dp.
        if (getX() < width / 2) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", getTranslationX(),
                    -(width - ResolutionUtil.dp2px(getContext(), 49f)));
            animator.setDuration(500);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (collectListener != null) {
                        // The global flag is set just before the listener is called, and only when
                        // a listener is set.
                        PumpkinGlobal.getInstance().isClickCollect = true;
                        collectListener.collectMovie(MovieAnimationImageView.this);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", getTranslationX(), 0);
            animator.setDuration(500);
            animator.start();
        }
    }

    /**
     * 收藏成功后的动画
     */
    public void collectSuccess() {
        collectSuccessView.setVisibility(VISIBLE);
        // After 1000 ms the view slides back and the panel is hidden.
        postDelayed(this::resetImageState, 1000);
    }

    public ImageView getMoviePictureIv() {
        return moviePictureIv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass runs the default measure. The second repeats it with an exact width so
        // the children lay out against the forced width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentWindowWidth = ScreenUtils.getScreenWidth(getContext());
        int horizontalLength = parentWindowWidth - ResolutionUtil.dp2px(getContext(), 28f);
        int horizontalMeasureSpec = MeasureSpec.makeMeasureSpec(horizontalLength, MeasureSpec.EXACTLY);
        super.onMeasure(horizontalMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();

                downX = getX() + event.getX() - getTranslationX();
                downY = getY() + event.getY() - getTranslationY();
                break;
            case MotionEvent.ACTION_UP:
                settleAfterRelease();
                break;
            case MotionEvent.ACTION_MOVE:
                float xDistance = event.getRawX() - lastX;
                float yDistance = event.getRawY() - lastY;
                // Only a mainly horizontal move longer than touchSlop drags the view.
                if (Math.abs(xDistance) > Math.abs(yDistance)
                        && Math.abs(xDistance) > touchSlop) {
                    //水平位移大于竖直位移时视为横向滑动
                    float line = downX - event.getX();
                    if (line >= 0){
                        // The new translation is the finger's current x in the parent less downX,
                        // so the view follows the finger from where it was pressed.
                        setTranslationX(getX() + event.getX() - downX);
                        //限制左滑的动画所在距离
                        if (getX() < 0){
                            // If the left edge passed 0, the translation is set to minus the
                            // layout left, which puts the left edge exactly at 0.
                            setTranslationX(-(getX() - getTranslationX()));
                        }
                    }

                }
                break;
            case MotionEvent.ACTION_CANCEL:
                settleAfterRelease();
                break;
        }
        // Returning true for every action keeps the whole gesture coming to this view.
        return true;
    }

    /**
     * 恢复原样
     */
    public void resetImageState() {
        // The left-scroll image is hidden during the slide back. It is shown again when the slide
        // ends, and the success panel is hidden at the same time.
        leftScrollView.setVisibility(GONE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", getTranslationX(), 0);
        animator.setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                collectSuccessView.setVisibility(GONE);
                leftScrollView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * 收藏监听
     */
    public void setCollectListener(CollectListener collectListener) {
        this.collectListener = collectListener;
    }

    /**
     * collectMovie receives the dragged-out view, which stays translated until collectSuccess or
     * resetImageState is called on it.
     */
    public interface CollectListener {
        void collectMovie(MovieAnimationImageView movieAnimationImageView);
    }
}
