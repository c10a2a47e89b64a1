package com.braneza.BeeFramework.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: a support FragmentActivity, so that a screen can host fragments.
 */
public class BaseActivity extends FragmentActivity {
}
