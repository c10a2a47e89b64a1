/*
 * Parses a response object holding two arrays into typed lists, keeping array order. Each entry of
 * "brand" becomes a TEMPDATAONE in goods, and each entry of "goods_grop_purchase" becomes a
 * TEMPDATAONE_ONE in group_goods. The element classes do the per-field parsing, and this class
 * only walks the arrays. toJson emits the eight scalar fields and serializes goods through
 * TEMPDATAONE.toJson.
 */
package com.braneza.ecmobile.protocol;

import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TEMPCATEGORYGOODS extends Model {
	private int id;
	private String brand_img;
	private String android_dispaly;
	private String pc_dispaly;
	private String brand_introduction_url;
	private String brand_img_url;
	private String brand_name;
	private String discount;

	/**
	 * Both lists start empty rather than null, so when an array is missing the list stays empty
	 * and callers can still iterate it.
	 */
	public ArrayList<TEMPDATAONE> goods = new ArrayList<TEMPDATAONE>();
	public ArrayList<TEMPDATAONE_ONE> group_goods = new ArrayList<TEMPDATAONE_ONE>();

	public static TEMPCATEGORYGOODS fromJson(JSONObject jsonObject)
			throws JSONException {
		if (jsonObject == null) {
			return null;
		}

		TEMPCATEGORYGOODS localItem = new TEMPCATEGORYGOODS();

		// optJSONArray returns null for a missing or non-array value, so that section is skipped
		// and its list stays empty.
		JSONArray subItemArray = jsonObject.optJSONArray("brand");
		if (subItemArray != null) {
			for (int i = 0; i < subItemArray.length(); i++) {
				// getJSONObject throws JSONException when an element is not an object, including a
				// JSON null, which aborts the whole parse. The element parser therefore never
				// receives null here.
				JSONObject subItemObject = subItemArray.getJSONObject(i);
				TEMPDATAONE subItem = TEMPDATAONE.fromJson(subItemObject);
				localItem.goods.add(subItem);
			}
		}

		subItemArray = jsonObject.optJSONArray("goods_grop_purchase");
		if (subItemArray != null) {
			for (int i = 0; i < subItemArray.length(); i++) {
				JSONObject subItemObject = subItemArray.getJSONObject(i);
				TEMPDATAONE_ONE subItem = TEMPDATAONE_ONE
						.fromJson(subItemObject);
				localItem.group_goods.add(subItem);
			}
		}

		return localItem;
	}

	public JSONObject toJson() throws JSONException {

		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		localItemObject.put("id", id);
		localItemObject.put("brand_img", brand_img);
		localItemObject.put("android_dispaly", android_dispaly);
		localItemObject.put("pc_dispaly", pc_dispaly);
		localItemObject.put("brand_introduction_url", brand_introduction_url);
		localItemObject.put("brand_img_url", brand_img_url);
		localItemObject.put("brand_name", brand_name);
		localItemObject.put("discount", discount);
		for (int i = 0; i < goods.size(); i++) {
			TEMPDATAONE itemData = goods.get(i);
			JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("goods", itemJSONArray);
		return localItemObject;
	}
}
