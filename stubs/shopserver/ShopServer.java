/*
 * Stand-in for the shop's API server, which can't be had: a small HTTP server on this machine that
 * answers the app's models from the data file beside it (shop-data.json) and serves one placeholder
 * picture for every image.
 *
 * In the data file, the times (startTime, endTime, start_time, end_time) are seconds from now; they
 * are sent as the app reads them: seconds, eight hours behind, which the app adds back.
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopServer implements HttpHandler {

	private final HttpServer server;
	private final JSONObject data;
	private final byte[] picture;

	private ShopServer(int port) throws IOException, JSONException {
		data = new JSONObject(new String(read(ShopServer.class.getResourceAsStream("shop-data.json")), "UTF-8"));
		picture = read(ShopServer.class.getResourceAsStream("picture.png"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Starts the server on port (0: any free port). */
	public static ShopServer start(int port) throws IOException, JSONException {
		return new ShopServer(port);
	}

	/** The address to give the app, ending in "/". */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.startsWith("/image/")) {
				send(exchange, "image/png", picture);
				return;
			}
			Map<String, String> params = form(new String(read(exchange.getRequestBody()), "UTF-8"));
			JSONObject reply = new JSONObject();
			if (path.equals("/city/region")) {
				reply.put("data", array(data.getJSONObject("cities"), params.get("province_id")));
			} else if (path.equals("/number/region")) {
				numbers(reply, params);
			} else if (path.equals("/goods/region")) {
				reply.put("data", goods(params));
			} else if (path.equals("/message/unread")) {
				JSONArray messages = data.getJSONArray("messages");
				int unread = 0;
				for (int i = 0; i < messages.length(); i++) {
					unread += messages.getJSONObject(i).getBoolean("read") ? 0 : 1;
				}
				reply.put("unread", unread);
			} else if (path.equals("/home/data")) {
				reply.put("data", live(new JSONObject(data.getJSONObject("home").toString())));
			} else {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			send(exchange, "application/json; charset=utf-8", reply.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	/** The numbers of a code that hold the search text, 20 a page, and how many match in all. */
	private void numbers(JSONObject reply, Map<String, String> params) throws JSONException {
		JSONArray all = array(data.getJSONObject("numbers"), params.get("code"));
		String search = params.get("search");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			// Each entry is "telephone:start:price", start "1" free and "2" bought.
			String[] fields = all.getString(i).split(":", -1);
			if (search == null || fields[0].contains(search)) {
				JSONObject number = new JSONObject();
				number.put("id", String.valueOf(i + 1));
				number.put("telephone", fields[0]);
				number.put("start", fields[1]);
				number.put("telephone_price", fields[2]);
				found.add(number);
			}
		}
		int page = Math.max(1, Integer.parseInt(params.containsKey("page") ? params.get("page") : "1"));
		reply.put("count", found.size());
		reply.put("data", new JSONArray(found.subList(Math.min((page - 1) * 20, found.size()), Math.min(page * 20, found.size()))));
	}

	/** The goods of list type/id, in the order asked for. */
	private JSONArray goods(Map<String, String> params) throws JSONException {
		JSONArray stored = live(new JSONArray(array(data.getJSONObject("goods"), params.get("type") + "/" + params.get("id")).toString()));
		List<JSONObject> goods = new ArrayList<JSONObject>();
		for (int i = 0; i < stored.length(); i++) {
			goods.add(stored.getJSONObject(i));
		}
		String order = params.containsKey("order") ? params.get("order") : "0";
		// 1 人气最高, 2 价格最低, 3 价格最高, 4 销量最高, 5 折扣最低; 0 as stored.
		final String key = order.equals("1") ? "click_count" : order.equals("2") || order.equals("3") ? "shop_price"
				: order.equals("4") ? "people_buy" : "goods_discount";
		final int sign = order.equals("2") || order.equals("5") ? 1 : -1;
		if (!order.equals("0")) {
			Collections.sort(goods, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					return sign * Double.compare(a.optDouble(key), b.optDouble(key));
				}
			});
		}
		return new JSONArray(goods);
	}

	private static JSONArray array(JSONObject map, String key) throws JSONException {
		return key != null && map.has(key) ? map.getJSONArray(key) : new JSONArray();
	}

	/**
	 * Turns the times in value from seconds-from-now into the app's seconds, eight hours behind,
	 * and the pictures ("image/...") into this server's addresses.
	 */
	private <T> T live(T value) throws JSONException {
		long now = System.currentTimeMillis() / 1000 - 8 * 3600;
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			for (int i = 0; i < array.length(); i++) {
				live(array.get(i));
			}
		} else if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			Iterator<String> keys = object.keys();
			List<String> names = new ArrayList<String>();
			while (keys.hasNext()) {
				names.add(keys.next());
			}
			for (String name : names) {
				if (name.equals("startTime") || name.equals("endTime")) {
					object.put(name, now + object.getLong(name));
				} else if (name.equals("start_time") || name.equals("end_time")) {
					object.put(name, String.valueOf(now + object.getLong(name)));
				} else if (object.optString(name).startsWith("image/")) {
					object.put(name, url() + object.getString(name));
				} else {
					live(object.get(name));
				}
			}
		}
		return value;
	}

	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
