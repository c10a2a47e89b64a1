package com.braneza.BeeFramework.model;

import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Told by a model when a reply from the server has arrived and the model's fields are filled.
 */
public interface BusinessResponse {
	/**
	 * jo may be null; a JSONException thrown here is printed by BaseModel.post.
	 */
	void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException;
}
