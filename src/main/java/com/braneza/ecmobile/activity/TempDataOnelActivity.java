/*
 * Shows the goods list for the "tempid" passed in the launching Intent, loaded through
 * TempDataOneModel. onCreate wires the header, the list and the model, then starts the first
 * request. Each model response lands in OnMessageResponse, which replaces datasource with the
 * model's regionsList0 and tells the adapter to redraw. Pull-to-refresh sends the same request
 * again. The adapter binds each row from datasource, and a tap opens the good detail screen unless
 * the item's end time has passed; the order button can show a popup of sort choices.
 */
package com.braneza.ecmobile.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;
import com.braneza.BeeFramework.view.WebImageView;
import com.braneza.ecmobile.component.TimeClockTextView;
import com.braneza.ecmobile.model.TempDataOneModel;
import com.braneza.ecmobile.protocol.TEMPDATAONEITEM;
import com.myfsix.ecmobile.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TempDataOnelActivity extends BaseActivity implements
		BusinessResponse, XListView.IXListViewListener{
	Handler mainhandler = new Handler();
	PopupWindow popupListWindow;
	/**
	 * Static and set in onCreate from the default display; showOrderPopUp sizes its popup from
	 * width, so onCreate must run first.
	 */
	public static int width,height;//屏幕的宽窄
	
	XListView lv;
	TempDataOneListViewAdapter tAdapter;
	TempDataOneModel tdo;

	/**
	 * Backing list read by the adapter; it is emptied and refilled on every model response, never
	 * appended to.
	 */
	ArrayList<TEMPDATAONEITEM> datasource = new ArrayList<TEMPDATAONEITEM>();
	private ImageView return_top;
	private ImageView top_left_button;
	private LinearLayout top_right_button;
	private LinearLayout top_order_button;
	private TextView headUnreadTextView;
	private TextView title;

	private ImageView share;
	private ImageView back;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tempdateone_detail_list);
		
		title = (TextView) findViewById(R.id.top_view_text);
		title.setText("品牌团");
		
		WindowManager wm = this.getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		
		height = wm.getDefaultDisplay().getHeight();
		
		top_left_button = (ImageView) findViewById(R.id.top_left_button);
		top_left_button.setVisibility(View.GONE);
		top_right_button = (LinearLayout) findViewById(R.id.top_right_button);
		top_right_button.setVisibility(View.GONE);
		top_order_button = (LinearLayout) findViewById(R.id.top_order_button);
		top_order_button.setVisibility(View.GONE);
		top_order_button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				showOrderPopUp(top_order_button);
			
			}		
		});	
		
		headUnreadTextView = (TextView)this.findViewById(R.id.head_unread_num);
		
		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tAdapter = new TempDataOneListViewAdapter();
		lv = (XListView) findViewById(R.id.good_detail_list);
		lv.setAdapter(tAdapter);
		lv.setPullRefreshEnable(true);//刷新
		// Load-more is off and onLoadMore is empty, so pull-to-refresh is the only way to reload.
		lv.setPullLoadEnable(false);
		lv.setXListViewListener(this, 0);
		lv.setRefreshTime();
			
		tdo = new TempDataOneModel(this);
		tdo.addResponseListener(this);
		Intent it = getIntent();
		// A missing "tempid" extra is sent as -1; "brand_info" and 0 are passed to the model as
		// they stand.
		tdo.region(it.getIntExtra("tempid", -1), "brand_info",0);
		
		//回到顶部
		return_top = (ImageView)findViewById(R.id.return_top);
		return_top.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				if(lv!=null){
					lv.setSelection(0);
				}else{
					Toast.makeText(TempDataOnelActivity.this, "网络延迟", Toast.LENGTH_SHORT).show();
				}
			}
		});
		if(lv!=null){
			lv.setOnScrollListener(new AbsListView.OnScrollListener() {			
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					
				}			
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// The return-to-top button shows only once the first row has scrolled off, so
					// it stays hidden while the list is at the top.
					if(firstVisibleItem==0){
						return_top.setVisibility(View.GONE);
					}else{
						return_top.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}

	@Override
	public void onRefresh(int id) {
		// Reads the same Intent extra as onCreate, so a refresh repeats the initial request
		// exactly.
		tdo.region(getIntent().getIntExtra("tempid", -1),"brand_info",0);
	}

	@Override
	public void onLoadMore(int id) {
		
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// url and status are not checked, so any response stops the refresh spinner and rebuilds
		// the list from the model.
		lv.setRefreshTime();
		lv.stopRefresh();
		// Clearing first keeps a refresh from duplicating rows; the loop then copies the model's
		// item references one by one.
		datasource.clear();

		for (int i=0; i<tdo.regionsList0.size();i++){
			datasource.add(tdo.regionsList0.get(i));
		}

		tAdapter.notifyDataSetChanged();

	}
	
	//自定义的adapter继承BaseAdapter
	private class TempDataOneListViewAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return datasource.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final TEMPDATAONEITEM data = datasource.get(position);
			ViewTemp vt;
			// Holder pattern: the row layout is inflated and its views looked up only for a new
			// row, then cached in the tag for reuse.
			if(convertView==null) {
				vt = new ViewTemp();
				convertView = LayoutInflater.from(TempDataOnelActivity.this)
						.inflate(R.layout.tempdefaultlistview_item, null);
				vt.goodsImage = (WebImageView)convertView.findViewById(R.id.tempdefaultlistview_item_webimageview);
				vt.endText = (TextView) convertView.findViewById(R.id.tempdefaultlistview_item_end);//已抢光
				vt.titleText = (TextView) convertView.findViewById(R.id.tempdefaultlistview_item_title);//名字
				vt.nowPriceText = (TextView) convertView.findViewById(R.id.tempdefaultlistview_item_nowprice);
				vt.firstPriceText = (TextView) convertView.findViewById(R.id.tempdefaultlistview_firstprice);
				vt.discountText = (TextView) convertView.findViewById(R.id.tempdefaultlistview_item_discount);
				vt.buyerCountText = (TextView) convertView.findViewById(R.id.tempdefaultlistview_buyercount);
				vt.bagText = (TextView) convertView.findViewById(R.id.tempdefaultlistview_item_bag);
				vt.typeImage = (ImageView)convertView.findViewById(R.id.tempdefaultlistview_item_type);
				vt.tctv = (TimeClockTextView)convertView.findViewById(R.id.tempdefaultlistview_losttime);
				convertView.setTag(vt);
			}else{
				vt = (ViewTemp)convertView.getTag();
			}
			
			// 0 marks "no type icon"; goods_today_type 1 to 4 picks drawables a1 to a4.
			int map_type=0;
			switch(data.goods_today_type){
				case 1:
					map_type=R.drawable.a1;
					break;
				case 2:
					map_type=R.drawable.a2;
					break;
				case 3:
					map_type=R.drawable.a3;
					break;	
				case 4:
					map_type=R.drawable.a4;
					break;	
			}
			//处理倒计时
			// An endTime of 0 skips starting the countdown and hides it, so a recycled row does not
			// show the previous item's timer.
			vt.tctv.setVisibility(data.endTime!=0?View.VISIBLE:View.GONE);
			if(data.endTime!=0){
				vt.tctv.startTime(mainhandler,data.startTime,data.endTime);
			}
			
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//判断是否过期
					if(System.currentTimeMillis()>=Long.parseLong((data.endTime+"")+"000")+28800000l){
						ToastView toast = new ToastView(TempDataOnelActivity.this, "商品已过期");
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}else{
						Intent intent = new Intent(TempDataOnelActivity.this,GoodDetailActivity.class);
						intent.putExtra("good_id", data.goods_id);
						startActivity(intent);
					}	
				}
			});
			
			// default_image is the placeholder shown until the URL image is loaded.
			vt.goodsImage.setImageWithURL(TempDataOnelActivity.this,data.goods_img,R.drawable.default_image);
			vt.titleText.setText(data.goods_name);
			vt.titleText.setTextSize(16);
			vt.nowPriceText.setText(data.promote_price);
			// Sets the paint's flags outright, so the original price is always drawn struck
			// through and anti-aliased.
			vt.firstPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
			vt.firstPriceText.setText(data.shop_price);
			
			// The discount is shown followed by the 折 suffix, and the buyer count by "人购买".
			vt.discountText.setText(data.goods_discount+"折");
			vt.buyerCountText.setText(data.people_buy+" 人购买");
			
			// A goods_today_type outside 1 to 4 leaves map_type at 0. The icon is then cleared,
			// so a recycled row does not keep the previous item's image.
			if(map_type!=0){
				vt.typeImage.setImageResource(map_type);
			}else{
				vt.typeImage.setImageDrawable(null);
			}
			
			// goods_number is compared as text: only exactly "0" shows the sold-out labels, and
			// any other value, null included, hides them.
			if(!"0".equals(data.goods_number)){
				vt.bagText.setVisibility(View.GONE);
				vt.endText.setVisibility(View.GONE);
			}else{
				vt.bagText.setVisibility(View.VISIBLE);
				vt.endText.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
		class ViewTemp{
			WebImageView goodsImage;
			TextView endText;
			TextView titleText;
			TextView nowPriceText;
			TextView firstPriceText;
			TextView discountText;
			TextView buyerCountText;
			TextView bagText;
			ImageView typeImage;
			TimeClockTextView tctv;
		}
	}

	/**
	 * Builds a new popup each call, with five sort entries, each paired with an icon by index, and
	 * shows it below view c.
	 */
	private void showOrderPopUp(View c) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		// This local list shadows the lv field, so the goods list is not touched here.
		ListView lv = new ListView(this);
		String[] value = new String[] { "人气最高", "价格最低", "价格最高", "销量最高",
				"折扣最低" };

		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();

		// i follows the position in value so the switch can give each entry its matching order_*
		// icon.
		int i = 0;
		int map_type = R.drawable.order_one;
		for (String str : value) {
			switch (i) {
			case 0:
				map_type = R.drawable.order_one;
				break;
			case 1:
				map_type = R.drawable.order_two;
				break;
			case 2:
				map_type = R.drawable.order_three;
				break;
			case 3:
				map_type = R.drawable.order_four;
				break;
			case 4:
				map_type = R.drawable.order_five;
				break;
			}
			HashMap<String, Object> map = new HashMap<String, Object>();

			map.put("ItemImage", map_type);
			map.put("ItemTitle", str);
			listItem.add(map);

			i++;
		}
		lv.setDivider(getResources().getDrawable(R.drawable.custom_tab_indicator_divider));
		lv.setDividerHeight(1);
		SimpleAdapter mSimpleAdapter = new SimpleAdapter(this, listItem,
				R.layout.poplistview_item, new String[] { "ItemImage",
						"ItemTitle" }, new int[] {
						R.id.poplistview_item_imageview,
						R.id.poplistview_item_textview });
		lv.setAdapter(mSimpleAdapter);
		lv.setPadding(0, 25, 0, 0);
		layout.addView(lv);
		
		popupListWindow = new PopupWindow(layout);
		// Width is four-ninths of the screen using integer division; for a 1080-pixel screen that
		// is 360 + 120 = 480.
		popupListWindow.setWidth(width / 3 +width / 9);
		popupListWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// With focus, outside touch and a background drawable set, a touch outside the popup
		// closes it.
		popupListWindow.setFocusable(true);
		popupListWindow.setOutsideTouchable(true);
		popupListWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.custom_tab_indicator_unselected_pressed));

		popupListWindow.showAsDropDown(c);

		// Every position only dismisses the popup; no sort order is applied to the goods list.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				if (position == 0) {
					popupListWindow.dismiss();
				}
				if (position == 1) {
					popupListWindow.dismiss();
				}
				if (position == 2) {
					popupListWindow.dismiss();
				}
				if (position == 3) {
					popupListWindow.dismiss();
				}
				if (position == 4) {
					popupListWindow.dismiss();
				}
			}
		});
		
	}
}
