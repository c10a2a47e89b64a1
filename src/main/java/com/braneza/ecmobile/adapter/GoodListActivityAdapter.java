/*
 * Shows a flat list of goods two per row: the row count is half the list rounded up, and each row
 * view, a TwoGoodItemCell, gets the slice of one or two goods that belongs to it. getView reuses a
 * recycled row when the list passes one in, keeps the holder in the view tag, records the row
 * position on the holder and then calls bindData to fill the row.
 */
package com.braneza.ecmobile.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.braneza.BeeFramework.adapter.BeeBaseAdapter;
import com.braneza.ecmobile.component.TwoGoodItemCell;
import com.braneza.ecmobile.protocol.SIMPLEGOODS;
import com.myfsix.ecmobile.R;

import java.util.ArrayList;
import java.util.List;

public class GoodListActivityAdapter extends BeeBaseAdapter{
	
	public GoodListActivityAdapter(Context context, ArrayList dataList) {
		super(context, dataList);
	}

	@Override
	public int getCount() {
		// Rounds up so an odd last item still gets its own row: 5 goods give 2 + 1 = 3 rows.
		return dataList.size()%2>0?dataList.size()/2+1:dataList.size()/2;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}
	
	@Override
	public int getItemViewType(int position) {
		return 1;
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
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder holder) {

		// Counts the items left from this row's first index. For 5 goods at row 2 this is 1, so
		// the slice is subList(4, 5) and the cell shows a single good.
		int distance = dataList.size() - position * 2;
		int i = distance < 2 ? distance : 2;
		
		List<SIMPLEGOODS> itemList = dataList.subList(position * 2, position * 2 + i);
		((TwoGoodItemCell)cellView).bindData(itemList);
		return null;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.two_good_item, null);
	}
	
	@Override
	protected BeeCellHolder createCellHolder(View cell) {
		return new BeeCellHolder();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BeeCellHolder holder = null;
		if ( convertView == null ) {
			convertView = createCellView();
			holder = createCellHolder(convertView);
			if( holder != null )
			{
				convertView.setTag(holder);
			}
		}
		else {
			holder = (BeeCellHolder) convertView.getTag();
			if( holder==null)
			{
				Log.v("lottery", "error");
			}
			else
			{
				Log.d("myf6","last position"+holder.position+"    new position"+position+"\n");
			}
		}
		if (holder != null) {
			holder.position = position;
		}
		bindData(position, convertView, parent, holder);
		return convertView;
	}
}
