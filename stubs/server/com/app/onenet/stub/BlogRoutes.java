/*
 * Keeps the blog data in memory, filled once from the blogs seed, and the handlers change these
 * maps and lists in place, so points, comments, replies, visits and follows last only while the
 * server runs. Comments and visits are kept newest first: each seeded or new one is put at the
 * front, so the seed's order comes out reversed. A caller is named by auth_id, which accounts maps
 * to a blog user. Listings are paged by the JSON in the param parameter, and a page number below 1
 * gives an empty page.
 */
package com.app.onenet.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the blog service: the blogchina channel lists (/api.php/...) and the /ywtBlog/*.action calls of
 * the blog screens (articles, points, comments and replies, received comments, visits, supports, bloggers,
 * follows), answered from in-memory state seeded from blogs.json. Each opening of an article counts as a
 * click; a support, comment or visit for a bound blog account adds to its new counts in the home routes. A blog
 * account bound in the home routes joins the accounts.
 */
public class BlogRoutes {
	final Map<String, String> accounts = new HashMap<String, String>();
	private final JsonObject users;
	private final Map<String, JsonObject> articles = new LinkedHashMap<String, JsonObject>();
	private final List<JsonObject> comments = new ArrayList<JsonObject>();
	private final Map<String, List<String>> supporters = new HashMap<String, List<String>>();
	private final Set<String> points = new HashSet<String>();
	private final List<JsonObject> visits = new ArrayList<JsonObject>();
	private final Set<String> follows = new HashSet<String>();
	private final Map<String, Integer> clicks = new HashMap<String, Integer>();

