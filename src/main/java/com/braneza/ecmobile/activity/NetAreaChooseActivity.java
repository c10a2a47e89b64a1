/*
 * Lets the user pick a province and then one of its cities, and broadcasts the chosen city when
 * the screen is left. Provinces come from GoodDetailActivity.defaultAddress and are laid out two
 * per row. Tapping a province maps its name to a numeric id and asks CityModel for that province's
 * regions. The model's response rebuilds the city rows from regionsList0. Tapping a city stores
 * its id and name in shared fields. sendCityInfo broadcasts them with action "csss" on either back
 * path, but only once both fields are non-empty.
 */
package com.braneza.ecmobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.ecmobile.model.CityModel;
import com.braneza.ecmobile.protocol.CITYCODE;
import com.myfsix.ecmobile.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分站选择
 *
 */
public class NetAreaChooseActivity extends Activity {
	private Button net_back_btn;
	private LinearLayout net_province_gridview;
	private LinearLayout net_city_gridview;
	
	private ArrayList<String> provincelist;
	private ArrayList<CITYCODE> citylist;
	/**
	 * The empty string means no city has been tapped yet; sendCityInfo relies on it.
	 */
	private String cityid = "";
	private String cityname = "";
	
	CityModel cm;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.netareachoose_activty);
		net_back_btn = (Button) findViewById(R.id.net_back_btn);
		net_back_btn.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendCityInfo();
				NetAreaChooseActivity.this.finish();
				
			}
		});
		
		cm = new CityModel(NetAreaChooseActivity.this);
		cm.addResponseListener(br);
		// Only the reference is taken, so the rows are built straight from the other activity's
		// static list.
		provincelist = GoodDetailActivity.defaultAddress;
		net_province_gridview = (LinearLayout) findViewById(R.id.net_compant);
		addViewToParent(0,net_province_gridview,provincelist);
		net_city_gridview = (LinearLayout) findViewById(R.id.net_city_gridview);
	}
	
	BusinessResponse br = new BusinessResponse() {
		
		@Override
		public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
			citylist = cm.regionsList0;
			// Old rows must go first, or cities of a previously tapped province would stay below
			// the new ones.
			net_city_gridview.removeAllViews();
			addViewToParent(1,net_city_gridview,citylist);
			
		}
	};
	
	/**
	 * 修改点击背景图片
	 */
	private void updateClickBackground(ViewGroup parentview ,View v){
		// Walks two levels, rows and then the cells in each row. It resets every cell except v,
		// and casts each row to ViewGroup.
		for (int i = 0; i < parentview.getChildCount(); i++) {
			ViewGroup subview = (ViewGroup) parentview.getChildAt(i);
			for (int temp = 0; temp < subview.getChildCount(); temp++) {
				if (v != subview.getChildAt(temp)) {
					subview.getChildAt(temp).setBackgroundResource(R.drawable.background);
				}
			}
		}
	}
	
	/**
	 * 将数据添加到指定的容器里
	 * <p>type 0--> sring || 1--> CITYCODE</>
	 * @return void
	 */
	private void addViewToParent(final int type,final ViewGroup parent_view,final ArrayList datasource){
		// Steps by two so each inflated row holds entries i and i+1. With 5 entries, i takes 0, 2
		// and 4; the last row gets no second cell because 5 is not less than 5.
		for (int i = 0; i < datasource.size(); i+=2) {
			// Holds i in a final copy so the listeners can read it after the loop moves on.
			final int tempdata = i;
			LinearLayout button = (LinearLayout) LayoutInflater.from(NetAreaChooseActivity.this).inflate(R.layout.netswitch_list_item, null);
			final TextView tv = (TextView) button.findViewById(R.id.phoneswitch_listitem_one);
			tv.setText(type == 0 ? (String)datasource.get(i) : ((CITYCODE)datasource.get(i)).name);
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (type == 0) {
						// A province tap only sends a request; the city rows appear when br
						// receives the response. An unmatched name is sent as "-1".
						cm.region(getProvinceId((String)datasource.get(tempdata))+"", 0);
					}else{
						cityid = ((CITYCODE)datasource.get(tempdata)).id;
						cityname = ((CITYCODE)datasource.get(tempdata)).name;
					}
					
					// The tapped cell is skipped by updateClickBackground, so its highlight
					// survives the reset of its siblings.
					tv.setBackgroundResource(R.drawable.body_cont_bg_red);
					updateClickBackground(parent_view,tv);
				}
			});

			if ((i + 1) < datasource.size()) {
				final TextView tvone = (TextView) button.findViewById(R.id.phoneswitch_listitem_two);
				tvone.setVisibility(View.VISIBLE);
				tvone.setText(type == 0 ? (String)datasource.get(i+1) : ((CITYCODE)datasource.get(i+1)).name);
				tvone.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (type == 0) {
							cm.region(getProvinceId((String)datasource.get(tempdata+1))+"", 0);
						}else{
							cityid = ((CITYCODE)datasource.get(tempdata+1)).id;
							cityname = ((CITYCODE)datasource.get(tempdata+1)).name;
						}
						tvone.setBackgroundResource(R.drawable.body_cont_bg_red);
						updateClickBackground(parent_view,tvone);
					}
				});
			}
			parent_view.addView(button);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Same broadcast as the header back button, but here it is sent after the superclass
		// handles back.
		super.onBackPressed();
		sendCityInfo();
	}
	
	private void sendCityInfo(){
		// Tapping only a province, without a city, sends nothing.
		if (cityid.equals("") || cityname.equals("")) {
			return;
		}
		Intent intent = new Intent("csss");
		intent.putExtra("cityid",cityid);
		intent.putExtra("cityname",cityname);
		sendBroadcast(intent);
	}
	/**
	 * Maps a fixed set of province names to ids 2 to 32 by exact equality; for example "广东" gives
	 * 6. Any other string, including one with extra spaces, keeps -1.
	 */
	private int getProvinceId(String key){
		int provinceid = -1 ;
		provinceid = key.equals("北京") ? 2 
				: key.equals("安徽") ? 3
				: key.equals("福建") ? 4
				: key.equals("甘肃") ? 5
				: key.equals("广东") ? 6 
				: key.equals("广西") ? 7
				: key.equals("贵州") ? 8
				: key.equals("海南") ? 9
				: key.equals("河北") ? 10
				: key.equals("河南") ? 11 
				: key.equals("黑龙江") ? 12
				: key.equals("湖北") ? 13
				: key.equals("湖南") ? 14
				: key.equals("吉林") ? 15
				: key.equals("江苏") ? 16 
				: key.equals("江西") ? 17
				: key.equals("辽宁") ? 18
				: key.equals("内蒙古") ? 19
				: key.equals("宁夏") ? 20 
				: key.equals("青海") ? 21
				: key.equals("山东") ? 22
				: key.equals("山西") ? 23
				: key.equals("陕西") ? 24
				: key.equals("上海") ? 25 
				: key.equals("四川") ? 26
				: key.equals("天津") ? 27
				: key.equals("西藏") ? 28
				: key.equals("新疆") ? 29 
				: key.equals("云南") ? 30
				: key.equals("浙江") ? 31
				: key.equals("重庆") ? 32 :provinceid;
		return provinceid;
	}
}
