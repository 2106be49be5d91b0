package com.belrafen.vcinemalibrary.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * Base of the app's fragments; logs their creation and destruction under their class name.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PkLog.d(getClass().getSimpleName(), "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PkLog.d(getClass().getSimpleName(), "onDestroy");
    }
}
