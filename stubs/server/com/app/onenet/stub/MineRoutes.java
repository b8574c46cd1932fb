/*
 * Answers from the mine seed, read once, and from the home and weibo routes' current state. Chart
 * dates count back from the time these routes were built, not from the time of the request. A
 * removed favourite is taken out of the seeded array itself, so the removal lasts until the server
 * stops. Paging reads the page and count parameters and falls back to 1 and 20.
 */
package com.app.onenet.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the "我的" screens: the posts of the chosen or all weibo accounts (read from
 * the weibo routes), an account's favourites (listing, removing), the chart
 * figures computed per day from the account's fans and mentions (seeded with how many days ago
 * each came). Seed: mine.json.
 */
public class MineRoutes {
	private static final long DAY = 24L * 3600 * 1000;
	private final JsonObject seed = StubServer.seed("mine");
	private final long now = System.currentTimeMillis();

	public MineRoutes(StubServer s) {
		s.route("/ywtServer2/my_weibo.action", r -> myWeibo(s, r));
		s.route("/ywtServer2/favorites.action", this::favorites);
		s.route("/ywtServer2/favorite_destroy.action", this::favoriteDestroy);
		s.route("/ywtServer2/fans_increase.action", r -> increase(r, "fans"));
		s.route("/ywtServer2/ats_increase.action", r -> increase(r, "ats"));
		s.route("/ywtServer2/fans_address.action", r -> groups(r, "address"));
		s.route("/ywtServer2/fans_range.action", r -> groups(r, r.param("type")));
	}

	private static JsonObject answer(int state) {
		JsonObject o = new JsonObject();
		o.addProperty("state", state);
		return o;
	}

	private static JsonArray page(JsonArray all, Req r) {
		int count = r.intParam("count", 20);
		int from = (r.intParam("page", 1) - 1) * count;
		JsonArray out = new JsonArray();
		for (int i = Math.max(from, 0); i < Math.min(from + count, all.size()); i++) {
			out.add(all.get(i));
		}
		return out;
	}

	private JsonArray list(String key, String authId) {
		JsonObject byAccount = seed.getAsJsonObject(key);
		if (authId == null || !byAccount.has(authId)) {
			return new JsonArray();
		}
		return byAccount.getAsJsonArray(authId);
	}

	/** The posts of the accounts asked, newest first, each with its account's platform. */
	private Object myWeibo(StubServer s, Req r) {
		List<JsonObject> posts = new ArrayList<JsonObject>();
		for (String authId : r.param("auth_ids").split(",")) {
			r.params().put("auth_id", authId);
			for (JsonObject account : s.home.accounts) {
				if (authId.equals(account.get("authId").getAsString())) {
					for (JsonObject st : s.weibo.posts(r)) {
						st.add("pid", account.get("pid"));
						posts.add(st);
					}
				}
			}
		}
		posts.sort(Comparator.comparingLong((JsonObject st) -> st.get("createdAtStamp").getAsLong()).reversed());
		JsonArray all = new JsonArray();
		posts.forEach(all::add);
		JsonObject o = answer(1);
		o.add("data", page(all, r));
		return o;
	}

	private Object favorites(Req r) {
		JsonObject o = answer(1);
		o.add("data", page(list("favorites", r.param("auth_id")), r));
		return o;
	}

	private Object favoriteDestroy(Req r) {
		JsonArray favorites = list("favorites", r.param("auth_id"));
		for (int i = 0; i < favorites.size(); i++) {
			if (favorites.get(i).getAsJsonObject().getAsJsonObject("status").get("id").getAsString().equals(r.param("id"))) {
				favorites.remove(i);
				return answer(1);
			}
		}
		return answer(0);
	}

	private String day(long time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}

	/** New fans (or mentions) per day over the 7 days before today, for each account asked. */
	private Object increase(Req r, String what) {
		JsonArray data = new JsonArray();
		for (String authId : r.param("auth_ids").split(",")) {
			JsonObject account = new JsonObject();
			account.addProperty("auth_id", authId);
			account.addProperty("server_time", day(now));
			JsonArray charts = new JsonArray();
			JsonArray items = list(what, authId);
			for (int ago = 7; ago >= 1; ago--) {
				int added = 0;
				int total = 0;
				for (JsonElement e : items) {
					int daysAgo = (what.equals("fans") ? e.getAsJsonObject().get("daysAgo") : e).getAsInt();
					added += daysAgo == ago ? 1 : 0;
					total += daysAgo >= ago ? 1 : 0;
				}
				JsonObject c = new JsonObject();
				c.addProperty("date_time", day(now - ago * DAY));
				c.addProperty(what, added);
				if (what.equals("fans")) {
					c.addProperty("fans_count", total);
				}
				charts.add(c);
			}
			account.add("charts", charts);
			data.add(account);
		}
		JsonObject o = answer(1);
		o.add("data", data);
		return o;
	}

	/** The first account's fans counted by place, by their own fans' number, by sex or by verification. */
	private Object groups(Req r, String by) {
		JsonArray fans = list("fans", r.param("auth_ids").split(",")[0]);
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		if ("range".equals(by)) {
			counts.put("0-99", 0);
			counts.put("100-999", 0);
			counts.put("1000以上", 0);
		}
		for (JsonElement e : fans) {
			JsonObject f = e.getAsJsonObject();
			String key;
			if ("address".equals(by)) {
				key = f.get("location").getAsString();
			} else if ("sex".equals(by)) {
				key = "m".equals(f.get("gender").getAsString()) ? "男" : "女";
			} else if ("verify".equals(by)) {
				key = f.get("verified").getAsBoolean() ? "已认证" : "未认证";
			} else {
				int n = f.get("followersCount").getAsInt();
				key = n < 100 ? "0-99" : n < 1000 ? "100-999" : "1000以上";
			}
			counts.merge(key, 1, Integer::sum);
		}
		JsonArray data = new JsonArray();
		for (Map.Entry<String, Integer> c : counts.entrySet()) {
			JsonObject g = new JsonObject();
			g.addProperty("address".equals(by) ? "loc" : "range_desc", c.getKey());
			g.addProperty("count", c.getValue());
			g.addProperty("total", fans.size());
			data.add(g);
		}
		JsonObject o = answer(1);
		o.add("data", data);
		return o;
	}
}
