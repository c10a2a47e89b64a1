package com.braneza.ecmobile.activity;

import android.os.Bundle;

import com.braneza.BeeFramework.activity.BaseActivity;
import com.myfsix.ecmobile.R;

/**
 * The launcher: the page in fragment_container above the toolbar of TabsFragment.
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout holds fragment_container and the toolbar; after setup the home tab fills the
		// container.
		setContentView(R.layout.main);
	}
}
