package com.braneza.ecmobile.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.fragment.BaseFragment;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.ecmobile.adapter.HomeFragmentAdapter;
import com.braneza.ecmobile.model.HomeModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home tab: the brands and the hourly deals from the server's home data.
 */
public class HomeFragment extends BaseFragment implements BusinessResponse {

	/** Screen width, set in onCreate; the brand pictures are sized from it. */
	public static int width;

	private HomeModel homeModel;
	private ListView homeList;
	private Handler mainhandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager wm = getActivity().getWindowManager();
		// Set in onCreate, before onCreateView, so the width is known before any brand picture is
		// sized.
		width = wm.getDefaultDisplay().getWidth();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		homeList = new ListView(getActivity());
		// A new model each time the view is made, so returning to the tab fetches the home data
		// again.
		homeModel = new HomeModel(getActivity());
		// Added before the fetch so the reply always finds this listener.
		homeModel.addResponseListener(this);
		homeModel.fetchCategoryGoods();
		return homeList;
	}

	/**
	 * A new adapter on every reply, even when jo is null.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// The list's own context is the activity it was made in, even if the tab has been left since.
		homeList.setAdapter(new HomeFragmentAdapter(homeList.getContext(), homeModel, mainhandler));
	}
}
