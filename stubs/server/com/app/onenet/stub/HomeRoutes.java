package com.app.onenet.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Server stand-in for the start and the home page (seed home.json): the user's bound accounts with
 * their counts and new counts, and the platforms. oauth.action stands in for a platform's sign-in:
 * any non-empty name and password bind (or re-authorise) that platform's account; a bound weibo
 * or blog account becomes an account of the weibo or blog routes too. The other routes add to the new counts (addOne)
 * and clear them (clear).
 */
public class HomeRoutes {
	private static final String[] REMIND_KEYS = { "ats", "comments", "fans", "messages", "supports", "visits" };
	public final String gid;
	public final JsonObject version;
	public final JsonArray platforms;
	/** the bound accounts: the keys of AccountData.Account */
	public final List<JsonObject> accounts = new ArrayList<JsonObject>();
	private int nextAuthId = 2001;
	private final StubServer server;

	public HomeRoutes(StubServer s) {
		server = s;
		JsonObject seed = StubServer.seed("home");
		gid = seed.get("gid").getAsString();
		version = seed.getAsJsonObject("version");
		platforms = seed.getAsJsonArray("platforms");
		for (JsonElement a : seed.getAsJsonArray("accounts")) {
			JsonObject account = a.getAsJsonObject();
			account.addProperty("gid", gid);
			accounts.add(account);
		}
		s.route("/ywtServer2/logo.action", req -> {
			JsonObject home = homeList();
			home.add("version", version);
			return home;
		});
		s.route("/ywtServer2/home_list.action", req -> homeList());
		s.route("/ywtServer2/remind.action", req -> {
			JsonObject out = state(1);
			out.add("reminds", reminds());
			return out;
		});
		s.route("/ywtServer2/oauth.action", req -> oauth(req.intParam("pid", 0), req.param("userName"), req.param("password")));
		s.route("/ywtServer2/unbind.action", req -> state(accounts.remove(account(req.param("authId"))) ? 1 : 0));
		s.route("/ywtServer2/myaccount.action", req -> myAccount(account(req.param("authId"))));
	}

	private static JsonObject state(int state) {
		JsonObject out = new JsonObject();
		out.addProperty("state", state);
		out.addProperty("error_code", state == 1 ? 0 : 1001);
		return out;
	}

	private synchronized JsonObject homeList() {
		JsonObject out = state(1);
		JsonArray list = new JsonArray();
		for (JsonObject a : accounts) {
			list.add(a);
		}
		out.add("accouts", list);
		out.add("reminds", reminds());
		out.add("platforms", platforms);
		return out;
	}

	private synchronized JsonArray reminds() {
		JsonArray list = new JsonArray();
		for (JsonObject a : accounts) {
			JsonObject remind = new JsonObject();
			remind.add("authId", a.get("authId"));
			for (String key : REMIND_KEYS) {
				remind.addProperty(key, a.has(key) ? a.get(key).getAsInt() : 0);
			}
			list.add(remind);
		}
		return list;
	}

	private synchronized JsonObject account(String authId) {
		for (JsonObject a : accounts) {
			if (a.get("authId").getAsString().equals(authId)) {
				return a;
			}
		}
		return null;
	}

	private JsonObject platform(int pid) {
		for (JsonElement p : platforms) {
			if (p.getAsJsonObject().get("pid").getAsInt() == pid) {
				return p.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * Binds the platform's account of that name under the next authId that no account of the home, weibo or blog
	 * routes holds, or re-authorises it when it is bound already.
	 */
	private synchronized JsonObject oauth(int pid, String userName, String password) {
		JsonObject platform = platform(pid);
		if (platform == null || userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
			return state(0);
		}
		for (JsonObject a : accounts) {
			if (a.get("pid").getAsInt() == pid && a.get("userName").getAsString().equals(userName)) {
				a.addProperty("expired", 0);
				return homeList();
			}
		}
		String authId = String.valueOf(nextAuthId++);
		while (account(authId) != null || server.weibo.accounts.has(authId) || server.blog.accounts.containsKey(authId)) {
			authId = String.valueOf(nextAuthId++);
		}
		JsonObject a = new JsonObject();
		a.addProperty("gid", gid);
		a.addProperty("authId", authId);
		a.addProperty("pid", pid);
		a.add("type", platform.get("type"));
		a.addProperty("userName", userName);
		a.addProperty("nickName", userName);
		a.addProperty("expired", 0);
		accounts.add(a);
		if (platform.get("type").getAsInt() == 1) {
			server.weibo.bind(authId, userName);
		} else {
			server.blog.bind(authId, userName);
		}
		return homeList();
	}

	/**
	 * Adds one to the new count KEY (ats, comments, fans, messages, supports, visits) of each bound account whose
	 * authId passes IS.
	 */
	public synchronized void addOne(Predicate<String> is, String key) {
		for (JsonObject a : accounts) {
			if (is.test(a.get("authId").getAsString())) {
				a.addProperty(key, (a.has(key) ? a.get(key).getAsInt() : 0) + 1);
			}
		}
	}

	/** Sets every new count of the bound account authId to 0 (remind_clear). */
	public synchronized void clear(String authId) {
		JsonObject a = account(authId);
		if (a != null) {
			for (String key : REMIND_KEYS) {
				a.addProperty(key, 0);
			}
		}
	}

	private synchronized JsonObject myAccount(JsonObject a) {
		if (a == null) {
			return state(0);
		}
		JsonObject out = state(1);
		for (String key : new String[] { "pid", "userName", "userIcon", "weiboCount", "fansCount", "friendsCount" }) {
			if (a.has(key)) {
				out.add(key, a.get(key));
			}
		}
		String[][] news = { { "newForwardCount", "ats" }, { "newCommentCount", "comments" }, { "newFansCount", "fans" },
				{ "newMessageCount", "messages" } };
		for (String[] n : news) {
			out.addProperty(n[0], a.has(n[1]) ? a.get(n[1]).getAsInt() : 0);
		}
		return out;
	}
}
