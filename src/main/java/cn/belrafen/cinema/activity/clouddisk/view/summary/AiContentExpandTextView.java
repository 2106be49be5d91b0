/*
 * Shows streamed text in a typewriter view that writes it out piece by piece, then swaps to a
 * plain text view holding the same full text once writing completes, and folds or expands the
 * visible view between six lines and its full line count. setText shows the typewriter view,
 * stores the whole text in the result view, starts the typewriter with the state listener and
 * feeds it the text. Each listener callback updates the button's visibility, swaps the two views,
 * resizes them and forwards the event to OnExpandInterface. Clicking the button row flips isSelect
 * and animates the height and the arrow.
 */
package cn.belrafen.cinema.activity.clouddisk.view.summary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.view.typewriter.TypeWriterStateInterface;
import cn.belrafen.cinema.view.typewriter.TypeWriterTextView;

/**
 * 带有收起展开按钮的 AiContentText 类，本质是带着收起展开功能的流式展示文本
 */
public class AiContentExpandTextView extends LinearLayout implements View.OnClickListener {
    private TextView btn;
    private LinearLayout btn_layout;
    private ImageView btn_arrow;
    private TypeWriterTextView text_view;
    private TextView text_view_result;
    /**
     * Fold threshold. Text longer than this many lines gets the expand button and is cut to this
     * height while folded.
     */
    private final int line_number = 6;
    /**
     * True while expanded. It starts false, so long text first appears folded.
     */
    private boolean isSelect = false;
    private OnExpandInterface mOnExpandInterface = null;
    private boolean mIsWriterComplete = false;

    /**
     * 逐字上屏的 TypeWriterTextView 状态的监听
     */
    private final TypeWriterStateInterface mTypeWriterStateInterface = new TypeWriterStateInterface() {
        @Override
        public void onAction(@NonNull TypeWriterTextView view, boolean isWriterComplete) {
            mIsWriterComplete = isWriterComplete;
            // 完成上屏
            if (isWriterComplete) {
                stop();
            }
            // 获取当前的行数
            TextView showTextView = getShowTextView();
            // The line count is read before actionSwitchTextView runs, so on the completing
            // callback it still comes from the typewriter view.
            int curLineCount = showTextView.getLineCount();
            // The button appears only for more than six lines. Exactly six hides it, because
            // folding would change nothing.
            if(curLineCount > line_number){
                // 是否显示展开按钮 ， 如果 curLineCount > line_number 就显示 否则不显示
                btn_layout.setVisibility(View.VISIBLE);
            }else{
                btn_layout.setVisibility(View.GONE);
            }

            // 两个 ui 的切换，如果已经写完了，就显示可复制的那个文本
            actionSwitchTextView(isWriterComplete);
            // Posting lets the visibility switch take effect before getLineHeight measures the
            // shown view. For example, 10 lines give 10 line heights while expanded and 6 while
            // folded. Exactly 6 lines take the fold branch, which gives the same height.
            text_view.post(() -> {
                if ((isSelect && curLineCount > line_number) || curLineCount < line_number) {
                    // 展开的情况，或者行数本来就不足 line_number 行就不需要展开收起
                    setHeight(getExpandHeight(curLineCount));
                } else {
                    // 折叠的情况
                    setHeight(getFoldHeight());
                }
            });

            // 回调出去
            if (mOnExpandInterface != null) {
                mOnExpandInterface.onStreamEvent(view, isWriterComplete);
            }
        }
    };

    public AiContentExpandTextView(Context context) {
        super(context);
    }

