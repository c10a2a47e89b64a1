/*
 * Fills a TempListView from one TEMPCATEGORYGOODS entry in one of two layouts chosen by
 * setViewType: false shows the goods list as brand banners, and true shows group_goods as timed
 * deal rows. The flag decides both getCount and getView, so it has to be set before the list first
 * asks for rows. A tapped brand row opens TempDataOnelActivity with its id. A tapped deal row
 * opens GoodDetailActivity unless its end time has passed. The shared Handler is passed to each
 * deal's countdown view.
 */
package com.braneza.ecmobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.BeeFramework.view.ToastView;
import com.braneza.BeeFramework.view.WebImageView;
import com.braneza.ecmobile.activity.GoodDetailActivity;
import com.braneza.ecmobile.activity.TempDataOnelActivity;
import com.braneza.ecmobile.component.TimeClockTextView;
import com.braneza.ecmobile.fragment.HomeFragment;
import com.braneza.ecmobile.protocol.TEMPCATEGORYGOODS;
import com.myfsix.ecmobile.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TempListViewAdapter extends BaseAdapter {

	private TEMPCATEGORYGOODS dataList;
	/**
	 * Starts false, which selects the goods layout until setViewType(true) is called.
	 */
	private boolean defaultViewLayout;
	Context mContext;
	Handler mainhandler;

	public TempListViewAdapter(Context context, TEMPCATEGORYGOODS tempcategory, Handler mainhandle) {
		mContext = context;
		dataList = tempcategory;
		mainhandler = mainhandle;
	}

	public void setViewType(boolean isdefault) {
		defaultViewLayout = isdefault;
	}

	@Override
	public int getCount() {
		if (defaultViewLayout == false) {
			return dataList.goods.size();
		} else {
			return dataList.group_goods.size();
		}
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (defaultViewLayout == false) {
			// A new row is inflated on each call, so every row's views and click listener are set
			// from scratch.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.templistview_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			TextView templistview_item_num = (TextView) convertView.findViewById(R.id.templistview_item_num);
			// Keeps only the ASCII digits of the discount text, in order, so a discount of "8.5"
			// is shown as "85".
			Pattern p = Pattern.compile("[0-9]");
			Matcher m = p.matcher(dataList.goods.get(position).discount);
			StringBuilder s = new StringBuilder();
			while (m.find()) {
				s.append(m.group());
			}
			templistview_item_num.setText(s.toString());
			TextView templistview_item_text = (TextView) convertView.findViewById(R.id.templistview_item_text);
			templistview_item_text.setText(dataList.goods.get(position).brand_name);
			TextView tuck_up = (TextView) convertView.findViewById(R.id.tuck_up);
			tuck_up.getPaint().setFakeBoldText(true);

			WebImageView wimg = (WebImageView) convertView.findViewById(R.id.templistview_item_webimageview);

			// The banner image takes HomeFragment.width across and a third of that minus 10 in
			// height, so a width of 720 gives 720 × 230.
			wimg.setLayoutParams(new FrameLayout.LayoutParams(HomeFragment.width, HomeFragment.width / 3 - 10));
			wimg.setImageWithURL(mContext, dataList.goods.get(position).brand_img, R.drawable.default_image);

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent i = new Intent(mContext, TempDataOnelActivity.class);
					// The listener captures the position, so a tap opens the brand of the row it
					// was bound to.
					i.putExtra("tempid", dataList.goods.get(position).id);
					mContext.startActivity(i);
				}
			});
		} else {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.tempdefaultlistview_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			WebImageView wimg = (WebImageView) convertView.findViewById(R.id.tempdefaultlistview_item_webimageview);
			TextView tempdefaultlistview_item_end = (TextView) convertView.findViewById(R.id.tempdefaultlistview_item_end);
			TextView tempdefaultlistview_item_title = (TextView) convertView.findViewById(R.id.tempdefaultlistview_item_title);
			TextView tempdefaultlistview_item_nowprice = (TextView) convertView.findViewById(R.id.tempdefaultlistview_item_nowprice);
			TextView tempdefaultlistview_firstprice = (TextView) convertView.findViewById(R.id.tempdefaultlistview_firstprice);
			TextView tempdefaultlistview_item_discount = (TextView) convertView.findViewById(R.id.tempdefaultlistview_item_discount);
			TextView tempdefaultlistview_buyercount = (TextView) convertView.findViewById(R.id.tempdefaultlistview_buyercount);
			TextView tempdefaultlistview_item_bag = (TextView) convertView.findViewById(R.id.tempdefaultlistview_item_bag);
			ImageView typeImage = (ImageView) convertView.findViewById(R.id.tempdefaultlistview_item_type);
			TimeClockTextView tct = (TimeClockTextView) convertView.findViewById(R.id.tempdefaultlistview_losttime);
			tct.setVisibility(View.VISIBLE);
			// start_time and end_time must be numeric strings, or Long.parseLong throws
			// NumberFormatException while the row is built.
			tct.startTime(mainhandler, Long.parseLong(dataList.group_goods.get(position).start_time), Long.parseLong(dataList.group_goods.get(position).end_time));
			wimg.setImageWithURL(mContext, dataList.group_goods.get(position).goods_img, R.drawable.default_image);
			tempdefaultlistview_item_title.setTextSize(15);
			tempdefaultlistview_item_title.setText(dataList.group_goods.get(position).goods_name);
			tempdefaultlistview_item_nowprice.setText(dataList.group_goods.get(position).promote_price);
			tempdefaultlistview_firstprice.setText(dataList.group_goods.get(position).market_price);
			// setFlags replaces the paint's flags, leaving strike-through and anti-aliasing as the
			// only ones.
			tempdefaultlistview_firstprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			tempdefaultlistview_item_discount.setText(dataList.group_goods.get(position).goods_discount + "折");
			tempdefaultlistview_buyercount.setText(dataList.group_goods.get(position).people_buy + " " + "人购买");
			int id = 0;
			// Type values 1 to 4 pick a badge drawable. Any other value leaves id at 0, and the
			// layout's own image stays.
			switch (dataList.group_goods.get(position).goods_today_type) {
			case 1:
				id = R.drawable.a1;
				break;
			case 2:
				id = R.drawable.a2;
				break;
			case 3:
				id = R.drawable.a3;
				break;
			case 4:
				id = R.drawable.a4;
				break;
			}
			if (id != 0) {
				typeImage.setImageResource(id);
			}
			// The sold-out bag and end labels show only when people_buy and goods_number compare
			// equal with ==. Otherwise both are removed from the layout.
			if (dataList.group_goods.get(position).people_buy != dataList.group_goods.get(position).goods_number) {
				tempdefaultlistview_item_bag.setVisibility(View.GONE);
				tempdefaultlistview_item_end.setVisibility(View.GONE);
			} else {
				tempdefaultlistview_item_bag.setVisibility(View.VISIBLE);
				tempdefaultlistview_item_end.setVisibility(View.VISIBLE);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					long sys = System.currentTimeMillis();
					// end_time is taken as seconds: appending "000" turns it into milliseconds,
					// and 28,800,000 ms (eight hours) is added. For example, 1000 seconds becomes
					// 1,000,000 + 28,800,000 ms.
					long endtime = Long.parseLong(dataList.group_goods.get(position).end_time + "000") + 28800000;
					// At or after that moment only a centered toast is shown, and no activity
					// starts.
					if (sys >= endtime) {
						ToastView toast = new ToastView(mContext, "商品已过期");
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						Intent i = new Intent(mContext, GoodDetailActivity.class);
						i.putExtra("good_id", dataList.group_goods.get(position).goods_id);
						mContext.startActivity(i);
					}

				}
			});
		}
		return convertView;
	}

}