	public BlogRoutes(StubServer s) {
		JsonObject seed = StubServer.seed("blogs");
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("accounts").entrySet()) {
			accounts.put(e.getKey(), e.getValue().getAsString());
		}
		users = seed.getAsJsonObject("users");
		for (JsonElement e : seed.getAsJsonArray("articles")) {
			articles.put(e.getAsJsonObject().get("article_id").getAsString(), e.getAsJsonObject());
		}
		for (JsonElement e : seed.getAsJsonArray("comments")) {
			comments.add(0, e.getAsJsonObject());
		}
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("supports").entrySet()) {
			List<String> names = new ArrayList<String>();
			for (JsonElement n : e.getValue().getAsJsonArray()) {
				names.add(n.getAsString());
			}
			supporters.put(e.getKey(), names);
		}
		for (JsonElement e : seed.getAsJsonArray("visits")) {
			visits.add(0, e.getAsJsonObject());
		}

		s.route("/api.php/mongodbtmp/systemcategoryblog", req -> {
			// the path goes on as key/value pairs: .../page/N/channelid/C/limit/L
			String[] parts = req.path.split("/");
			Map<String, Integer> keys = new HashMap<String, Integer>();
			for (int i = 0; i + 1 < parts.length; i++) {
				if (parts[i + 1].matches("\\d+")) {
					keys.put(parts[i], Integer.valueOf(parts[i + 1]));
				}
			}
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject a : articles.values()) {
				if (a.get("channel_id").getAsInt() == keys.getOrDefault("channelid", 0)) {
					list.add(withUser(a.deepCopy(), a.get("user_name").getAsString()));
				}
			}
			JsonObject data = new JsonObject();
			data.add("article_list", page(list, keys.getOrDefault("page", 1), keys.getOrDefault("limit", 20)));
			JsonObject out = new JsonObject();
			out.add("data", data);
			return out;
		});
		s.route("/ywtBlog/article_detail.action", req -> {
			JsonObject a = articles.get(req.param("article_id"));
			if (a == null) {
				return answer(0);
			}
			clicks.merge(req.param("article_id"), 1, Integer::sum);
			String viewer = accounts.get(req.param("auth_id"));
			String author = a.get("user_name").getAsString();
			if (viewer != null && !viewer.equals(author)) {
				JsonObject visit = new JsonObject();
				visit.addProperty("blog", author);
				visit.addProperty("user_name", viewer);
				visit.addProperty("visit_time", System.currentTimeMillis());
				visits.add(0, visit);
				s.home.addOne(id -> author.equals(accounts.get(id)), "visits");
			}
			JsonObject data = a.deepCopy();
			data.addProperty("article_url", "http://blog.example/" + author + "/" + data.get("article_id").getAsString());
			data.addProperty("comment_num", commentsOf(a).size());
			data.add("user", withUser(new JsonObject(), author));
			JsonObject out = answer(1);
			out.add("data", data);
			return out;
		});
		s.route("/ywtBlog/article_point.action", req -> {
			JsonObject a = articles.get(req.param("article_id"));
			String voter = req.param("auth_id") != null ? req.param("auth_id") : "pid:" + req.param("pid");
			if (a == null || !points.add(voter + "/" + req.param("article_id"))) {
				return answer(0);
			}
			boolean support = req.intParam("point", 0) > 0;
			String key = support ? "support_num" : "oppose_num";
			a.addProperty(key, a.get(key).getAsInt() + 1);
			if (support) {
				s.home.addOne(id -> a.get("user_name").getAsString().equals(accounts.get(id)), "supports");
			}
			if (support && accounts.containsKey(req.param("auth_id"))) {
				supporters.computeIfAbsent(req.param("article_id"), k -> new ArrayList<String>()).add(accounts.get(req.param("auth_id")));
			}
			return answer(1);
		});
		s.route("/ywtBlog/article_comments.action", req -> {
			JsonObject a = articles.get(req.param("article_id"));
			return list(a == null ? new ArrayList<JsonObject>() : commentsOf(a), req);
		});
		s.route("/ywtBlog/comment_post.action", req -> {
			String user = accounts.get(req.param("auth_id"));
			if (user == null || !articles.containsKey(req.param("article_id")) || req.param("content") == null) {
				return answer(0);
			}
			JsonObject c = new JsonObject();
			c.addProperty("comment_id", "c" + (comments.size() + 1));
			c.addProperty("article_id", req.param("article_id"));
			c.addProperty("user_name", user);
			c.addProperty("comment_content", req.param("content"));
			c.addProperty("comment_pubdate", System.currentTimeMillis());
			comments.add(0, c);
			String author = articles.get(req.param("article_id")).get("user_name").getAsString();
			s.home.addOne(id -> author.equals(accounts.get(id)), "comments");
			return answer(1);
		});
		s.route("/ywtBlog/comment_reply.action", req -> {
			String user = accounts.get(req.param("auth_id"));
			for (JsonObject c : comments) {
				JsonObject a = articles.get(c.get("article_id").getAsString());
				if (c.get("comment_id").getAsString().equals(req.param("comment_id")) && a.get("user_name").getAsString().equals(user)
						&& !c.has("reply_status")) {
					c.addProperty("reply_status", 1);
					c.addProperty("reply_content", req.param("content"));
					c.addProperty("reply_time", System.currentTimeMillis());
					return answer(1);
				}
			}
			return answer(0);
		});
		s.route("/ywtBlog/comment_recevs.action", req -> {
			String user = accounts.get(req.param("auth_id"));
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject c : comments) {
				if (articles.get(c.get("article_id").getAsString()).get("user_name").getAsString().equals(user)) {
					list.add(comment(c));
				}
			}
			return list(list, req);
		});
		s.route("/ywtBlog/foot_list.action", req -> {
			String user = accounts.get(req.param("auth_id"));
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject v : visits) {
				if (v.get("blog").getAsString().equals(user)) {
					list.add(withUser(v.deepCopy(), v.get("user_name").getAsString()));
				}
			}
			return list(list, req);
		});
		s.route("/ywtBlog/support_list.action", req -> {
			String user = accounts.get(req.param("auth_id"));
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject a : articles.values()) {
				if (a.get("user_name").getAsString().equals(user) && a.get("support_num").getAsInt() > 0) {
					JsonObject row = new JsonObject();
					row.add("article_id", a.get("article_id"));
					row.add("article_subject", a.get("article_title"));
					row.add("article_summary", a.get("article_summary"));
					row.add("support_num", a.get("support_num"));
					row.add("article_pubdate", a.get("article_pubdate"));
					list.add(row);
				}
			}
			return list(list, req);
		});
		s.route("/ywtBlog/support_users.action", req -> {
			JsonArray list = new JsonArray();
			for (String name : supporters.getOrDefault(req.param("article_id"), new ArrayList<String>())) {
				list.add(withUser(new JsonObject(), name));
			}
			JsonObject out = answer(1);
			out.add("point_list", list);
			out.addProperty("point_count", list.size());
			return out;
		});
		s.route("/ywtBlog/user_info.action", req -> {
			String name = req.param("user_name");
			if (!users.has(name)) {
				return answer(0);
			}
			int articleNum = 0, supportNum = 0, commentNum = 0, hits = 0, fans = 0;
			for (JsonObject a : articles.values()) {
				if (a.get("user_name").getAsString().equals(name)) {
					articleNum++;
					supportNum += a.get("support_num").getAsInt();
					commentNum += commentsOf(a).size();
				}
			}
			for (JsonObject v : visits) {
				hits += v.get("blog").getAsString().equals(name) ? 1 : 0;
			}
			for (String f : follows) {
				fans += f.endsWith("/" + name) ? 1 : 0;
			}
			JsonObject data = withUser(new JsonObject(), name);
			data.add("blog_name", users.getAsJsonObject(name).get("blog_name"));
			data.addProperty("article_num", articleNum);
			data.addProperty("support_num", supportNum);
			data.addProperty("comment_num", commentNum);
			data.addProperty("blog_hits_num", hits);
			data.addProperty("beliked_num", fans);
			JsonObject out = answer(1);
			out.add("data", data);
			return out;
		});
		s.route("/ywtBlog/user_articles.action", req -> {
			String name = req.param("user_name");
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject a : articles.values()) {
				if (a.get("user_name").getAsString().equals(name)) {
					JsonObject nums = new JsonObject();
					nums.add("support_num", a.get("support_num"));
					nums.add("oppose_num", a.get("oppose_num"));
					nums.addProperty("comment_num", commentsOf(a).size());
					nums.addProperty("click_num", clicks.getOrDefault(a.get("article_id").getAsString(), 0));
					JsonObject row = a.deepCopy();
					row.add("article_num_lists", nums);
					list.add(row);
				}
			}
			JsonObject param = JsonParser.parseString(req.param("param")).getAsJsonObject();
			JsonObject data = withUser(new JsonObject(), name);
			data.add("blog_name", users.getAsJsonObject(name).get("blog_name"));
			data.addProperty("article_count", list.size());
			data.add("article_list", page(list, param.get("page").getAsInt(), param.get("count").getAsInt()));
			JsonObject out = answer(1);
			out.add("data", data);
			return out;
		});
		s.route("/ywtBlog/relation.action", req -> {
			JsonObject out = answer(1);
			out.addProperty("isidol", follows.contains(req.param("auth_id") + "/" + req.param("user_name")));
			out.addProperty("isfans", false);
			return out;
		});
		s.route("/ywtBlog/attention.action", req -> {
			String key = req.param("auth_id") + "/" + req.param("user_name");
			boolean follow = "1".equals(req.param("op"));
			if (!accounts.containsKey(req.param("auth_id")) || !users.has(req.param("user_name"))) {
				return answer(0);
			}
			return answer((follow ? follows.add(key) : follows.remove(key)) ? 1 : 0);
		});
	}

	/** A blog account bound in the home routes: an account of these routes, and a user with an empty blog when the name is new. */
	void bind(String authId, String name) {
		accounts.put(authId, name);
		if (!users.has(name)) {
			JsonObject user = new JsonObject();
			user.addProperty("user_nick", name);
			users.add(name, user);
		}
	}

	private static JsonObject answer(int state) {
		JsonObject out = new JsonObject();
		out.addProperty("state", state);
		return out;
	}

	private JsonObject withUser(JsonObject o, String name) {
		JsonObject u = users.getAsJsonObject(name);
		o.addProperty("user_id", name);
		o.addProperty("user_name", name);
		o.add("user_nick", u.get("user_nick"));
		o.add("user_pic", u.get("user_pic"));
		return o;
	}

	private List<JsonObject> commentsOf(JsonObject a) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject c : comments) {
			if (c.get("article_id").equals(a.get("article_id"))) {
				list.add(comment(c));
			}
		}
		return list;
	}

	/** A stored comment in the app's BlogComment shape: commenter and article author filled in. */
	private JsonObject comment(JsonObject c) {
		JsonObject a = articles.get(c.get("article_id").getAsString());
		JsonObject out = withUser(c.deepCopy(), c.get("user_name").getAsString());
		out.addProperty("comment_url", "http://blog.example/" + c.get("user_name").getAsString());
		out.add("article_title", a.get("article_title"));
		out.add("src_user_name", a.get("user_name"));
		out.add("src_user_nick", users.getAsJsonObject(a.get("user_name").getAsString()).get("user_nick"));
		return out;
	}

	/** {state:1, data:[...]} with the page that param {"page","count"} asks for. */
	private static JsonObject list(List<JsonObject> all, Req req) {
		JsonObject param = JsonParser.parseString(req.param("param")).getAsJsonObject();
		JsonObject out = answer(1);
		out.add("data", page(all, param.get("page").getAsInt(), param.get("count").getAsInt()));
		return out;
	}

	private static JsonArray page(List<JsonObject> all, int page, int count) {
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * count; i >= 0 && i < Math.min(all.size(), page * count); i++) {
			out.add(all.get(i));
		}
		return out;
	}
}
