package com.ralvevan.securemygate.fragment;

import com.ralvevan.securemygate.maincomponent.framework.BaseFragment;

/**
 * The screen for event 0. No flow of the guard screens shows it; FragmentFactory keeps one
 * instance.
 */
public class SplashFragment extends BaseFragment {
}
