/*
 * Describes one specification value with its price, label and stock. It is persisted through
 * ActiveAndroid column annotations and exchanged as JSON. fromJson fills the five column fields
 * plus attr_relation, while toJson writes back only the five column fields.
 */
package com.braneza.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "SPECIFICATION_VALUE")
public class SPECIFICATION_VALUE extends Model
{
	@Column(name = "SPECIFICATION_VALUE_id")
	public int id;
	@Column(name = "price")
	public int price;
	@Column(name = "label")
	public String label;
	@Column(name = "stock")
	public String stock;
	@Column(name = "format_price")
	public String format_price;

	public String attr_relation;
	
	/**
	 * Neither conversion method sets this link, so it stays null unless a caller assigns it.
	 */
	public SPECIFICATION specification;
	
	public static SPECIFICATION_VALUE fromJson(JSONObject jsonObject) throws JSONException
	{
		if (jsonObject == null) {
			return null;
		}

		SPECIFICATION_VALUE localItem = new SPECIFICATION_VALUE();
		localItem.id = jsonObject.optInt("id");
		localItem.price = jsonObject.optInt("price");
		localItem.label = jsonObject.optString("label");
		localItem.stock = jsonObject.optString("stock");
		localItem.format_price = jsonObject.optString("format_price");
		
		localItem.attr_relation = jsonObject.optString("attr_relation");

		return localItem;
	}

	public JSONObject toJson() throws JSONException {

		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("price", price);
		localItemObject.put("label", label);
		localItemObject.put("stock", stock);
		localItemObject.put("format_price", format_price);
		return localItemObject;
	}
}
