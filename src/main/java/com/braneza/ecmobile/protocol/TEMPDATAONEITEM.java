/*
 * Holds one goods item and converts it to and from JSON with the same key per field, so toJson
 * output parses back to equal values. Prices, flags and counts are kept as strings exactly as
 * sent. goods_id and goods_today_type are ints, and startTime and endTime are longs.
 */
package com.braneza.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class TEMPDATAONEITEM extends Model
{
	public int goods_id;
	public String goods_img;
	public String goods_name;
	public String market_price;
	public String shop_price;
	public String promote_price;
	public String goods_discount;
	/**
	 * people_buy, is_promote and is_new are strings here, whereas TEMPDATAONE_ONE parses
	 * people_buy and is_new as ints. Using them as numbers requires parsing first.
	 */
	public String people_buy;
	public String is_promote;
	public String is_new;
	/**
	 * These times come from optLong. A missing or non-numeric value gives 0, and a numeric string
	 * like "1500" gives 1500, so 0 cannot be told apart from an absent value.
	 */
	public long startTime;
	public long endTime;
	public String goods_number;
	public int goods_today_type;
	
	public static TEMPDATAONEITEM fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null) {
			return null;
		}

		TEMPDATAONEITEM localItem = new TEMPDATAONEITEM();
		// optInt truncates fractional numbers, so "goods_id": 7.9 becomes 7, and an absent key
		// gives 0.
		localItem.goods_id = jsonObject.optInt("goods_id");
		localItem.goods_img = jsonObject.optString("goods_img");
		localItem.goods_name = jsonObject.optString("goods_name");
		localItem.market_price = jsonObject.optString("market_price");
		localItem.shop_price = jsonObject.optString("shop_price");
		localItem.promote_price = jsonObject.optString("promote_price");
		localItem.goods_discount = jsonObject.optString("goods_discount");
		localItem.people_buy = jsonObject.optString("people_buy");
		localItem.is_promote = jsonObject.optString("is_promote");
		localItem.is_new = jsonObject.optString("is_new");
		localItem.startTime = jsonObject.optLong("startTime");
		localItem.endTime = jsonObject.optLong("endTime");
		localItem.goods_number = jsonObject.optString("goods_number");
		localItem.goods_today_type = jsonObject.optInt("goods_today_type");
		
		return localItem;
	}

	public JSONObject toJson() throws JSONException {

		JSONObject localItemObject = new JSONObject();
		localItemObject.put("goods_id", goods_id);
		localItemObject.put("goods_img", goods_img);
		localItemObject.put("goods_name", goods_name);
		localItemObject.put("market_price", market_price);
		localItemObject.put("shop_price", shop_price);
		localItemObject.put("promote_price", promote_price);
		localItemObject.put("goods_discount", goods_discount);
		localItemObject.put("people_buy", people_buy);
		localItemObject.put("is_promote", is_promote);
		localItemObject.put("is_new", is_new);
		localItemObject.put("startTime", startTime);
		localItemObject.put("endTime", endTime);
		localItemObject.put("goods_number", goods_number);
		localItemObject.put("goods_today_type", goods_today_type);
		return localItemObject;
	}
}