    public AiContentExpandTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_cloud_disk_detail_ai_content_text_expand, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        btn = findViewById(R.id.btn);
        btn_layout = findViewById(R.id.btn_layout);
        btn_arrow = findViewById(R.id.btn_arrow);
        text_view = findViewById(R.id.text_view);
        text_view_result = findViewById(R.id.text_view_result);
        btn_layout.setOnClickListener(this);
    }

    private void actionSwitchTextView(boolean isWriterComplete) {
        if (isWriterComplete) {
            // 显示可复制的
            text_view_result.setVisibility(VISIBLE);
            text_view.setVisibility(GONE);
        } else {
            // 显示逐字上屏的
            text_view_result.setVisibility(GONE);
            text_view.setVisibility(VISIBLE);
        }
    }

    /**
     * 获得当前单行的高度
     */
    private float getLineHeight() {
        Rect rect = new Rect();
        TextView textView = getShowTextView();
        textView.getLineBounds(0, rect);
        return rect.height();
    }

    /**
     * 获取展开 lineNum 行的高度
     */
    private int getExpandHeight(int lineNum) {
        return (int) (getLineHeight() * lineNum);
    }

    /**
     * 获取折叠 6 行的高度
     */
    private int getFoldHeight() {
        return (int) (getLineHeight() * (line_number));
    }


    /**
     * 执行设置 高度 和 进行收起展开的状态转变
     */
    private void actionExpand() {
        // 状态改变
        isSelect = !isSelect;
        // 当前如果在动画中 , 直接返回
        if (valueAnimator != null && valueAnimator.isRunning()) {
            return;
        }
        // 开始位置
        TextView curTextView = getShowTextView();
        // The animation starts from the view's current height, not from a computed fold height.
        int startY = curTextView.getHeight();
        // 偏移量
        final int offsetY;
        // 箭头旋转的起始角度
        final float arrowFromX;
        // 1、展开
        if (isSelect) {
            int curLineCount = getShowTextView().getLineCount();
            // 获取展开 curLineCount 行的高度
            int expandHeight = getExpandHeight(curLineCount);
            offsetY = expandHeight - startY;
            btn.setText("收起");
            // The arrow turns from 0 to 180 when expanding and from -180 to 0 when folding, so
            // each click rotates it by half a turn.
            arrowFromX = 0;
        }
        // 2、折叠
        else {
            offsetY = getFoldHeight() - startY;
            btn.setText("展开");
            arrowFromX = -180;
        }
        // 动画
        valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(it -> {
            float fraction = (float) it.getAnimatedValue();
            // Linear interpolation. Going from 120 to 200 px gives offsetY 80, so at fraction 0.5
            // the height is 160.
            setHeight((int) (startY + offsetY * fraction));
            // 上面按钮旋转
            btn_arrow.setRotation((arrowFromX + 180 * fraction));
        });
        valueAnimator.start();
    }

    /**
     * Kept so that actionExpand can ignore clicks while an animation is still running.
     */
    private ValueAnimator valueAnimator = null;

    /**
     * 设置高度
     *
     * @param targetHeight 最终调整的高度
     */
    private void setHeight(int targetHeight) {
        // 设置高度
        text_view.setHeight(targetHeight);
        // Both views always share one height, so swapping them does not make the layout jump.
        text_view_result.setHeight(targetHeight);
    }

    /**
     * 获取当前正在展示的文本框类
     */
    private TextView getShowTextView() {
        // The result view is visible only after writing has completed, so before that all
        // measuring uses the typewriter view.
        return text_view_result.getVisibility() == VISIBLE ? text_view_result : text_view;
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_layout: {
                // actionExpand is posted, so the callback below still sees the state before the
                // click: 0 means the view was expanded and is folding, and 1 means it was folded
                // and is expanding.
                view.post(() -> {
                    actionExpand();
                });
                if (mOnExpandInterface != null) {
                    mOnExpandInterface.onClickExpandBtn(isSelect ? 0 : 1);
                }
            }
            break;
        }
    }

    /**
     * 对外暴露 回调 设置
     */
    public void setOnExpandBtnListener(OnExpandInterface expandInterface) {
        mOnExpandInterface = expandInterface;
    }

    /**
     * 判断可复制的文本框内容是否为空
     */
    public boolean isContentEmpty() {
        // Only the result view is checked. It gets the full text as soon as setText runs, and
        // whitespace-only text counts as empty.
        return TextUtils.isEmpty(text_view_result.getText().toString().trim());
    }

    /**
     * 对外更新文本
     */
    public void setText(String text) {
        // 切换到逐字上屏的文本框
        actionSwitchTextView(false);
        // The hidden result view gets the whole text at once, while the typewriter view gets it
        // through its buffer.
        text_view_result.setText(text);
        // The listener is registered before the text is fed in, so progress callbacks reach
        // mTypeWriterStateInterface.
        text_view.start(mTypeWriterStateInterface);
        text_view.updateTextBuffer(text);
    }

    /**
     * 对外暴露 - 停止 start 状态
     */
    public void stop() {
        // The state listener also calls this on completion.
        text_view.stop(null);
    }

    /**
     * 对外暴露 - 强制停止 start 状态和当前逐字的状态
     */
    public void stopForce() {
        text_view.stopForce();
    }

    /**
     * 对外暴露 - 是否已完成逐字上屏
     */
    public boolean isWriterComplete() {
        return mIsWriterComplete;
    }

    /**
     * 恢复相关数据
     */
    public void reset(){
        // Resets the fold state, texts, label and arrow, but leaves the view heights and which
        // view is visible unchanged.
        isSelect = false;
        text_view.setText("");
        text_view_result.setText("");
        btn.setText("展开");
        btn_arrow.setRotation(0);
    }
}
