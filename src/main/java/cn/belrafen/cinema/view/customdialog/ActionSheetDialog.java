/*
 * Builds a bottom-anchored action sheet of tappable text rows, with an optional title and a cancel
 * row. Callers queue rows with addSheetItem, call builder to inflate the layout and create the
 * Dialog, optionally set the title and cancel behavior, then call show, which turns the queued
 * rows into views. builder must come before setCancelable, setCanceledOnTouchOutside, setTitle and
 * show, because those use the dialog and views it creates. addSheetItem may be called before or
 * after builder, since rows are only rendered when show runs.
 */
package cn.belrafen.cinema.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.belrafen.cinema.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:自定义的ActionSheetDialog样式
 */

public class ActionSheetDialog {
    /**
     * dialog 对象
     */
    Dialog dialog;
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 显示的区域宽高
     */
    private Display display;
    /**
     * 可滚动的Layout
     */
    private ScrollView scrollView;
    /**
     * 布局
     */
    private LinearLayout contentLayout;
    /**
     * 标题栏
     */
    private TextView titleView;
    /**
     * 取消 文字
     */
    private TextView cancelView;
    /**
     * 元素集合
     */
    private List<SheetItem> sheetItems;
    /**
     * 是否有标题栏
     */
    private boolean hasTitle = false;

    /**
     * 构造中要传入Context
     */
    public ActionSheetDialog(Context ctx) {
        // The display is kept for sizing: builder reads its width, and populateItems reads its
        // height.
        this.context = ctx;
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }


    /**
     * @param text     显示的文字
     * @param stressed 是否强调 字体颜色
     * @param listener 将被设置的点击监听器
     * @return ActionSheetDialog
     */
    public ActionSheetDialog addSheetItem(String text, boolean stressed,
                                          OnSheetItemClickListener listener) {
        // The list is created lazily, so a sheet with no rows keeps it null; populateItems treats
        // null and empty alike. Returning this lets calls be chained.
        if (sheetItems == null) {
            sheetItems = new ArrayList<SheetItem>();
        }
        sheetItems.add(new SheetItem(text, stressed, listener));
        return this;
    }

    /**
     * Inflates the sheet and stretches it to at least the display width. It creates the Dialog and
     * anchors its window to the bottom-left with zero offsets, so the sheet sits flush against the
     * bottom edge.
     */
    public ActionSheetDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_actionsheet,
                null);
        // 设置Dialog 最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());
        // 获取自定义Dialog布局中的控件
        scrollView = (ScrollView) view.findViewById(R.id.sLayout_content);
        contentLayout = (LinearLayout) view.findViewById(
                R.id.lLayout_content);

        titleView = (TextView) view.findViewById(R.id.txt_title);
        // 取消
        cancelView = (TextView) view.findViewById(R.id.txt_cancel);
        // The cancel row gets an ActionSheetCancelListener that holds this sheet.
        cancelView.setOnClickListener(new ActionSheetCancelListener(this));
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        // 设置Dialog距离底部的距离
        lp.y = 0;

        // 将属性设置给窗体
        dialogWindow.setAttributes(lp);
        return this;
    }

    public boolean isShowing() {
        // Before builder runs, dialog is null, and this reports false instead of failing.
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        // Only this method makes the title view visible.
        hasTitle = true;
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public void show() {
        // Rows are rebuilt on every show, so rows added since an earlier show also appear.
        populateItems();
        dialog.show();
    }

    // 加载元素..
    private void populateItems() {
        // Clearing first keeps a repeated show from stacking a second copy of every row.
        contentLayout.removeAllViews();
        if (sheetItems == null || sheetItems.size() <= 0)
            return;
        // 数量
        int size = sheetItems.size();
        // With seven or more rows, the scroll area is capped at half the display height: on a
        // display 1920 pixels tall, the cap is 960. With fewer rows, the layout's own height is
        // left untouched.
        if (size >= 7) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView
                    .getLayoutParams();
            // 设置高度
            params.height = display.getHeight() / 2;
            scrollView.setLayoutParams(params);
        }
        // Counting from 1 makes i the 1-based position handed to SheetItemClickListener: the first
        // row passes 1 and reads item 0.
        for (int i = 1; i <= size; i++) {
            SheetItem sheetItem = sheetItems.get(i-1);
            String strItem = sheetItem.text;
            boolean highlighted = sheetItem.highlighted;
            final OnSheetItemClickListener listener = sheetItem.listener;
            // 添加每一个按钮.

            TextView textView = new TextView(context);
            textView.setText(strItem);
            textView.setTextSize(14F);
            textView.setGravity(Gravity.CENTER);
            // 背景图片
            textView
                    .setBackgroundResource(R.drawable.layout_clicklistener_bg);

            // 字体颜色
            if (highlighted) {
                // Rows added with stressed true get this text color; all other rows get the color
                // below.
                textView.setTextColor(Color.parseColor("#f42c2c"));
            } else {
                textView.setTextColor(Color.parseColor("#dbdbdb"));
            }

            // 高度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.base_dimen_94));
            // Each row spans the full width, with its height taken from the base_dimen_94
            // resource.
            textView.setLayoutParams(params);
            // /将sheetItem添加到contentLayout 中
            // 对字体添加点击事件
            textView.setOnClickListener(new SheetItemClickListener(this, listener, i));
            contentLayout.addView(textView);
            //添加分割线
            TextView line = new TextView(context);
            // A divider follows every row, the last one included, inset on both sides by space_14.
            line.setBackgroundColor(context.getResources().getColor(R.color.color_2c2c2c));
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.base_dimen_2));
            lineParams.leftMargin = (int) context.getResources().getDimension(R.dimen.space_14);
            lineParams.rightMargin = (int) context.getResources().getDimension(R.dimen.space_14);
            line.setLayoutParams(lineParams);
            contentLayout.addView(line);
        }
    }

    /**
     * 每一个 attribute = 每一列。包括文字，是否强调，点击事件
     */
    public class SheetItem {
        /**
         * Holds one queued row until show renders it; populateItems reads these fields directly.
         */
        String text;
        boolean highlighted;
        OnSheetItemClickListener listener;

        public SheetItem(String text, boolean highlighted,
                         OnSheetItemClickListener listener) {
            this.text = text;
            this.highlighted = highlighted;
            this.listener = listener;
        }
    }

    /**
     * 点击事件
     */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
