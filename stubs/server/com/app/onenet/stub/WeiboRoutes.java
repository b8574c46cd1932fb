package com.app.onenet.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Stand-in for the weibo side of the app's server (/ywtServer2/): keeps the posts, comments, private
 * mail and follows of the weibo accounts (seed weibo.json) and answers each account's messages,
 * people, posts, reposts and comments from them, newest first, a page at a time. A mention, comment,
 * mail or follow stored for a bound account adds to its new counts in the home routes' accounts;
 * opening the account's messages clears them.
 */
public class WeiboRoutes {
	private static final String P = "/ywtServer2/";

	/** auth_id -> account name; posts (user, text, retweeted id, thumbnailPic) and comments (status id, user, text) */
	final JsonObject accounts;
	final List<JsonObject> statuses = new ArrayList<JsonObject>();
	final List<JsonObject> comments = new ArrayList<JsonObject>();
	private final Map<String, JsonObject> users = new HashMap<String, JsonObject>();
	private final List<JsonObject> mail = new ArrayList<JsonObject>();
	private final List<JsonObject> follows = new ArrayList<JsonObject>();
	private final HomeRoutes home;

	public WeiboRoutes(StubServer s) {
		home = s.home;
		JsonObject seed = StubServer.seed("weibo");
		accounts = seed.getAsJsonObject("accounts");
		for (JsonElement u : seed.getAsJsonArray("users")) {
			users.put(str(u.getAsJsonObject(), "name"), u.getAsJsonObject());
		}
		fill(statuses, seed.getAsJsonArray("statuses"));
		fill(comments, seed.getAsJsonArray("comments"));
		fill(mail, seed.getAsJsonArray("mail"));
		fill(follows, seed.getAsJsonArray("follows"));

		s.route(P + "mentions.action", r -> page(r, newest(statuses, mentions(owner(r))), st -> status(st, r)));
		s.route(P + "comments_to_me.action", r -> page(r, newest(comments, commentsTo(owner(r))), c -> comment(c, r)));
		s.route(P + "pm_list.action", r -> {
			Map<String, JsonObject> latest = new LinkedHashMap<String, JsonObject>();
			for (JsonObject m : newest(mail, m -> owner(r).equals(str(m, "from")) || owner(r).equals(str(m, "to")))) {
				latest.putIfAbsent(owner(r).equals(str(m, "from")) ? str(m, "to") : str(m, "from"), m);
			}
			return page(r, new ArrayList<JsonObject>(latest.values()), m -> pm(m, owner(r)));
		});
		s.route(P + "pm_conversation.action", r -> {
			List<JsonObject> thread = newest(mail, m -> between(m, owner(r), r.param("name")));
			thread.sort(Comparator.comparingLong(m -> m.get("createdAtStamp").getAsLong()));
			return page(r, thread, m -> pm(m, owner(r)));
		});
		s.route(P + "pm_send.action", r -> {
			JsonObject m = new JsonObject();
			m.addProperty("from", owner(r));
			m.addProperty("to", users.get(r.param("name")).get("name").getAsString());
			m.addProperty("text", r.param("text"));
			m.addProperty("createdAtStamp", System.currentTimeMillis());
			mail.add(m);
			remind(str(m, "to")::equals, "messages");
			return ok();
		});
		s.route(P + "followers.action", r -> page(r, newest(follows, to(owner(r))), f -> user(str(f, "from"))));
		s.route(P + "user_show.action", r -> {
			JsonObject u = user(r.param("name"));
			u.addProperty("state", 1);
			return u;
		});
		s.route(P + "user_timeline.action", r -> page(r, newest(statuses, is("user", r.param("name"))), st -> status(st, r)));
		s.route(P + "repost_timeline.action", r -> page(r, newest(statuses, is("retweeted", r.param("id"))), st -> status(st, r)));
		s.route(P + "comments_show.action", r -> page(r, newest(comments, is("status", r.param("id"))), c -> comment(c, r)));
		s.route(P + "topic_timeline.action", r -> page(r, newest(statuses,
				st -> str(st, "text").contains("#" + r.param("topic") + "#")), st -> status(st, r)));
		s.route(P + "friendships_show.action", r -> {
			JsonObject relation = ok();
			relation.addProperty("isidol", follows(owner(r), r.param("name")));
			relation.addProperty("isfans", follows(r.param("name"), owner(r)));
			return relation;
		});
		s.route(P + "friendships_create.action", r -> {
			if (!follows(owner(r), users.get(r.param("name")).get("name").getAsString())) {
				JsonObject f = new JsonObject();
				f.addProperty("from", owner(r));
				f.addProperty("to", r.param("name"));
				f.addProperty("createdAtStamp", System.currentTimeMillis());
				follows.add(f);
				remind(r.param("name")::equals, "fans");
			}
			return ok();
		});
		s.route(P + "friendships_destroy.action", r -> {
			follows.removeIf(f -> between(f, owner(r), r.param("name")) && owner(r).equals(str(f, "from")));
			return ok();
		});
		s.route(P + "remind_clear.action", r -> {
			s.home.clear(r.param("auth_id"));
			return ok();
		});
	}

