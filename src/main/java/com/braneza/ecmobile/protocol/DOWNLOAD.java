/*
 * Holds one download record as three strings and converts it to and from JSON under the same three
 * keys, so the output of toJson parses back to the same fields.
 */
package com.braneza.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class DOWNLOAD extends Model
{
	public String versionCode;
	public String apkName;
	public String apkUrl;

	
	/**
	 * A null object returns null. A missing key yields an empty string rather than null, because
	 * every field is read with optString.
	 */
	public static DOWNLOAD fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null) {
			return null;
		}

		DOWNLOAD localItem = new DOWNLOAD();
		localItem.versionCode = jsonObject.optString("versionCode");
		localItem.apkName = jsonObject.optString("apkName");
		localItem.apkUrl = jsonObject.optString("apkUrl");

		return localItem;
	}

	public JSONObject toJson() throws JSONException {

		JSONObject localItemObject = new JSONObject();
		localItemObject.put("versionCode", versionCode);
		localItemObject.put("apkName", apkName);
		localItemObject.put("apkUrl", apkUrl);
		return localItemObject;
	}
}
