/*
 * Edits an owner name and ID number handed in through the launching intent and hands the edited
 * values back to the caller. The extras "ownerName" and "idNumbers" fill the two text fields. Save
 * returns both fields' current text under the same keys with RESULT_OK. Back finishes without
 * setting any result.
 */
package com.braneza.ecmobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.braneza.BeeFramework.activity.BaseActivity;
import com.myfsix.ecmobile.R;

public class DetailInfomationActivity extends BaseActivity{
	private ImageView detail_back;
	private Button detail_save;
	private EditText owner_name;
	private EditText id_numbers;
	private String ownerName = null;
	private String idNumbers = null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_information);
		detail_back = (ImageView) findViewById(R.id.detail_back);
		detail_save = (Button) findViewById(R.id.detail_save);
		owner_name = (EditText) findViewById(R.id.owner_name);
		id_numbers = (EditText) findViewById(R.id.id_numbers);
		Intent intent = getIntent();
		// A missing extra yields null here, so the field is filled from null.
		ownerName = intent.getStringExtra("ownerName");
		idNumbers = intent.getStringExtra("idNumbers");
		owner_name.setText(ownerName);
		id_numbers.setText(idNumbers);
		detail_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		detail_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The reply reuses the incoming key names, so the caller reads back the same keys
				// it sent.
				Intent intent = new Intent();
				intent.putExtra("ownerName", owner_name.getText().toString());
				intent.putExtra("idNumbers", id_numbers.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	
}
