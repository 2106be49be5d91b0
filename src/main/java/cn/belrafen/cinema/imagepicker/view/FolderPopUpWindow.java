/*
 * A full-screen popup that shows a list of folders over a dimming mask and slides the list in and
 * out with animators. The constructor inflates the layout and registers FolderLayoutListener,
 * which on first layout caps the list height, applies the margin and calls animateShow. Tapping
 * the mask or margin, or any dismiss() call, runs animateDismiss instead of closing at once;
 * DismissAnimatorListener calls dismissSuper when that animation ends. List item taps reach the
 * listener set by setOnItemClickListener through ItemClickForwarder.
 */
package cn.belrafen.cinema.imagepicker.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.belrafen.cinema.R;

/**
 * 功能描述: 选择目录弹出的PopupWindow
 */
public class FolderPopUpWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Full-screen dim layer that is faded in and out and closes the popup when tapped.
     */
    private final View                      masker;
    /**
     * Spacer whose height comes from setMargin; it is sized by FolderLayoutListener and also
     * closes the popup when tapped.
     */
    final View                              marginView;
    ListView                                listView;
    /**
     * Read by ItemClickForwarder on each tap; while it is null, item taps are ignored.
     */
    OnItemClickListener                     itemClickListener;
    /**
     * Height in pixels applied to marginView on first layout, so setMargin must be called before
     * the popup is laid out to take effect.
     */
    int                                     marginHeight;


    public FolderPopUpWindow(final Context context, BaseAdapter adapter) {
        super(context);

        View view      = View.inflate(context, R.layout.pop_folder, null);
        masker         = view.findViewById(R.id.masker);
        masker.setOnClickListener(this);
        marginView     = view.findViewById(R.id.margin);
        marginView.setOnClickListener(this);
        listView       = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background, here fully transparent, lets the popup receive outside touches
        // while the mask provides the visible dimming.
        setBackgroundDrawable(new ColorDrawable(0));
        // Window animations are turned off because showing and hiding are animated by the
        // ObjectAnimators below.
        setAnimationStyle(0);

        // Sizing has to wait for a layout pass, since the list and root heights are 0 before the
        // view is measured.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new FolderLayoutListener(this,view));

        listView.setOnItemClickListener(new ItemClickForwarder(this));
    }

    /**
     * Every dismiss request, including those PopupWindow makes itself on outside touch or back,
     * starts the exit animation; the real close happens in dismissSuper.
     */
    @Override
    public void dismiss() {
        animateDismiss();
    }

    /**
     * Shared by the mask and the margin view, the only two views registered with this listener.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void setMargin(int margin) {
        marginHeight = margin;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSelection(int position) {
        listView.setSelection(position);
    }

    /**
     * Over 300 ms the mask fades from 1 to 0 while the list moves down by its own height, out of
     * its visible area, before the window closes.
     */
    private void animateDismiss() {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(masker, "alpha", 1.0f, 0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(listView, "translationY", 0f, listView.getHeight());
        AnimatorSet    animSet   = new AnimatorSet();
        animSet.setDuration(300);
        animSet.playTogether(animator1, animator2);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.addListener(new DismissAnimatorListener(this));
        animSet.start();
    }

    /**
     * Bypasses the animated override so the listener can actually close the window.
     */
    void dismissSuper() {
        super.dismiss();
    }

    /**
     * Over 400 ms the mask fades in and the list slides up from one list-height below its place to
     * its resting position.
     */
    final void animateShow() {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(masker, "alpha", 0f, 1.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(listView, "translationY", listView.getHeight(), 0f);
        AnimatorSet    animSet   = new AnimatorSet();
        animSet.setDuration(400);
        animSet.playTogether(animator1, animator2);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.start();
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
