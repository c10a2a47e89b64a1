/*
 * Keeps the unread message count from the message/unread reply; each constructor call overwrites
 * the static instance, so getInstance returns null until a MsgModel has been made.
 */
package com.braneza.ecmobile.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BaseModel;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The count of unread messages; getInstance() is the MsgModel made last.
 */
public class MsgModel extends BaseModel {

	private static MsgModel instance;

	public int unreadCount;

	public MsgModel(Context context) {
		super(context);
		instance = this;
	}

	public static MsgModel getInstance() {
		return instance;
	}

	public void getUnreadMessageCount() {
		post("message/unread", new HashMap<String, Object>());
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// On a null reply the old count stays; a reply without an unread key sets it to 0.
		if (jo != null) {
			unreadCount = jo.optInt("unread");
		}
		super.OnMessageResponse(url, jo, status);
	}
}
