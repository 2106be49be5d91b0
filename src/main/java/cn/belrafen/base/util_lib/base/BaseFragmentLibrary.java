package cn.belrafen.base.util_lib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment built from one layout: it inflates getLayoutId(), then runs initView and
 * getServerData; the inflated view is mView.
 */
public abstract class BaseFragmentLibrary extends Fragment {

    private View rootView;

    protected abstract int getLayoutId();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    /** Starts loading the fragment's data. */
    protected abstract void getServerData();

    public View getMView() {
        return rootView;
    }

    public void setMView(View view) {
        rootView = view;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(savedInstanceState);
        getServerData();
        return rootView;
    }

    /** The view with the id inside the fragment's layout, or null. */
    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : rootView.<T>findViewById(id);
    }
}
