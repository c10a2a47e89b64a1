/*
 * Posts an empty request to home/data and, on reply, replaces categorygoodsList with the single
 * TEMPCATEGORYGOODS parsed from the data object; playersList and simplegoodsList are not touched
 * by this class.
 */
package com.braneza.ecmobile.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.ecmobile.protocol.SIMPLEGOODS;
import com.braneza.ecmobile.protocol.TEMPCATEGORYGOODS;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home page's data: the brands and the hourly deals, kept as one TEMPCATEGORYGOODS.
 */
public class HomeModel extends BaseModel {

	public ArrayList<SIMPLEGOODS> playersList = new ArrayList<SIMPLEGOODS>();
	public ArrayList<SIMPLEGOODS> simplegoodsList = new ArrayList<SIMPLEGOODS>();
	public ArrayList<TEMPCATEGORYGOODS> categorygoodsList = new ArrayList<TEMPCATEGORYGOODS>();

	public HomeModel(Context context) {
		super(context);
	}

	public void fetchCategoryGoods() {
		post("home/data", new HashMap<String, Object>());
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Only a reply holding a data object replaces the list, so a failed or empty reply leaves
		// the last home data in place while the listeners are still called.
		if (jo != null && jo.optJSONObject("data") != null) {
			categorygoodsList.clear();
			categorygoodsList.add(TEMPCATEGORYGOODS.fromJson(jo.optJSONObject("data")));
		}
		super.OnMessageResponse(url, jo, status);
	}
}
