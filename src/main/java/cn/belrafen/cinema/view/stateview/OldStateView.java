package cn.belrafen.cinema.view.stateview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;

/**
 * The empty, retry and loading pages of a screen, put over its content by {@link #inject(View)}.
 * Each page is inflated the first time it is shown, where this (invisible) view sits in the layout;
 * a click on the retry page calls the {@link OnRetryClickListener}.
 */
public class OldStateView extends View {

    public static final int EMPTY = 0;
    public static final int RETRY = 1;
    public static final int LOADING = 2;

    private final int[] resources = {R.layout.base_empty, R.layout.base_retry, R.layout.state_loading};
    private final SparseArray<View> pages = new SparseArray<>();
    private OnRetryClickListener onRetryClickListener;
    private OnInflateListener onInflateListener;

    public OldStateView(Context context) {
        super(context);
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    /**
     * Puts a state view over view: into it when it is a layout whose children may overlap, else
     * into a FrameLayout that takes view's place in its parent.
     */
    public static OldStateView inject(View view) {
        OldStateView stateView = new OldStateView(view.getContext());
        ViewGroup.LayoutParams fill = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (view instanceof ViewGroup && !(view instanceof LinearLayout) && !(view instanceof ScrollView)
                && !(view instanceof NestedScrollView) && !(view instanceof RecyclerView)
                && !(view instanceof AbsListView)) {
            ((ViewGroup) view).addView(stateView, fill);
            return stateView;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null) {
            throw new IllegalStateException("the view to inject into must have a parent");
        }
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        parent.removeViewAt(index);
        FrameLayout wrapper = new FrameLayout(view.getContext());
        wrapper.addView(view, fill);
        wrapper.addView(stateView, fill);
        parent.addView(wrapper, index, params);
        return stateView;
    }

    public void setEmptyResource(int layoutRes) {
        resources[EMPTY] = layoutRes;
    }

    public void setRetryResource(int layoutRes) {
        resources[RETRY] = layoutRes;
    }

    public void setLoadingResource(int layoutRes) {
        resources[LOADING] = layoutRes;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        onRetryClickListener = listener;
    }

    public void setOnInflateListener(OnInflateListener listener) {
        onInflateListener = listener;
    }

    public void showEmpty() {
        show(EMPTY);
    }

    /**
     * @return the retry page shown (null when this view has no parent yet)
     */
    public View showRetry() {
        return show(RETRY);
    }

    public void showLoading() {
        show(LOADING);
    }

    /**
     * Hides every state page, so the content shows.
     */
    public void showContent() {
        show(-1);
    }

    private View show(int type) {
        if (type >= 0 && pages.get(type) == null) {
            inflate(type);
        }
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).setVisibility(pages.keyAt(i) == type ? VISIBLE : GONE);
        }
        return type >= 0 ? pages.get(type) : null;
    }

    private void inflate(int type) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        View page = LayoutInflater.from(getContext()).inflate(resources[type], parent, false);
        parent.addView(page, parent.indexOfChild(this) + 1, getLayoutParams());
        pages.put(type, page);
        if (type == RETRY) {
            page.setOnClickListener(v -> {
                if (onRetryClickListener != null) {
                    onRetryClickListener.onLoadingAtFrontRetry();
                    onRetryClickListener.onRetryClick();
                }
            });
        } else {
            // Keeps touches from reaching the content under the page.
            page.setClickable(true);
        }
        if (onInflateListener != null) {
            onInflateListener.onInflate(type, page);
        }
    }

    public interface OnRetryClickListener {
        void onRetryClick();

        /**
         * Called just before {@link #onRetryClick()}, to show that loading starts again.
         */
        void onLoadingAtFrontRetry();
    }

    public interface OnInflateListener {
        /**
         * @param viewType {@link #EMPTY}, {@link #RETRY} or {@link #LOADING}
         */
        void onInflate(int viewType, View view);
    }
}
