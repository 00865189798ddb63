/*
 * Registers a route provider for the scratch-card game, so a caller that looks up this route path
 * gets a new GglFragment through the IGglProvider interface.
 */
package com.zaltavia.module_ggl.provider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaltavia.frame.common.provider.IGglProvider;
import com.zaltavia.module_ggl.fragment.GglFragment;

/**
 * Routed provider that supplies the scratch-card game fragment.
 */
@Route(path = "/moduleGameGgl/GglFragment", name = "刮刮乐游戏")
public class GglServiceProvider implements IGglProvider {

    /**
     * Left empty because the provider holds no state to set up.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public Fragment getFragment() {
        // Each call returns a new fragment, never a cached one.
        return GglFragment.newInstance();
    }
}
