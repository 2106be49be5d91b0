/*
 * Compound view for image splicing: it inflates its own layout, routes clicks on the choose and
 * splice buttons to a SplicingListener, and reports a capture ratio built from a check box and a
 * SeekBar. Change listeners for those two controls are separate classes that receive this view.
 * Initialization and resetView apply the same defaults: unchecked, progress 33.
 */
package cn.welrafen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.R;

/**
 * 图片拼接
 */

public class ImageSplicingView extends RelativeLayout implements View.OnClickListener {

    /**
     * Null until setSplicingListener is called; clicks are dropped while it is null.
     */
    SplicingListener splicingListener;

    private TextView chooseImageView; // 选图片
    private TextView splicingImageView; // 开始拼图
    private CheckBox screenShotCheckBox; // 截屏勾选框
    SeekBar seekBar;
    RelativeLayout seekBarTextLayout; // SeekBar 配套的文字说明
    public ImageSplicingView(@NonNull Context context) {
        super(context);
        initViews();
    }

    /** 获取截取比例，未勾选时返回 100 **/
    public int getProgress() {
        // When checked, maps progress linearly with integer division: 0 gives 20, 100 gives 50,
        // and the default 33 gives 33*30=990, 990/100=9, 9+20=29. Unchecked always gives 100.
        return screenShotCheckBox.isChecked() ? seekBar.getProgress() * 30 / 100 + 20 : 100;
    }

    public ImageSplicingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ImageSplicingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化 Views
     */
    private void initViews() {
        // Inflating with this as root attaches the layout to this view, so the lookups below
        // search its children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.image_splicing_layout, this);
        chooseImageView = rootView.findViewById(R.id.tv_choose_image);
        splicingImageView = rootView.findViewById(R.id.tv_splicing_image);
        screenShotCheckBox = rootView.findViewById(R.id.screen_shot_is_check);
        seekBar = rootView.findViewById(R.id.sb_splicing_image);
        seekBarTextLayout = rootView.findViewById(R.id.seek_bar_text);

        screenShotCheckBox.setOnCheckedChangeListener(new ImageSplicingCheckListener(this));
        seekBar.setOnSeekBarChangeListener(new ImageSplicingSeekBarListener(this));
        chooseImageView.setOnClickListener(this);
        splicingImageView.setOnClickListener(this);

        // 默认值的设置
        screenShotCheckBox.setChecked(false);
        // The listeners are attached before these defaults, so a default that changes a control's
        // value reaches them as a change event.
        seekBar.setProgress(33);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_choose_image) { // 选择图片
            if (splicingListener != null) {
                splicingListener.chooseImage();
            }
        } else if (id == R.id.tv_splicing_image) { // 拼图
            if (splicingListener != null) {
                splicingListener.splicingImage();
            }
        }
    }

    /** 重置界面 **/
    public void resetView() {
        screenShotCheckBox.setChecked(false);
        seekBar.setProgress(33);
    }

    public void setSplicingListener(SplicingListener splicingListener) {
        this.splicingListener = splicingListener;
    }

    /**
     * 图片拼接事件监听
     */
    public interface SplicingListener {
        void chooseImage();
        void splicingImage();
        void sendLog(String type, String log);
        void showPreview(int seekBarProgress);
        void splicingImageNow();
    }
}
