package com.braneza.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class CITYCODE extends Model
{
	public String id;
	public String name;

	/**
	 * Returns null for a null object. A missing key becomes an empty string.
	 */
	public static CITYCODE fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null) {
			return null;
		}

		CITYCODE localItem = new CITYCODE();
		// optString turns a numeric id into its text, so id is a String either way.
		localItem.id = jsonObject.optString("id");
		localItem.name = jsonObject.optString("name");

		return localItem;
	}
}
