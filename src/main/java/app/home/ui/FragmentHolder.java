package app.home.ui;

import app.carousel.BaseFragment;

/*
 * Holds the fragment whose activity MainLoadRunnable starts loading.
 */
public final class FragmentHolder {

    public final BaseFragment fragment;

    public FragmentHolder(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
