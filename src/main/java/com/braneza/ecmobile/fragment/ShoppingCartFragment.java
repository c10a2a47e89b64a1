package com.braneza.ecmobile.fragment;

import com.braneza.BeeFramework.fragment.BaseFragment;

/**
 * The shopping cart tab.
 */
public class ShoppingCartFragment extends BaseFragment {
}
