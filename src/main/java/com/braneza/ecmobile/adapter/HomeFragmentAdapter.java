/*
 * Builds the home screen list from a HomeModel, which also supplies the base data list. Only two
 * rows are reported, and each row gets its own view type so the list never hands one row's view to
 * the other. Both rows are TempListViews fed with the first category entry: row 0 uses the goods
 * layout and row 1 the group-goods layout, and each is sized to the measured height of its
 * content. The section helpers split positions into hot-selling pairs, category rows and the rest.
 */
package com.braneza.ecmobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.braneza.BeeFramework.adapter.BeeBaseAdapter;
import com.braneza.ecmobile.component.CategorySellingCell;
import com.braneza.ecmobile.component.HotSellingCell;
import com.braneza.ecmobile.component.TempListView;
import com.braneza.ecmobile.model.HomeModel;
import com.braneza.ecmobile.protocol.SIMPLEGOODS;
import com.myfsix.ecmobile.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentAdapter extends BeeBaseAdapter {

	private HomeModel dataModel;

	protected static final int TYPE_HOTSELL = 0;

	protected static final int TYPE_CATEGORYSELL = 1;

	protected static final int TYPE_HELPSELL = 2;

	private boolean loaded = false;
	
	Handler mHandler;

	public HomeFragmentAdapter(Context context, ArrayList dataList) {
		super(context, dataList);
	}

	public HomeFragmentAdapter(Context context, HomeModel dataModel, Handler mainhandler) {
		super(context, dataModel.playersList);
		this.dataModel = dataModel;
		mHandler = mainhandler;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		return null;
	}

	@Override
	public int getViewTypeCount() {
		// Any value at least as large as getCount works here, because getItemViewType returns the
		// position itself.
		return 1000;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	public int getItemViewRealType(int position) {
		// With h = ceil(simplegoods / 2) pair rows, positions below h are hot-selling and the next
		// categorygoodsList.size() positions are category rows. The rest fall into the third type,
		// so 5 goods and 2 categories give hot 0–2, category 3–4 and others from 5.
		return position < (int) Math.ceil(dataModel.simplegoodsList.size()*1.0/2.0) ? TYPE_HOTSELL
				: position < (int) Math.ceil(dataModel.simplegoodsList.size()*1.0/2.0) + dataModel.categorygoodsList.size() ? TYPE_CATEGORYSELL : TYPE_HELPSELL;
	}

	@Override
	public long getItemId(int position) {
		// Returns the offset inside the position's section, using the same split as
		// getItemViewRealType. With 5 goods and 2 categories, position 4 gives 1 and position 6
		// gives 1.
		return position < (int) Math.ceil(dataModel.simplegoodsList.size()*1.0/2.0) ? position : position < (int) Math.ceil(dataModel.simplegoodsList.size()*1.0/2.0)
				+ dataModel.categorygoodsList.size() ? position - (int) Math.ceil(dataModel.simplegoodsList.size()*1.0/2.0) : position - (int) Math.ceil(dataModel.simplegoodsList.size()*1.0/2.0)
				- dataModel.categorygoodsList.size();
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			BeeCellHolder holder) {

		return null;
	}

	@Override
	public View createCellView() {

		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < 2) {
			// A recycled TempListView is returned as it is, so its adapter and height are set only
			// when the row view is first built.
			if (convertView == null || convertView.getClass() != TempListView.class) {
				boolean isDefault = true;	
				TempListView tlv = new TempListView(mContext,mHandler);
				if (position == 0) {
					isDefault = false;
				}
				if (dataModel.categorygoodsList.size() > 0) {
					tlv.setTempAdapter(isDefault, dataModel.categorygoodsList.get(0));
				}
				int bottom = 0;
				int counts = 0;
				if (tlv.getTempAdapter() != null) {
					counts = tlv.getTempAdapter().getCount();
					int totalHeight = 0;
					int len = tlv.getTempAdapter().getCount();
					for (int i = 0; i < len; i++) {
						View listItem = tlv.getTempAdapter().getView(i, null, tlv);
						listItem.measure(0, 0); // 计算子项View 的宽高
						totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
					}
					bottom = totalHeight;
				}
				// The height is all measured rows, plus the dividers between them, plus 100 px.
				// Three 200 px rows with a 2 px divider give 600 + 4 + 100 = 704.
				AbsListView.LayoutParams layoutParam = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						(counts - 1) * tlv.getDividerHeight() + bottom + 100);
				tlv.setLayoutParams(layoutParam);
				convertView = tlv;
			} 
			
		
		}else if (getItemViewRealType(position) == TYPE_HOTSELL) {
			if (convertView == null || convertView.getClass() != HotSellingCell.class) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.hotselling_cell, null);
				int distance = dataModel.simplegoodsList.size() - position * 2;
				int i = distance < 2 ? distance : 2;
				List<SIMPLEGOODS> itemList = dataModel.simplegoodsList.subList(position * 2, position * 2 + i);
				((HotSellingCell) convertView).bindData(itemList);
			} 
		
		} else if (TYPE_CATEGORYSELL == getItemViewRealType(position)) {
			if (convertView == null || convertView.getClass() != CategorySellingCell.class) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.categoryselling_cell, null);
			} 
			
		}
		return convertView;
	}
}
