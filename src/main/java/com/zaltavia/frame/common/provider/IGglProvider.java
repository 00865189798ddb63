/*
 * ARouter service type through which the scratch-card fragment is obtained by route rather than by
 * class; the tested implementation returns a new GglFragment on each call.
 */
package com.zaltavia.frame.common.provider;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IGglProvider extends IProvider {
    Fragment getFragment();
}
