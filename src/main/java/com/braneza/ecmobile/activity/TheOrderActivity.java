/*
 * Edits an order note that arrives in the "postscript" extra and hands it back to the caller. Save
 * returns the text with RESULT_OK under the same key. Back finishes without calling setResult, so
 * the caller gets RESULT_CANCELED and no data.
 */
package com.braneza.ecmobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.braneza.BeeFramework.activity.BaseActivity;
import com.myfsix.ecmobile.R;

public class TheOrderActivity extends BaseActivity {
	
	private ImageView order_back;
	private Button order_save;
	private EditText et_order;
	private String postscript = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.the_order);
		order_back = (ImageView) findViewById(R.id.order_back);
		order_save = (Button) findViewById(R.id.order_save);
		et_order = (EditText) findViewById(R.id.et_order);
		Intent order_data = getIntent();
		
		// When the extra is absent this is null, and the EditText then starts empty.
		postscript = order_data.getStringExtra("postscript");
		
		et_order.setText(postscript);
	
		/**
		 * 返回
		 */
		order_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TheOrderActivity.this.finish();
			}
		});
		
		/**
		 * 发表留言
		 */
		order_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Uses the same "postscript" key as the incoming extra so the caller reads the
				// edited note back under one name.
				intent.putExtra("postscript", et_order.getText().toString());
				TheOrderActivity.this.setResult(Activity.RESULT_OK, intent);
				TheOrderActivity.this.finish();
			}
		});
	}
}
