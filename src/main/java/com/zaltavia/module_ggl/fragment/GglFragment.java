/*
 * Fragment for the scratch-card game; newInstance returns a new instance on each call, with no
 * arguments set.
 */
package com.zaltavia.module_ggl.fragment;

import androidx.fragment.app.Fragment;

/** The scratch-card game's fragment. */
public class GglFragment extends Fragment {

    public static GglFragment newInstance() {
        return new GglFragment();
    }
}
