package com.braneza.ecmobile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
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
import com.braneza.BeeFramework.fragment.BaseFragment;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.WebImageView;
import com.braneza.Zxing.CaptureActivity;
import com.braneza.ecmobile.activity.GoodDetailActivity;
import com.braneza.ecmobile.activity.ShopNotifyActivity;
import com.braneza.ecmobile.component.TimeClockTextView;
import com.braneza.ecmobile.model.MsgModel;
import com.braneza.ecmobile.model.TempDataOneModel;
import com.braneza.ecmobile.protocol.TEMPDATAONEITEM;
import com.myfsix.ecmobile.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合约机
 */
public class TempDPhoneFragment extends BaseFragment implements BusinessResponse,XListView.IXListViewListener{

	private TextView title;
	private ImageView back,return_top;
	
	private TextView headUnreadTextView;
	
	private MsgModel msgModel;
	
	XListView xlv;
	
	Handler mainhandler=new Handler();
	
	
	TempDataOneModel tdo;
	TempDataOneListViewAdapter tAdapter;
	
	
	PopupWindow popupWindow,popupListWindow;
	public static int width;
	public static int height;
	
	
	private ImageView title_left_button;
	
	private LinearLayout title_right_button,top_order_button;
	
	ArrayList<TEMPDATAONEITEM> datasource=new ArrayList<TEMPDATAONEITEM>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View mainView = inflater.inflate(R.layout.tempdateone_detail_list, null);
		
		title = (TextView)mainView.findViewById(R.id.top_view_text);
		title.setText("合约机");
		back = (ImageView) mainView.findViewById(R.id.top_view_back);
		
		
		back.setVisibility(View.GONE);
		headUnreadTextView = (TextView) mainView.findViewById(R.id.head_unread_num);
		
		
		tAdapter=new TempDataOneListViewAdapter();
		xlv = (XListView) mainView.findViewById(R.id.good_detail_list);
		xlv.setAdapter(tAdapter) ;
		// Paging is off, so onLoadMore is never needed and the list holds only one page.
		xlv.setPullLoadEnable(false);
		xlv.setPullRefreshEnable(true);
		xlv.setXListViewListener(this,1);
		xlv.setRefreshTime();
		
		tdo=new TempDataOneModel(getActivity());
		tdo.addResponseListener(this);
		// The first load uses 711, "contract_machine" and 0. onRefresh repeats the same call.
		tdo.region(711,"contract_machine",0);
		
		
		return_top = (ImageView) mainView.findViewById(R.id.return_top);
		return_top.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(xlv!=null){
					xlv.setSelection(0);
				}else{
					Toast.makeText(getActivity(), "网络延迟", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
		
		if(xlv!=null){
			xlv.setOnScrollListener(new AbsListView.OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// The return-to-top button shows only once the first row has scrolled out of
					// the top position.
					if(firstVisibleItem==0){
						return_top.setVisibility(View.GONE);
					}else{
						return_top.setVisibility(View.VISIBLE);
					}
				}
			});
		}
		
