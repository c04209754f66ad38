/*
 * Turns the pager's visibility hints into calls: lazyLoad() each time the page becomes visible and
 * onInvisible() when it leaves. isVisible keeps the latest hint for subclasses.
 */
package com.dorronor.waimaistaff.fragment;

import android.support.v4.app.Fragment;

/**
 * Lazy loading for the pager's fragments: lazyLoad() runs when the page becomes visible.
 */
public abstract class CustomerBaseFragment extends Fragment {
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        } else {
            onInvisible();
        }
    }

    protected abstract void lazyLoad();

    protected void onInvisible() {
    }
}
