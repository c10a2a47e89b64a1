/*
 * Holds one goods entry from the "goods_grop_purchase" array that TEMPCATEGORYGOODS parses, and
 * converts it to and from JSON with the same key for each field. goods_id and the counts and flags
 * people_buy, is_new, goods_number and goods_today_type are ints. Prices, times and the remaining
 * flags stay strings.
 */
package com.braneza.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class TEMPDATAONE_ONE extends Model
{
	public int goods_today_type;
	public int people_buy;
	public int is_new;
	public String shop_price;
	public String market_price;
	/**
	 * end_time and start_time are kept as raw strings. TEMPDATAONEITEM, by contrast, parses its
	 * startTime and endTime as longs.
	 */
	public String end_time;
	public int goods_id;
	public String is_promote;
	public String is_hot;
	public String start_time;
	public String goods_name;
	public String goods_discount;
	public String goods_img;
	public int goods_number;
	public String promote_price;
	
	public static TEMPDATAONE_ONE fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null) {
			return null;
		}

		TEMPDATAONE_ONE localItem = new TEMPDATAONE_ONE();
		localItem.goods_today_type = jsonObject.optInt("goods_today_type");
		// optInt converts numeric text, so "people_buy": "35" yields 35. A non-numeric value such
		// as "many", or an absent key, yields 0, which cannot be told apart from a real zero.
		localItem.people_buy = jsonObject.optInt("people_buy");
		localItem.is_new = jsonObject.optInt("is_new");
		localItem.shop_price = jsonObject.optString("shop_price");
		localItem.market_price = jsonObject.optString("market_price");
		localItem.end_time = jsonObject.optString("end_time");
		localItem.goods_id = jsonObject.optInt("goods_id");
		localItem.is_promote = jsonObject.optString("is_promote");
		localItem.is_hot = jsonObject.optString("is_hot");
		localItem.start_time = jsonObject.optString("start_time");
		localItem.goods_name = jsonObject.optString("goods_name");
		localItem.goods_discount = jsonObject.optString("goods_discount");
		localItem.goods_img = jsonObject.optString("goods_img");
		localItem.goods_number = jsonObject.optInt("goods_number");
		localItem.promote_price = jsonObject.optString("promote_price");

		return localItem;
	}

	public JSONObject toJson() throws JSONException {

		// Ints are written as JSON numbers, so a parsed "35" comes back as 35 rather than "35".
		// Strings that were read as empty are written back as empty-string values.
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("goods_today_type", goods_today_type);
		localItemObject.put("people_buy", people_buy);
		localItemObject.put("is_new", is_new);
		localItemObject.put("shop_price", shop_price);
		localItemObject.put("market_price", market_price);
		localItemObject.put("end_time", end_time);
		localItemObject.put("goods_id", goods_id);
		localItemObject.put("is_promote", is_promote);
		localItemObject.put("is_hot", is_hot);
		localItemObject.put("start_time", start_time);
		localItemObject.put("goods_name", goods_name);
		localItemObject.put("goods_discount", goods_discount);
		localItemObject.put("goods_img", goods_img);
		localItemObject.put("goods_number", goods_number);
		localItemObject.put("promote_price", promote_price);
		return localItemObject;
	}
}
