package com.braneza.ecmobile.activity;

import com.braneza.BeeFramework.activity.BaseActivity;

/**
 * The notifications screen.
 */
public class ShopNotifyActivity extends BaseActivity {
}
