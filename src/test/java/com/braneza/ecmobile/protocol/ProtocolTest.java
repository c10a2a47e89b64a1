/*
 * Checks the JSON conversion of the protocol classes. It covers what fromJson gives for a null
 * object, for missing keys and for an unreadable number. It checks that toJson writes back the
 * keys fromJson reads, so values survive a round trip, and which fields toJson leaves out.
 */
package com.braneza.ecmobile.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * fromJson and toJson as their comments say.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

	@Test
	public void nullObjectsGiveNullAndMissingKeysGiveEmptyOrZero() throws Exception {
		// A null object yields null rather than an empty instance.
		assertNull(DOWNLOAD.fromJson(null));
		assertNull(CITYCODE.fromJson(null));
		// Only telephone is given, so id and telephone_price fall back to empty strings.
		NUMBER number = NUMBER.fromJson(new JSONObject("{\"telephone\":\"18600000000\"}"));
		assertEquals("", number.id);
		assertEquals("", number.telephone_price);
		// A price of "abc" can't be read as a number and comes back as 0; specification is absent
		// and stays null.
		SPECIFICATION_VALUE value = SPECIFICATION_VALUE.fromJson(new JSONObject("{\"price\":\"abc\",\"label\":\"16G\"}"));
		assertEquals(0, value.price);
		assertNull(value.specification);
		CITYCODE city = CITYCODE.fromJson(new JSONObject("{\"id\":\"602\",\"name\":\"深圳\"}"));
		assertEquals("602", city.id);
		assertEquals("深圳", city.name);
	}

	@Test
	public void toJsonWritesTheKeysThatFromJsonReadsSoTheyRoundTrip() throws Exception {
		// The JSON keys differ from the field names: discount is read into brand_discount and
		// end_date into brand_end_date, so toJson must write them under those same keys for the
		// second fromJson to find them.
		HOMEBRAND brand = HOMEBRAND.fromJson(new JSONObject("{\"id\":3,\"discount\":\"5折\",\"start_date\":\"a\",\"end_date\":\"b\"}"));
		assertEquals("5折", brand.brand_discount);
		HOMEBRAND again = HOMEBRAND.fromJson(brand.toJson());
		assertEquals(3, again.id);
		assertEquals("5折", again.brand_discount);
		assertEquals("b", again.brand_end_date);

		TEMPDATAONEITEM item = TEMPDATAONEITEM.fromJson(new JSONObject("{\"goods_id\":7,\"endTime\":1700000000,\"goods_number\":\"0\"}"));
		JSONObject json = item.toJson();
		// endTime is written as a long, so get returns a Long equal to 1700000000L; goods_number
		// stays the string "0".
		assertEquals(1700000000L, json.get("endTime"));
		assertEquals(1700000000L, TEMPDATAONEITEM.fromJson(json).endTime);
		assertEquals("0", TEMPDATAONEITEM.fromJson(json).goods_number);

		TEMPDATAONE_ONE deal = TEMPDATAONE_ONE.fromJson(new JSONObject("{\"people_buy\":5,\"goods_number\":5,\"end_time\":\"1700000000\"}"));
		JSONObject dealJson = deal.toJson();
		// people_buy comes back as the int 5, while end_time keeps its string form.
		assertEquals(5, dealJson.get("people_buy"));
		assertEquals("1700000000", dealJson.get("end_time"));

		TEMPDATAONE one = TEMPDATAONE.fromJson(new JSONObject("{\"id\":1,\"brand_name\":\"小米专场\"}"));
		// Only id and brand_name were given, yet toJson writes 8 keys, so fields absent from the
		// input are still written with their defaults.
		assertEquals(8, one.toJson().length());
	}

	@Test
	public void fieldsTheCommentsLeaveOutAreNotWritten() throws Exception {
		DOWNLOAD download = new DOWNLOAD();
		download.apkName = "shop.apk";
		JSONObject downloadJson = download.toJson();
		// apkUrl is not among the keys toJson writes, while apkName is.
		assertFalse(downloadJson.has("apkUrl"));
		assertEquals("shop.apk", downloadJson.get("apkName"));

		SPECIFICATION_VALUE value = SPECIFICATION_VALUE.fromJson(new JSONObject("{\"label\":\"16G\",\"attr_relation\":\"1|2\"}"));
		assertEquals("1|2", value.attr_relation);
		// fromJson reads attr_relation but toJson doesn't write it, so after a round trip it holds
		// the empty default.
		assertEquals("", SPECIFICATION_VALUE.fromJson(value.toJson()).attr_relation);

		TEMPCATEGORYGOODS category = TEMPCATEGORYGOODS.fromJson(new JSONObject(
				"{\"brand\":[{\"id\":1},{\"id\":2}],\"goods_grop_purchase\":[{\"goods_id\":9}]}"));
		// The brand array fills goods and goods_grop_purchase fills group_goods. toJson writes the
		// goods under the key goods and id as its default 0, and writes neither the group
		// purchases nor brand_name.
		assertEquals(2, category.goods.size());
		assertEquals(9, category.group_goods.get(0).goods_id);
		JSONObject categoryJson = category.toJson();
		assertEquals(2, categoryJson.getJSONArray("goods").length());
		assertEquals(0, categoryJson.get("id"));
		assertFalse(categoryJson.has("goods_grop_purchase"));
		assertFalse(categoryJson.has("brand_name"));
		// A brand value that is not an array gives an empty goods list rather than an error.
		assertTrue(TEMPCATEGORYGOODS.fromJson(new JSONObject("{\"brand\":5}")).goods.isEmpty());
	}
}
