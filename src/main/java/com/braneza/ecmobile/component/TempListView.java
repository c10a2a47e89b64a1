/*
 * A list view that shows goods from a TEMPCATEGORYGOODS under a bold two-line header. After
 * constructing it with a context and handler, a caller runs setTempAdapter, which passes the data
 * and that handler to a new TempListViewAdapter and sizes the header from the screen height.
 * getTempAdapter then returns the adapter from the latest call, or null before any call.
 */
package com.braneza.ecmobile.component;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.ecmobile.adapter.TempListViewAdapter;
import com.braneza.ecmobile.protocol.SIMPLEGOODS;
import com.braneza.ecmobile.protocol.TEMPCATEGORYGOODS;
import com.myfsix.ecmobile.R;

import java.util.ArrayList;

/***
 * 列表ListView
 * 
 */
public class TempListView extends BaseListView {

	TempListViewAdapter tempAdapter;
	Context mContext;
	/**
	 * Handed to every adapter built by setTempAdapter.
	 */
	Handler mHandler;
	ArrayList<SIMPLEGOODS> cellData = new ArrayList<SIMPLEGOODS>();

	public TempListView(Context context,Handler mHandler) {
		super(context);
		this.mContext = context;
		this.mHandler = mHandler;
	}

	public TempListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// The no-argument Handler binds to the Looper of the thread running this constructor,
		// which must have one.
		this.mHandler = new Handler();
	}
	
	/**
	 * Builds a new adapter and header on each call. isDefault picks both the adapter's view type
	 * and the header text.
	 */
	public void setTempAdapter(boolean isDefault,TEMPCATEGORYGOODS dataList) {
		tempAdapter = new TempListViewAdapter(mContext,dataList,mHandler);
		tempAdapter.setViewType(isDefault);
		// Inflated with no parent, so the layout params set below are the only ones the header
		// gets.
		LinearLayout headerView = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.templistview_listitem, null);
		headerView.setEnabled(false);
		TextView header_title = (TextView) headerView.findViewById(R.id.templistitem_title);
		TextView header_title2 = (TextView) headerView.findViewById(R.id.templistitem_title2);
		paint(header_title);
		paint(header_title2);
		if (isDefault) {
			header_title.setText("整点特卖/");
			header_title2.setText("尽情享受优惠");
		}
		else {
			header_title.setText("品牌团/");
			header_title2.setText("每天10点新特卖");
		}
		// mContext must be an Activity, or this cast throws ClassCastException.
		Activity mActivity = (Activity) mContext;
		WindowManager wm = mActivity.getWindowManager();
		int height = wm.getDefaultDisplay().getHeight();
		// Header takes a twelfth of the screen height
		headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, height/12));
		// Passing false makes the header row not selectable.
		this.addHeaderView(headerView, null, false);
		// Before API 19, ListView throws IllegalStateException if addHeaderView follows
		// setAdapter, so the header is added first.
		this.setAdapter(tempAdapter);
	}
	
	public TempListViewAdapter getTempAdapter() {
		return this.tempAdapter;
	}
	
	/**
	 * Fake bold thickens the glyph strokes whatever typeface the view has.
	 */
	public void paint(TextView tv) {
        tv.getPaint().setFakeBoldText(true);
    }

}
