package com.braneza.ecmobile.fragment;

import com.braneza.BeeFramework.fragment.BaseFragment;

/**
 * The search tab.
 */
public class SearchFragment extends BaseFragment {
}
