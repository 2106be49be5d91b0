package com.belrafen.vcinemalibrary.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the library's and app's fragments (their common type; callers add the behaviour).
 */
public class BaseFragment extends Fragment {
}
