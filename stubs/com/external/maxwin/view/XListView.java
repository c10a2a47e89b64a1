/*
 * Stand-in for the XListView pull-to-refresh list, which no registry serves. A ListView whose pull
 * down from the top asks its listener to refresh, once until stopRefresh(); it draws no header.
 */
package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class XListView extends ListView {

	/** How far, in pixels, a pull from the top must travel to start a refresh. */
	private static final int PULL_DISTANCE = 60;

	private IXListViewListener mListener;
	private int mId;
	private boolean mEnablePullRefresh = true;
	private boolean mRefreshing;
	private float mPullStartY = -1;

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		// Loading more at the bottom is not offered by this stand-in; every caller switches it off.
	}

	public void setXListViewListener(IXListViewListener listener, int id) {
		mListener = listener;
		mId = id;
	}

	public void setRefreshTime() {
		// The stand-in has no header to show the last refresh time in.
	}

	public void stopRefresh() {
		mRefreshing = false;
	}

	/** Watches every touch, also those that the rows take, for a pull down from the top. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mPullStartY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A pull counts only from where the list stands at its top.
			if (!atTop()) {
				mPullStartY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mPullStartY >= 0 && atTop() && ev.getY() - mPullStartY > PULL_DISTANCE
					&& mEnablePullRefresh && !mRefreshing && mListener != null) {
				mRefreshing = true;
				mListener.onRefresh(mId);
			}
			mPullStartY = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			mPullStartY = -1;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean atTop() {
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	public interface IXListViewListener {
		public void onRefresh(int id);

		public void onLoadMore(int id);
	}
}
