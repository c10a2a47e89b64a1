/*
 * Asks the server's city/region path for the regions of a province and, when a reply arrives,
 * rebuilds regionsList0 from its data array before telling the listeners.
 */
package com.braneza.ecmobile.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.ecmobile.protocol.CITYCODE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cities of a province, from the server.
 */
public class CityModel extends BaseModel {

	public ArrayList<CITYCODE> regionsList0 = new ArrayList<CITYCODE>();

	public CityModel(Context context) {
		super(context);
	}

	public void region(String provinceId, int type) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("province_id", provinceId);
		params.put("type", type);
		post("city/region", params);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// A null reply, as when the request fails, keeps the previous list; the listeners are
		// still told.
		if (jo != null) {
			regionsList0.clear();
			JSONArray data = jo.optJSONArray("data");
			// A missing data array leaves the list empty after the clear.
			for (int i = 0; data != null && i < data.length(); i++) {
				regionsList0.add(CITYCODE.fromJson(data.getJSONObject(i)));
			}
		}
		super.OnMessageResponse(url, jo, status);
	}
}
