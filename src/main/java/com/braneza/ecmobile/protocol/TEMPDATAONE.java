/*
 * Holds one brand entry with an int id and seven strings, and converts it to and from JSON.
 * TEMPCATEGORYGOODS builds one of these per element of its "brand" array and calls toJson when
 * serializing its goods list.
 */
package com.braneza.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class TEMPDATAONE extends Model
{
	public int id;
	public String brand_img;
	public String android_dispaly;
	public String pc_dispaly;
	public String brand_introduction_url;
	public String brand_img_url;
	public String brand_name;
	public String discount;

	/**
	 * A null object returns null. Otherwise an absent string key becomes an empty string, and a
	 * missing or non-numeric id becomes 0.
	 */
	public static TEMPDATAONE fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null) {
			return null;
		}

		TEMPDATAONE localItem = new TEMPDATAONE();
		localItem.id = jsonObject.optInt("id");
		localItem.brand_img = jsonObject.optString("brand_img");
		localItem.android_dispaly = jsonObject.optString("android_dispaly");
		localItem.pc_dispaly = jsonObject.optString("pc_dispaly");
		localItem.brand_introduction_url = jsonObject.optString("brand_introduction_url");
		localItem.brand_img_url = jsonObject.optString("brand_img_url");
		localItem.brand_name = jsonObject.optString("brand_name");
		localItem.discount = jsonObject.optString("discount");

		return localItem;
	}

	public JSONObject toJson() throws JSONException {
		

		// Keys are written exactly as fromJson reads them, so toJson output parses back to equal
		// field values. On a freshly constructed instance the strings are null, and put drops
		// those keys instead of writing them.
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("brand_img", brand_img);
		localItemObject.put("android_dispaly", android_dispaly);
		localItemObject.put("pc_dispaly", pc_dispaly);
		localItemObject.put("brand_introduction_url", brand_introduction_url);
		localItemObject.put("brand_img_url", brand_img_url);
		localItemObject.put("brand_name", brand_name);
		localItemObject.put("discount", discount);
		return localItemObject;
	}
}
