package com.braneza.BeeFramework.model;

import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the models: posts requests to the shop server through AQuery and hands each reply to
 * every listener that addResponseListener added.
 */
public class BaseModel implements BusinessResponse {

	/** The shop server's address; the start and the tests point it at the server they run. */
	public static String serverUrl = "http://localhost:8900/";

	protected Context mContext;
	private ArrayList<BusinessResponse> businessResponseArrayList = new ArrayList<BusinessResponse>();

	public BaseModel(Context context) {
		mContext = context;
	}

	public void addResponseListener(BusinessResponse listener) {
		// A listener added twice is kept once and told once per reply.
		if (!businessResponseArrayList.contains(listener)) {
			businessResponseArrayList.add(listener);
		}
	}

	public void removeResponseListener(BusinessResponse listener) {
		// Removing a listener that was never added does nothing.
		businessResponseArrayList.remove(listener);
	}

	/**
	 * Posts params to path on the server; the reply comes to OnMessageResponse on the main thread.
	 */
	protected void post(String path, Map<String, Object> params) {
		new AQuery(mContext).ajax(serverUrl + path, params, JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					OnMessageResponse(url, jo, status);
				} catch (JSONException e) {
					// A JSONException is printed and dropped, so listeners not yet told miss that
					// reply.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Models override this to fill their fields from jo, then call it to tell the listeners.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Listeners are told in the order added; one must not remove itself here, as the list's
		// iterator would then throw.
		for (BusinessResponse listener : businessResponseArrayList) {
			listener.OnMessageResponse(url, jo, status);
		}
	}
}
