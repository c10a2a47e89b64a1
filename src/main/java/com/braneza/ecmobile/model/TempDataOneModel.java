package com.braneza.ecmobile.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.ecmobile.protocol.TEMPDATAONEITEM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The goods of one list (a brand's, or the phones'), in the order asked for.
 */
public class TempDataOneModel extends BaseModel {

	public ArrayList<TEMPDATAONEITEM> regionsList0 = new ArrayList<TEMPDATAONEITEM>();

	public TempDataOneModel(Context context) {
		super(context);
	}

	/**
	 * order 0 keeps the server's order; 1 to 5 are the sort menu's entries.
	 */
	public void region(int id, String type, int order) {
		Map<String, Object> params = new HashMap<String, Object>();
		// id, type and order go to the server unchanged.
		params.put("id", id);
		params.put("type", type);
		params.put("order", order);
		post("goods/region", params);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// The list is replaced only when a reply came; without one the last goods stay, yet
		// listeners are still told.
		if (jo != null) {
			regionsList0.clear();
			JSONArray data = jo.optJSONArray("data");
			// A missing "data" array leaves the list empty.
			for (int i = 0; data != null && i < data.length(); i++) {
				regionsList0.add(TEMPDATAONEITEM.fromJson(data.getJSONObject(i)));
			}
		}
		super.OnMessageResponse(url, jo, status);
	}
}