		// 左上角菜单：扫一扫、通知
		title_left_button = (ImageView)mainView.findViewById(R.id.top_left_button);
		title_left_button.setVisibility(View.VISIBLE);
		title_left_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPopUp(v);
			}
		});
		
		// The shared MsgModel instance is reused when one exists, so the unread count is kept
		// across screens.
		if(MsgModel.getInstance()==null){
			msgModel = new MsgModel(getActivity());
		}else{
			msgModel = MsgModel.getInstance();
		}
		msgModel.addResponseListener(this);
		msgModel.getUnreadMessageCount();
		
		title_right_button = (LinearLayout) mainView.findViewById(R.id.top_right_button);
		title_right_button.setVisibility(View.GONE);
		
		top_order_button=(LinearLayout)mainView.findViewById(R.id.top_order_button);
		top_order_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showOrderPopUp(top_order_button);
			}
		});
		
		return mainView;
	}

	
	@Override
	public void onRefresh(int id) {
		// The id from the listener is not used. This view registered with id 1.
		tdo.region(711,"contract_machine",0);
	}

	@Override
	public void onLoadMore(int id) {
	}

	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Ends the pull-to-refresh header no matter which request answered.
		xlv.setRefreshTime();
		xlv.stopRefresh();
				
		// Any response from either tdo or msgModel lands here, because both register this fragment
		// as listener. Each one rebuilds the rows from tdo.regionsList0, replacing the old rows
		// rather than appending to them, and shows the unread count in the badge, hidden at 0.
		datasource.clear();
		for(int i=0;i<tdo.regionsList0.size();i++){
			datasource.add(tdo.regionsList0.get(i));
		}
		
		tAdapter.notifyDataSetChanged();
		headUnreadTextView.setText(msgModel.unreadCount+"");
		headUnreadTextView.setVisibility(msgModel.unreadCount==0?View.GONE:View.VISIBLE);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager wm = getActivity().getWindowManager();
		// The static width and height are set here, before onCreateView, and both popups size
		// themselves from them. Every instance of the fragment overwrites the shared values.
		width = wm.getDefaultDisplay().getWidth(); 
		height = wm.getDefaultDisplay().getHeight();
	
	}
	

	
	@Override
	public void onStop() {
		super.onStop();
		// Only the scan/notify popup is closed here. The sort popup closes itself when an item is
		// picked, or in onDestroyView.
		if(popupWindow != null){
			if(popupWindow.isShowing()){
				popupWindow.dismiss();
			}
		}
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		msgModel.removeResponseListener(this);
		if(popupListWindow != null && popupListWindow.isShowing()){
			popupListWindow.dismiss();
		}
	}
	
	private void showPopUp(View anchor) {
		Activity mActivity = getActivity();
		LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
		ListView lv = new ListView(mActivity);
		
		String value[] = new String[]{"扫一扫","通    知"};
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		int i=0;
		for(String str:value){
			int itemImg = R.drawable.takecode;
			// i follows the position in value, so entry 0 gets the scan icon and entry 1 gets the
			// notify icon. The default matches case 0.
			switch(i){
			case 0:
				itemImg = R.drawable.takecode;
				break;
			case 1:
				itemImg = R.drawable.notify;
				break;
			}
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", itemImg);
			map.put("ItemTitle", str);
			listItem.add(map);
			i += 1;
		}
		lv.setDivider(getResources().getDrawable(R.drawable.custom_tidr));
		lv.setDividerHeight(1);
		SimpleAdapter mSimpleAdapter = new SimpleAdapter(mActivity, listItem,
				R.layout.poplistview_item, new String[] { "ItemImage", "ItemTitle" }, new int[] {
					R.id.poplistview_item_imageview, R.id.poplistview_item_textview });
		lv.setAdapter(mSimpleAdapter);
		lv.setPadding(0, 0, 0, 0);
		layout.addView(lv);
		popupWindow = new PopupWindow(layout);
		// Integer division. For example, width 1080 gives 1080/4 + 1080/9 = 270 + 120 = 390 px.
		popupWindow.setWidth(width/4+width/9);
	    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	    
		// 加上下面两句代码用户可以通过back键退出
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// 点击空白处时，隐藏掉pop窗口
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_tab_indicator_unselected_pressed));

	
        popupWindow.showAsDropDown(anchor);
        
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(position==0){
					Intent intent = new Intent(TempDPhoneFragment.this.getActivity(), CaptureActivity.class);
					startActivity(intent);	
				}
				if(position==1){
					// The unread count is cleared locally and the badge is hidden before the
					// notification screen opens.
					msgModel.unreadCount = 0;
					headUnreadTextView.setVisibility(View.GONE);
					Intent intent = new Intent(TempDPhoneFragment.this.getActivity(), ShopNotifyActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
				}
					
				}
		});
        
	}



	private void showOrderPopUp(View anchor) {
		Activity mActivity = getActivity();
		LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
		ListView lv = new ListView(mActivity);
		
		String value[] = new String[]{"人气最高","价格最低","价格最高","销量最高","折扣最低"};
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		int i=0;
		for(String str:value){
			int itemImg = R.drawable.order_one;
			// Icons order_one..order_five follow the five sort labels in order.
			switch(i){
			case 0:
				itemImg = R.drawable.order_one;
				break;
			case 1:
				itemImg = R.drawable.order_two;
				break;
			case 2:
				itemImg = R.drawable.order_three;
				break;
			case 3:
				itemImg = R.drawable.order_four;
				break;
			case 4:
				itemImg = R.drawable.order_five;
				break;
			}
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", itemImg);
			map.put("ItemTitle", str);
			listItem.add(map);
			i += 1;
		}
		lv.setDivider(getResources().getDrawable(R.drawable.custom_tidr));
		lv.setDividerHeight(1);
		SimpleAdapter mSimpleAdapter = new SimpleAdapter(mActivity, listItem,
				R.layout.poplistview_item, new String[] { "ItemImage", "ItemTitle" }, new int[] {
					R.id.poplistview_item_imageview, R.id.poplistview_item_textview });
		lv.setAdapter(mSimpleAdapter);
		lv.setPadding(0, 0, 0, 0);
		layout.addView(lv);
		popupListWindow = new PopupWindow(layout);
		// Wider than the scan/notify menu. For example, width 1080 gives 360 + 120 = 480 px.
		popupListWindow.setWidth(width/3+width/9);
		popupListWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	    
		// 加上下面两句代码用户可以通过back键退出
		popupListWindow.setFocusable(true);
		popupListWindow.setOutsideTouchable(true);
		// 点击空白处时，隐藏掉pop窗口
		popupListWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_tab_indicator_unselected_pressed));

	
        popupListWindow.showAsDropDown(anchor);
        
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The menu position maps to the last argument of region: positions 0..4 send 1..5.
				// The initial load and pull-to-refresh send 0.
				if(position==0){
					if(xlv!=null){
						xlv.setSelection(0);
					}else{
						Toast.makeText(getActivity(), "网络延迟", Toast.LENGTH_SHORT).show();
					}
					// The list is first scrolled back to row 0, so the newly ordered result is
					// seen from the top. The popup closes after the request is sent.
					tdo.region(711,"contract_machine",1);	
					popupListWindow.dismiss();
				}
				if(position==1){
					if(xlv!=null){
						xlv.setSelection(0);
					}else{
						Toast.makeText(getActivity(), "网络延迟", Toast.LENGTH_SHORT).show();
					}
					tdo.region(711,"contract_machine",2);
					popupListWindow.dismiss();
				}
				if(position==2){
					if(xlv!=null){
						xlv.setSelection(0);
					}else{
						Toast.makeText(getActivity(), "网络延迟", Toast.LENGTH_SHORT).show();
					}
					tdo.region(711,"contract_machine",3);
					popupListWindow.dismiss();
				}
				
				if(position==3){
					if(xlv!=null){
						xlv.setSelection(0);
					}else{
						Toast.makeText(getActivity(), "网络延迟", Toast.LENGTH_SHORT).show();
					}
					tdo.region(711,"contract_machine",4);	
					popupListWindow.dismiss();
				}
				if(position==4){
					if(xlv!=null){
						xlv.setSelection(0);
					}else{
						Toast.makeText(getActivity(), "网络延迟", Toast.LENGTH_SHORT).show();
					}
					tdo.region(711,"contract_machine",5);
					popupListWindow.dismiss();
				}
				
				}
		});
        
	}
	
	
	/*
	 * 填充适配
	 */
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
					
			// Rows are bound straight from datasource by position. getItem and getItemId do not
			// expose them.
			final TEMPDATAONEITEM data = datasource.get(position);
			ViewTemp vt;
			if (convertView == null) {
				vt = new ViewTemp();
				
				LinearLayout header = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.tempdefaultlistview_item, null);
				header.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.WRAP_CONTENT));
				vt.goodsImage = (WebImageView) header.findViewById(R.id.tempdefaultlistview_item_webimageview);
				
				vt.endText = (TextView) header.findViewById(R.id.tempdefaultlistview_item_end);
				vt.titleText = (TextView) header.findViewById(R.id.tempdefaultlistview_item_title);
				vt.nowPriceText = (TextView) header.findViewById(R.id.tempdefaultlistview_item_nowprice);
				vt.firstPriceText = (TextView) header.findViewById(R.id.tempdefaultlistview_firstprice);
				vt.discountText = (TextView) header.findViewById(R.id.tempdefaultlistview_item_discount);
				vt.buyerCountText = (TextView) header.findViewById(R.id.tempdefaultlistview_buyercount);
				vt.bagText = (TextView) header.findViewById(R.id.tempdefaultlistview_item_bag);
				
				vt.tctv = (TimeClockTextView) header.findViewById(R.id.tempdefaultlistview_losttime);
				
				vt.typeImage = (ImageView) header.findViewById(R.id.tempdefaultlistview_item_type);
				
				
				convertView = header;

				// The holder is stored on the row, so recycled rows skip the findViewById lookups.
				convertView.setTag(vt);
			}
			else {
				vt = (ViewTemp) convertView.getTag();
			}
			
			// Every bind counts down to the end of the row's current item, and hides the countdown
			// of an item without an endTime.
			vt.tctv.setVisibility(data.endTime!=0?View.VISIBLE:View.GONE);
			if(data.endTime!=0){
				vt.tctv.startTime(mainhandler, data.startTime, data.endTime);
			}
			
			int imageId=0;
			// Only types 1..4 have a badge. For any other value imageId stays 0, and the view's
			// image is cleared.
			switch(data.goods_today_type){
			case 1:
				imageId=R.drawable.a1;
				break;
			case 2:
				imageId=R.drawable.a2;
				break;
			case 3:
				imageId=R.drawable.a3;
				break;
			case 4:
				imageId=R.drawable.a4;
				break;
			}
			if(imageId!=0){
				vt.typeImage.setImageResource(imageId);
			}else{
				vt.typeImage.setImageDrawable(null);
			}
			
			// The listener is set again on every bind, so a recycled row opens the goods_id of the
			// item it now shows.
			convertView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(TempDPhoneFragment.this.getActivity(), GoodDetailActivity.class);
					intent.putExtra("good_id", data.goods_id);
					startActivity(intent);
				}
			});
			
			vt.goodsImage.setImageWithURL(TempDPhoneFragment.this.getActivity(), data.goods_img, R.drawable.default_image);
			vt.titleText.setText(data.goods_name);
			// The size is applied on every bind, which overrides the size set in the layout.
			vt.titleText.setTextSize(16);//设置字体大小
			
			vt.nowPriceText.setText(data.shop_price);
			
			// setFlags replaces all paint flags with strike-through and anti-aliasing, so the
			// market price is drawn crossed out.
			vt.firstPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
			vt.firstPriceText.setText(data.market_price);
			
			// For example, a discount of 8.5 shows as "8.5折".
			vt.discountText.setText(data.goods_discount+"折");
			
			vt.buyerCountText.setText(data.people_buy + " 人购买");
			
			// Both labels appear only when goods_number is exactly the string "0". Any other
			// value, including null, hides them.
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
			ImageView typeImage;
			TextView endText;
			TextView titleText;
			TextView nowPriceText;
			TextView firstPriceText;
			TextView discountText;
			TextView buyerCountText;
			TextView bagText;
			TimeClockTextView tctv;
			WebImageView goodsImage;
			
		}
	}
}
