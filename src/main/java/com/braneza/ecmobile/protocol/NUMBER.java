/*
 * Carries one number listing as four strings and converts it to and from JSON using identical
 * keys, so toJson output parses back unchanged.
 */
package com.braneza.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class NUMBER extends Model
{
	public String id;
	public String start;
	public String telephone;
	public String telephone_price;
	
	/**
	 * Every field is read with optString, so id stays text and any absent key becomes an empty
	 * string. A null object returns null instead of an empty record.
	 */
	public static NUMBER fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null) {
			return null;
		}

		NUMBER localItem = new NUMBER();
		localItem.id = jsonObject.optString("id");
		localItem.start = jsonObject.optString("start");
		localItem.telephone = jsonObject.optString("telephone");
		localItem.telephone_price = jsonObject.optString("telephone_price");

		return localItem;
	}

	public JSONObject toJson() throws JSONException {

		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("start", start);
		localItemObject.put("telephone", telephone);
		localItemObject.put("telephone_price", telephone_price);
		return localItemObject;
	}
}
