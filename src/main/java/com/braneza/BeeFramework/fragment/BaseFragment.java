package com.braneza.BeeFramework.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the app's tab pages: a support Fragment, put into place by TabsFragment.
 */
public class BaseFragment extends Fragment {
}