	/** The posts of the request's account, newest first, as the app reads them (the Mine routes' my posts). */
	List<JsonObject> posts(Req r) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject st : newest(statuses, is("user", owner(r)))) {
			out.add(status(st, r));
		}
		return out;
	}

	/** A weibo account bound in the home routes: an account of these routes, and a user when the name is new. */
	void bind(String authId, String name) {
		accounts.addProperty(authId, name);
		JsonObject user = new JsonObject();
		user.addProperty("name", name);
		user.addProperty("screenName", name);
		users.putIfAbsent(name, user);
	}

	/** Adds one to the new count KEY of each bound account whose name passes IS. */
	void remind(Predicate<String> is, String key) {
		home.addOne(id -> accounts.has(id) && is.test(accounts.get(id).getAsString()), key);
	}

	private static void fill(List<JsonObject> list, JsonArray seed) {
		for (JsonElement e : seed) {
			list.add(e.getAsJsonObject());
		}
	}

	private static String str(JsonObject o, String key) {
		return o != null && o.has(key) ? o.get(key).getAsString() : "";
	}

	private static long time(JsonObject o) {
		return o.get("createdAtStamp").getAsLong();
	}

	private static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("state", 1);
		return o;
	}

	/** The account name of the request's auth_id. */
	private String owner(Req r) {
		JsonElement name = accounts.get(r.param("auth_id"));
		if (name == null) {
			throw new IllegalArgumentException("unknown auth_id " + r.param("auth_id"));
		}
		return name.getAsString();
	}

	private static Predicate<JsonObject> is(String key, String value) {
		return o -> str(o, key).equals(value);
	}

	private static Predicate<JsonObject> to(String name) {
		return is("to", name);
	}

	private static Predicate<JsonObject> mentions(String name) {
		return st -> str(st, "text").contains("@" + name);
	}

	/** Comments by others on the posts of NAME. */
	private Predicate<JsonObject> commentsTo(String name) {
		return c -> name.equals(str(byId(statuses, str(c, "status")), "user")) && !name.equals(str(c, "user"));
	}

	private static boolean between(JsonObject o, String a, String b) {
		return (str(o, "from").equals(a) && str(o, "to").equals(b)) || (str(o, "from").equals(b) && str(o, "to").equals(a));
	}

	private boolean follows(String from, String to) {
		return follows.stream().anyMatch(f -> str(f, "from").equals(from) && str(f, "to").equals(to));
	}

	private static JsonObject byId(List<JsonObject> list, String id) {
		return list.stream().filter(o -> str(o, "id").equals(id)).findFirst().orElse(null);
	}

	private static List<JsonObject> newest(List<JsonObject> list, Predicate<JsonObject> keep) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : list) {
			if (keep.test(o)) {
				out.add(o);
			}
		}
		out.sort(Comparator.comparingLong(WeiboRoutes::time).reversed());
		return out;
	}

	private static JsonObject page(Req r, List<JsonObject> items, Function<JsonObject, JsonObject> view) {
		int count = r.intParam("count", 20);
		int from = (r.intParam("page", 1) - 1) * count;
		JsonArray data = new JsonArray();
		for (int i = Math.max(from, 0); i < Math.min(from + count, items.size()); i++) {
			data.add(view.apply(items.get(i)));
		}
		JsonObject o = ok();
		o.add("data", data);
		return o;
	}

	/** A user with the counts of their fans, follows and posts. */
	private JsonObject user(String name) {
		JsonObject u = users.get(name).deepCopy();
		u.addProperty("followersCount", newest(follows, to(name)).size());
		u.addProperty("friendsCount", newest(follows, is("from", name)).size());
		u.addProperty("statusesCount", newest(statuses, is("user", name)).size());
		return u;
	}

	private JsonObject source(JsonObject o) {
		JsonObject source = new JsonObject();
		source.add("name", o.get("source"));
		return source;
	}

	private JsonObject status(JsonObject st, Req r) {
		JsonObject out = st.deepCopy();
		out.add("user", user(str(st, "user")));
		out.add("source", source(st));
		out.addProperty("commentsCount", newest(comments, is("status", str(st, "id"))).size());
		out.addProperty("repostsCount", newest(statuses, is("retweeted", str(st, "id"))).size());
		out.addProperty("authId", r.param("auth_id"));
		JsonObject original = byId(statuses, str(st, "retweeted"));
		if (original != null) {
			out.add("retweetedStatus", status(original, r));
		}
		return out;
	}

	private JsonObject comment(JsonObject c, Req r) {
		JsonObject out = c.deepCopy();
		out.add("user", user(str(c, "user")));
		out.add("source", source(c));
		out.add("status", status(byId(statuses, str(c, "status")), r));
		return out;
	}

	private JsonObject pm(JsonObject m, String owner) {
		JsonObject out = m.deepCopy();
		out.add("fromUser", user(str(m, "from")));
		out.add("toUser", user(str(m, "to")));
		out.addProperty("msgbox", owner.equals(str(m, "to")) ? 1 : 2);
		return out;
	}
}
