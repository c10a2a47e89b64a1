/*
 * Lists numbers from NumberModel in pages of 20 for the code and set_meal passed in, lets the user
 * pick an available one, and broadcasts the pick on back. Every load calls nm.region with the
 * current page_index and optional search text. OnMessageResponse copies regionsList0 into
 * numberlist, updates the page label, and installs a fresh adapter. page_index, isSearch and the
 * selected number and price are state shared between the click handlers and the response callback.
 * A number can be picked only when its start is "1"; "2" shows a toast instead.
 */
package com.braneza.ecmobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;
import com.braneza.ecmobile.model.NumberModel;
import com.braneza.ecmobile.protocol.NUMBER;
import com.myfsix.ecmobile.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneSwitchActivity extends Activity implements BusinessResponse {
	private Button phoneswitchactivity_back_btn;
	private Button phoneswitchactivity_startsearch_btn;
	private Button phoneswitchactivity_search_btn;
	private EditText phoneswitchactivity_search_edit;
	private View searchView;
	private GridView phoneswitchactivity_gridview;
	private Button phoneswitchactivity_uppage_btn;
	private Button phoneswitchactivity_downpage_btn;
	private TextView phoneswitchactivity_pagecount_text;

	private String selectedPhonenumber;
	private String selectedPrice;

	NumberModel nm;
	/**
	 * One-based. It is changed before each request, and the response labels the page using its
	 * value at that time.
	 */
	private int page_index = 1;
	private ArrayList<NUMBER> numberlist = new ArrayList<NUMBER>();
	/**
	 * The total count from the model, used to work out the page count.
	 */
	private int Num_Count;
	String code;

	/**
	 * Decides whether page turns resend the search box text.
	 */
	private boolean isSearch;
	int set_meal;  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phoneswitchactivity);
		phoneswitchactivity_back_btn = (Button) findViewById(R.id.phoneswitchactivity_back_btn);
		phoneswitchactivity_back_btn.setOnClickListener(vc);
		phoneswitchactivity_startsearch_btn = (Button) findViewById(R.id.phoneswitchactivity_startsearch_btn);
		phoneswitchactivity_startsearch_btn.setOnClickListener(vc);
		phoneswitchactivity_search_btn = (Button) findViewById(R.id.phoneswitchactivity_search_btn);
		phoneswitchactivity_search_btn.setOnClickListener(vc);
		phoneswitchactivity_search_edit = (EditText) findViewById(R.id.phoneswitchactivity_search_edit);
		phoneswitchactivity_gridview = (GridView) findViewById(R.id.phoneswitchactivity_gridview);
		phoneswitchactivity_gridview.setOnItemClickListener(itemclick);
		phoneswitchactivity_uppage_btn = (Button) findViewById(R.id.phoneswitchactivity_uppage_btn);
		phoneswitchactivity_uppage_btn.setOnClickListener(vc);
		phoneswitchactivity_downpage_btn = (Button) findViewById(R.id.phoneswitchactivity_downpage_btn);
		phoneswitchactivity_downpage_btn.setOnClickListener(vc);
		phoneswitchactivity_pagecount_text = (TextView) findViewById(R.id.phoneswitchactivity_pagecount_text);
		searchView = findViewById(R.id.phoneswitchactivity_search_linearlayout);
		dga = new DefineGridViewAdapter(numberlist);
		phoneswitchactivity_gridview.setAdapter(dga);
		code = getIntent().getStringExtra("code");
		// Becomes -1 when the caller gives no set_meal.
		set_meal = getIntent().getIntExtra("set_meal", -1);
		nm = new NumberModel(this);
		nm.addResponseListener(this);
		if (code != null && !code.equals("")) {
			// The first page is loaded only when a non-empty code is passed.
			nm.region(code, 0, page_index + "", null, set_meal);
		}
	}

	// 接口返回

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Refills the same list the old adapter holds. The new adapter then resets clickTemp to
		// -1, so the highlight is lost after every load while selectedPhonenumber keeps its value.
		numberlist.clear();
		Num_Count = nm.count;
		for (NUMBER n : nm.regionsList0) {
			numberlist.add(n);
		}
		// Pages of 20, the last one part-filled, and at least one: 45 numbers give 3 pages, 40 give
		// 2, none give 1.
		phoneswitchactivity_pagecount_text.setText(page_index + "/" + ((Num_Count - 1) / 20 + 1));
		dga = new DefineGridViewAdapter(numberlist);
		phoneswitchactivity_gridview.setAdapter(dga);
	}

	// 点击事件
	View.OnClickListener vc = new View.OnClickListener() {

		@Override
		public void onClick(final View view) {
			switch (view.getId()) {
			case R.id.phoneswitchactivity_back_btn:
				// If nothing was tapped, phone and price go out as null.
				Intent intent = new Intent("asss");
				intent.putExtra("phone", selectedPhonenumber);
				intent.putExtra("price", selectedPrice);
				sendBroadcast(intent);
				PhoneSwitchActivity.this.finish();
				break;
			case R.id.phoneswitchactivity_startsearch_btn:
				// Hiding the panel reloads the first page with an empty filter. Showing it only
				// sets isSearch and sends no request.
				if (searchView.getVisibility() == View.VISIBLE) {
					searchView.setVisibility(View.GONE);
					isSearch = false;
					page_index = 1;
					nm.region(code, 0, "1", "", set_meal);
				} else {
					isSearch = true;
					searchView.setVisibility(View.VISIBLE);
				}

				break;
			case R.id.phoneswitchactivity_search_btn:
				String searchName = phoneswitchactivity_search_edit.getText().toString();

				// Fewer than two characters: a toast is shown and no request is sent.
				if (searchName.length() < 2) {
					ToastView toast = new ToastView(PhoneSwitchActivity.this.getApplicationContext(), "请至少输入俩个数字");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					break;
				}
				page_index = 1;
				nm.region(code, 0, page_index + "", phoneswitchactivity_search_edit.getText().toString(),set_meal);

				break;
			case R.id.phoneswitchactivity_uppage_btn:
				// At page 1 the index is left unchanged and no request is made.
				if (page_index == 1) {
					ToastView toast = new ToastView(PhoneSwitchActivity.this.getApplicationContext(), "已经是第一页了");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
					
				page_index--;
				// The filter sent is whatever the box holds now, which may differ from the text
				// last searched.
				nm.region(code, 0, page_index + "", isSearch ? phoneswitchactivity_search_edit.getText().toString() : null, set_meal);
				break; 
				
			case R.id.phoneswitchactivity_downpage_btn:
				// Uses the same page formula as the label, so 45 numbers end at page 3, and a
				// count of 0 makes page 1 the last.
				if (page_index == ((nm.count - 1) / 20 + 1)) {
					ToastView toast = new ToastView(PhoneSwitchActivity.this.getApplicationContext(), "已经是最后一页了");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					 
					return;
				}
				page_index++;
				nm.region(code, 0, page_index + "", isSearch ? phoneswitchactivity_search_edit.getText().toString() : null, set_meal);
				break;

			default:
				break;
			}
		}
	};

	// gridview 点击事件
	AdapterView.OnItemClickListener itemclick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// Items whose start is neither "1" nor "2" ignore taps.
			if (dga.returnDataSource().get(position).start.equals("1")) {
				selectedPhonenumber = dga.returnDataSource().get(position).telephone;
				selectedPrice = dga.returnDataSource().get(position).telephone_price;
				// Stores the position; the redraw then lets getView paint that cell red.
				dga.setSelection(position);
				dga.notifyDataSetChanged();
			} else if (dga.returnDataSource().get(position).start.equals("2")) {
				ToastView toast = new ToastView(PhoneSwitchActivity.this.getApplicationContext(), "号码已被购买");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	};

	// 适配器
	DefineGridViewAdapter dga;

	/**
	 * A view holder that keeps both text views, so getView avoids repeated findViewById lookups.
	 */
	class MyTag {
		TextView tv_one;
		TextView tv_two;
	}

	private class DefineGridViewAdapter extends BaseAdapter {
		private ArrayList<NUMBER> itemlist;

		public DefineGridViewAdapter(ArrayList<NUMBER> list) {
			itemlist = list;
		}

		public List<NUMBER> returnDataSource() {
			// Returns an empty list rather than null when no list was given.
			return itemlist == null ? new ArrayList<NUMBER>() : itemlist;
		}

		@Override
		public int getCount() {
			return itemlist.size();
		}

		@Override
		public Object getItem(int position) {
			return itemlist.get(position);
		}

		public void setSelection(int num) {
			clickTemp = num;
		}

		/**
		 * -1 means no cell is highlighted.
		 */
		private int clickTemp = -1;

		@Override
		public long getItemId(int position) {
			// Every item reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyTag mt = null;
			// A new row is inflated only when there is no recycled view; otherwise the holder
			// comes from its tag.
			if (convertView == null) {
				mt = new MyTag();
				convertView = LayoutInflater.from(PhoneSwitchActivity.this).inflate(R.layout.phoneswitch_list_item, null);
				mt.tv_one = (TextView) convertView.findViewById(R.id.phoneswitch_listitem_one);
				mt.tv_two = (TextView) convertView.findViewById(R.id.phoneswitch_listitem_two);
				convertView.setTag(mt);
			} else {
				mt = (MyTag) convertView.getTag();
			}

			// The background is set in both branches because a recycled view may still carry
			// another row's highlight.
			if (clickTemp == position) {
				convertView.setBackgroundResource(R.drawable.body_cont_bg_red);
			} else {
				convertView.setBackgroundResource(R.drawable.background);
			}
			mt.tv_one.setText(itemlist.get(position).telephone);
			// An empty price shows "无价格" after the "预存" label; otherwise the price itself is
			// appended.
			mt.tv_two.setText(itemlist.get(position).telephone_price.equals("") ? "预存  ".concat("无价格") :"预存 ".concat(itemlist.get(position).telephone_price));
			return convertView;
		}
	}
}
