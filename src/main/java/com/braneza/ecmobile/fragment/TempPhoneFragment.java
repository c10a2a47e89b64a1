package com.braneza.ecmobile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.external.maxwin.view.XListView.IXListViewListener;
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
 * Shows the "contract_machine" goods list from TempDataOneModel with pull-to-refresh, plus two
 * pop-up menus in the title bar. This fragment is the response listener for both TempDataOneModel
 * and MsgModel.
 */
public class TempPhoneFragment extends BaseFragment implements BusinessResponse, IXListViewListener {

	TempDataOneModel tdo;

	XListView xlv;
	Handler mainhandler = new Handler();

	ArrayList<TEMPDATAONEITEM> datasource = new ArrayList<TEMPDATAONEITEM>();
	TempDataOneListViewAdapter tAdapter;

	/**
	 * Screen size, set in onCreate and used to size the pop-up menus. Both stay 0 until the first
	 * onCreate runs.
	 */
	public static int width;
	public static int height;

	PopupWindow popupWindow;
	PopupWindow popupListWindow;

	private LinearLayout top_order_button;// 排序
	private LinearLayout title_right_button;
	private ImageView title_left_button;
	private TextView headUnreadTextView;
	private MsgModel msgModel;
	private ImageView back;

	private TextView title;
	private ImageView return_top;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View mainView = inflater.inflate(R.layout.tempdateone_detail_list, null);

		title = (TextView) mainView.findViewById(R.id.top_view_text);
		title.setText("手机");

		back = (ImageView) mainView.findViewById(R.id.top_view_back);
		back.setVisibility(View.GONE);

		headUnreadTextView = (TextView) mainView.findViewById(R.id.head_unread_num);

		tAdapter = new TempDataOneListViewAdapter();
		xlv = (XListView) mainView.findViewById(R.id.good_detail_list);
		xlv.setAdapter(tAdapter);
		xlv.setPullLoadEnable(false);
		xlv.setPullRefreshEnable(true);
		xlv.setXListViewListener(this, 1);
		xlv.setRefreshTime();
		tdo = new TempDataOneModel(getActivity());
		tdo.addResponseListener(this);
		// First load uses sort value 0. The order menu sends 1 to 5.
		tdo.region(712, "contract_machine", 0);

		return_top = (ImageView) mainView.findViewById(R.id.return_top);
		return_top.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (xlv != null) {
					xlv.setSelection(0);
				} else {
					Toast.makeText(getActivity(), "网络延迟", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Scroll listener that shows the return-to-top button once the list has scrolled.
		if (xlv != null) {
			xlv.setOnScrollListener(new OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// The return-to-top button is hidden only while the first row is the top
					// visible row.
					if (firstVisibleItem == 0) {
						return_top.setVisibility(View.GONE);
					} else {
						return_top.setVisibility(View.VISIBLE);
					}
				}
			});
		}

