package com.braneza.ecmobile.fragment;

import com.braneza.BeeFramework.fragment.BaseFragment;

/**
 * The profile tab.
 */
public class ProfileFragment extends BaseFragment {
}
