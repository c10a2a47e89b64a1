/*
 * Maps one brand entry between JSON and fields. fromJson builds it from a server object and toJson
 * writes it back, using the same key for each field, so toJson output parses back to the same
 * values.
 */
package com.braneza.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class HOMEBRAND extends Model
{
	public int id;
	public String brand_name;
	public String brand_img;
	public String brand_discount;
	public String brand_start_date;
	public String brand_end_date;
	
	public static HOMEBRAND fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null) {
			return null;
		}

		HOMEBRAND localItem = new HOMEBRAND();
		// optInt yields 0 when id is absent or not numeric, and coerces a numeric string such as
		// "42" to 42.
		localItem.id = jsonObject.optInt("id");
		localItem.brand_name = jsonObject.optString("brand_name");
		localItem.brand_img = jsonObject.optString("brand_img");
		// Three fields drop the brand_ prefix in JSON, reading "discount", "start_date" and
		// "end_date". toJson writes them back under those same shorter keys.
		localItem.brand_discount = jsonObject.optString("discount");
		localItem.brand_start_date = jsonObject.optString("start_date");
		localItem.brand_end_date = jsonObject.optString("end_date");

		return localItem;
	}

	public JSONObject toJson() throws JSONException {

		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("brand_name", brand_name);
		localItemObject.put("brand_img", brand_img);
		localItemObject.put("discount", brand_discount);
		localItemObject.put("start_date", brand_start_date);
		localItemObject.put("end_date", brand_end_date);
		return localItemObject;
	}
}