		title_left_button = (ImageView) mainView.findViewById(R.id.top_left_button);
		title_left_button.setVisibility(View.VISIBLE);
		title_left_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopUp(v);
			}
		});

		// Reuses the shared MsgModel instance when one exists, so the unread count comes from the
		// same model the rest of the app uses.
		if (MsgModel.getInstance() == null) {
			msgModel = new MsgModel(getActivity());
		} else {
			msgModel = MsgModel.getInstance();
		}
		msgModel.addResponseListener(this);
		// The reply reaches OnMessageResponse, because this fragment was added as a listener just
		// above.
		msgModel.getUnreadMessageCount();

		title_right_button = (LinearLayout) mainView.findViewById(R.id.top_right_button);
		title_right_button.setVisibility(View.GONE);
		top_order_button = (LinearLayout) mainView.findViewById(R.id.top_order_button);
		top_order_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showOrderPopUp(top_order_button);
			}
		});

		return mainView;
	}

	/**
	 * Pull-to-refresh always reloads with sort value 0, so a refresh drops any order picked from
	 * the menu.
	 */
	@Override
	public void onRefresh(int id) {
		tdo.region(712, "contract_machine", 0);

	}

	@Override
	public void onLoadMore(int id) {

	}

	/**
	 * Called for every response from both models, whatever the url, so an unread-count reply also
	 * stops the refresh and copies the goods list again. The badge shows the unread count, and
	 * hides at 0.
	 */
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		xlv.setRefreshTime();
		xlv.stopRefresh();
		// Clears and then copies, so the adapter shows exactly what is in regionsList0. An empty
		// model list leaves the screen empty.
		datasource.clear();

		for (int i = 0; i < tdo.regionsList0.size(); i++) {
			datasource.add(tdo.regionsList0.get(i));
		}

		tAdapter.notifyDataSetChanged();
		headUnreadTextView.setText(msgModel.unreadCount + "");
		headUnreadTextView.setVisibility(msgModel.unreadCount == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The width and height are read here, before any pop-up can be opened, because both menus
		// compute their size from them.
		WindowManager wm = getActivity().getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Only the title pop-up is closed here. popupListWindow is closed in onDestroyView.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		msgModel.removeResponseListener(this);
		if (popupListWindow != null && popupListWindow.isShowing()) {
			popupListWindow.dismiss();
		}
	}

	private void showPopUp(View anchor) {

		Activity mActivity = getActivity();
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		ListView lv = new ListView(mActivity);

		String[] value = { "扫一扫", "通    知" };

		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		int i = 0;
		// i follows the index in value, so it selects the icon for each row. The default drawable
		// is the same as case 0.
		for (String item : value) {
			int drawable = R.drawable.takecode;
			switch (i) {
			case 0:
				drawable = R.drawable.takecode;
				break;
			case 1:
				drawable = R.drawable.notify;
				break;
			}

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", drawable);
			map.put("ItemTitle", item);
			listItem.add(map);
			i++;
		}

		lv.setDivider(getResources().getDrawable(R.drawable.custom_tidr));
		lv.setDividerHeight(1);
		SimpleAdapter mSimpleAdapter = new SimpleAdapter(mActivity, listItem, R.layout.poplistview_item, new String[] {
				"ItemImage", "ItemTitle" }, new int[] { R.id.poplistview_item_imageview, R.id.poplistview_item_textview });
		lv.setAdapter(mSimpleAdapter);
		lv.setPadding(0, 0, 0, 0);
		layout.addView(lv);

		popupWindow = new PopupWindow(layout);
		// Integer division. On a 1080-pixel-wide screen this gives 1080/4 + 1080/9 = 270 + 120 =
		// 390 px.
		popupWindow.setWidth(width / 4 + width / 9);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable, so a tap outside the pop-up closes it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_tab_indicator_unselected_pressed));
		popupWindow.showAsDropDown(anchor);

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					Intent intent = new Intent(getActivity(), CaptureActivity.class);
					startActivity(intent);
				}
				if (position == 1) {
					// Clears the local count and hides the badge before opening the notifications
					// screen.
					msgModel.unreadCount = 0;
					headUnreadTextView.setVisibility(View.GONE);
					Intent intent = new Intent(getActivity(), ShopNotifyActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			}
		});
	}

	private void showOrderPopUp(View anchor) {

		Activity mActivity = getActivity();
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		ListView lv = new ListView(mActivity);

		// The row order here fixes the sort value sent in the click handler.
		String[] value = { "人气最高", "价格最低", "价格最高", "销量最高", "折扣最低" };

		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		int i = 0;
		for (String item : value) {
			int drawable = R.drawable.order_one;
			switch (i) {
			case 0:
				drawable = R.drawable.order_one;
				break;
			case 1:
				drawable = R.drawable.order_two;
				break;
			case 2:
				drawable = R.drawable.order_three;
				break;
			case 3:
				drawable = R.drawable.order_four;
				break;
			case 4:
				drawable = R.drawable.order_five;
				break;
			}

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", drawable);
			map.put("ItemTitle", item);
			listItem.add(map);
			i++;
		}

		lv.setDivider(getResources().getDrawable(R.drawable.custom_tidr));
		lv.setDividerHeight(1);
		SimpleAdapter mSimpleAdapter = new SimpleAdapter(mActivity, listItem, R.layout.poplistview_item, new String[] {
				"ItemImage", "ItemTitle" }, new int[] { R.id.poplistview_item_imageview, R.id.poplistview_item_textview });
		lv.setAdapter(mSimpleAdapter);
		lv.setPadding(0, 0, 0, 0);
		layout.addView(lv);

		popupListWindow = new PopupWindow(layout);
		// On a 1080-pixel-wide screen this gives 360 + 120 = 480 px, wider than the title menu
		// because these labels are longer.
		popupListWindow.setWidth(width / 3 + width / 9);
		popupListWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupListWindow.setFocusable(true);
		popupListWindow.setOutsideTouchable(true);
		popupListWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_tab_indicator_unselected_pressed));
		popupListWindow.showAsDropDown(anchor);

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row position p sends sort value p + 1, and 0 is kept for the default load. Each
				// branch jumps to the top first, so the reloaded list starts at its first row.
				if (position == 0) {
					if (xlv != null) {
						xlv.setSelection(0);
					} else {
						Toast.makeText(getActivity(), "网络延迟", Toast.LENGTH_SHORT).show();
					}
					tdo.region(712, "contract_machine", 1);
					popupListWindow.dismiss();
				}
				if (position == 1) {
					if (xlv != null) {
						xlv.setSelection(0);
					} else {
						Toast.makeText(getActivity(), "网络延迟", Toast.LENGTH_SHORT).show();
					}
					tdo.region(712, "contract_machine", 2);
					popupListWindow.dismiss();
				}
				if (position == 2) {
					if (xlv != null) {
						xlv.setSelection(0);
					} else {
						Toast.makeText(getActivity(), "网络延迟", Toast.LENGTH_SHORT).show();
					}
					tdo.region(712, "contract_machine", 3);
					popupListWindow.dismiss();
				}
				if (position == 3) {
					if (xlv != null) {
						xlv.setSelection(0);
					} else {
						Toast.makeText(getActivity(), "网络延迟", Toast.LENGTH_SHORT).show();
					}
					tdo.region(712, "contract_machine", 4);
					popupListWindow.dismiss();
				}
				if (position == 4) {
					if (xlv != null) {
						xlv.setSelection(0);
					} else {
						Toast.makeText(getActivity(), "网络延迟", Toast.LENGTH_SHORT).show();
					}
					tdo.region(712, "contract_machine", 5);
					popupListWindow.dismiss();
				}
			}
		});
	}

	/**
	 * Rows are built from datasource, which is refilled only in OnMessageResponse.
	 */
	private class TempDataOneListViewAdapter extends BaseAdapter {
		public int getCount() {
			return datasource.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewTemp vt;
			// The item is read before the recycle check, so the new-view path and the
			// recycled-view path both bind the current row.
			final TEMPDATAONEITEM data = datasource.get(position);
			if (convertView == null) {
				vt = new ViewTemp();
				LinearLayout header = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.tempdefaultlistview_item, null);

				header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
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
				convertView.setTag(vt);
			} else {
				vt = (ViewTemp) convertView.getTag();
			}
			// Every bind counts down to the end of the row's current item, and hides the countdown
			// of an item without an endTime.
			vt.tctv.setVisibility(data.endTime != 0 ? View.VISIBLE : View.GONE);
			if (data.endTime != 0) {
				vt.tctv.startTime(mainhandler, data.startTime, data.endTime);
			}
			// goods_today_type values 1 to 4 pick a type icon. Any other value keeps drawable at
			// 0, and the image view is cleared.
			int drawable = 0;
			switch (data.goods_today_type) {
			case 1:
				drawable = R.drawable.a1;
				break;
			case 2:
				drawable = R.drawable.a2;
				break;
			case 3:
				drawable = R.drawable.a3;
				break;
			case 4:
				drawable = R.drawable.a4;
				break;
			}
			if (drawable != 0)
				vt.typeImage.setImageResource(drawable);
			else
				vt.typeImage.setImageDrawable(null);

			// The listener is set again on every bind so that a recycled view opens the goods of
			// its current row.
			convertView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
					intent.putExtra("good_id", data.goods_id);
					startActivity(intent);

				}
			});

			vt.goodsImage.setImageWithURL(getActivity(), data.goods_img, R.drawable.default_image);
			vt.titleText.setText(data.goods_name);
			vt.titleText.setTextSize(16);
			vt.nowPriceText.setText(data.shop_price);
			// The strike-through for the original price is set on every bind, as the view may be
			// recycled.
			vt.firstPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			vt.firstPriceText.setText(data.market_price);
			vt.discountText.setText(data.goods_discount + "折");
			vt.buyerCountText.setText(data.people_buy + " 人购买");

			// 库存为 "0" 时显示已经抢光
			if (!"0".equals(data.goods_number)) {
				vt.bagText.setVisibility(View.GONE);// 显示已经抢光
				vt.endText.setVisibility(View.GONE);
			} else {
				vt.bagText.setVisibility(View.VISIBLE);// 显示已经抢光
				vt.endText.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		class ViewTemp {
			WebImageView goodsImage;// 商品图片
			TextView endText;// 已经抢光
			TextView nowPriceText;// 现价
			TextView titleText;// 产品名称
			TextView firstPriceText;// 原价
			TextView discountText;// 折扣
			TextView buyerCountText; // 多少人购买
			TextView bagText; // 已经抢光
			TimeClockTextView tctv;
			ImageView typeImage; // 商品类型图标
		}
	}

}
