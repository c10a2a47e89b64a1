package com.braneza.ecmobile.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;
import com.braneza.ecmobile.protocol.NUMBER;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of the phone numbers of a code, and how many numbers match in all.
 */
public class NumberModel extends BaseModel {

	public int count;
	public ArrayList<NUMBER> regionsList0 = new ArrayList<NUMBER>();

	public NumberModel(Context context) {
		super(context);
	}

	/**
	 * Asks for page of the numbers of code, only those holding search when it is given.
	 */
	public void region(String code, int type, String page, String search, int set_meal) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("code", code);
		params.put("type", type);
		params.put("page", page);
		// Only a null search is left out; any other string is sent as a filter.
		if (search != null) {
			params.put("search", search);
		}
		params.put("set_meal", set_meal);
		post("number/region", params);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (jo != null) {
			// count is the total of all matches, 0 if missing; regionsList0 holds only this page.
			count = jo.optInt("count");
			regionsList0.clear();
			// A missing "data" array leaves the page empty while count stays as sent.
			JSONArray data = jo.optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				regionsList0.add(NUMBER.fromJson(data.getJSONObject(i)));
			}
		}
		super.OnMessageResponse(url, jo, status);
	}
}
