package com.app.onenet.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in server endpoints of the writing side : posting to several accounts at once
 * with each account's outcome, reposts and comments on a post, and timed posts kept with their
 * time and send state, sent once their time has come. Posts and comments go into WeiboRoutes' state
 * (a comment takes the id after the highest there), with the mentions and comments they bring to the
 * accounts' new counts; timed posts are kept here, seeded from writing.json.
 */
public class WritingRoutes {
	/** error codes: an account the server does not know, text empty or too long, text the account already posted, no such post or comment */
	static final int NO_ACCOUNT = 1, BAD_TEXT = 2, REPEATED = 3, NO_POST = 4;

	/** A timed post, as WeiboTimerData.WeiboTimer reads it: imgs holds each picture's three sizes. */
	static class Timer {
		String id;
		String content;
		int type;
		long send_time;
		List<String> imgs = new ArrayList<String>();
		String auth_ids;
		int send_state;
	}

	/** WeiboRoutes' accounts (auth_id -> name), posts and comments, which posting, reposting and commenting add to */
	final JsonObject accounts;
	final List<JsonObject> statuses;
	final List<JsonObject> comments;
	final List<Timer> timers = new ArrayList<Timer>();
	private int nextId = 1;
	private final WeiboRoutes weibo;
	private final StubServer server;

	public WritingRoutes(StubServer s, WeiboRoutes weibo) {
		this.weibo = weibo;
		server = s;
		accounts = weibo.accounts;
		statuses = weibo.statuses;
		comments = weibo.comments;
		JsonObject seed = StubServer.seed("writing");
		timers.addAll(Arrays.asList(new Gson().fromJson(seed.get("timers"), Timer[].class)));
		s.route("/ywtServer2/weibo_post.action", this::post);
		s.route("/ywtServer2/weibo_repost.action", req -> repostOrComment(req, false));
		s.route("/ywtServer2/weibo_comment.action", req -> repostOrComment(req, true));
		s.route("/ywtServer2/weibo_timer_add.action", this::timerAdd);
		s.route("/ywtServer2/weibo_timer_list.action", this::timerList);
		s.route("/ywtServer2/weibo_timer_update.action", req -> timerChange(req, false));
		s.route("/ywtServer2/weibo_timer_del.action", req -> timerChange(req, true));
	}

	static JsonObject answer(int error) {
		JsonObject o = new JsonObject();
		o.addProperty("state", error == 0 ? 1 : 0);
		o.addProperty("error_code", error);
		return o;
	}

	private static List<String> split(String s) {
		return s == null || s.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(s.split(",")));
	}

	private static JsonObject find(List<JsonObject> list, String id) {
		return list.stream().filter(o -> o.get("id").getAsString().equals(id)).findFirst().orElse(null);
	}

	/** The pictures of a request: URLs in "pics", and an upload in "pic" (base64), which gets a URL that serves it. */
	private List<String> pics(Req req) {
		List<String> pics = split(req.param("pics"));
		if (req.param("pic") != null) {
			byte[] upload = Base64.getDecoder().decode(req.param("pic"));
			String address = "http://images.photohost.example/upload/" + upload.length + "-" + nextId + ".jpg";
			server.keepUpload(address, upload);
			pics.add(address);
		}
		return pics;
	}

	private int check(String authId, String text) {
		if (!accounts.has(authId)) {
			return NO_ACCOUNT;
		}
		if (text == null || text.isEmpty() || text.length() > 140) {
			return BAD_TEXT;
		}
		String name = accounts.get(authId).getAsString();
		boolean repeated = statuses.stream().anyMatch(st -> st.get("user").getAsString().equals(name)
				&& text.equals(st.get("text").getAsString()));
		return repeated ? REPEATED : 0;
	}

	/** A new post of account authId; each picture comes in its three sizes. */
	private JsonObject store(String authId, String text, List<String> pics) {
		JsonObject st = new JsonObject();
		st.addProperty("id", "w" + nextId++);
		st.addProperty("user", accounts.get(authId).getAsString());
		st.addProperty("text", text);
		st.addProperty("createdAtStamp", System.currentTimeMillis());
		st.addProperty("source", "OneNet");
		JsonArray thumbnailPic = new JsonArray();
		for (String pic : pics) {
			JsonArray sizes = new JsonArray();
			for (int i = 0; i < 3; i++) {
				sizes.add(pic);
			}
			thumbnailPic.add(sizes);
		}
		st.add("thumbnailPic", thumbnailPic);
		statuses.add(st);
		weibo.remind(name -> text.contains("@" + name), "ats");
		return st;
	}

	/** auth_ids, content, pics/pic: one result per account. */
	private Object post(Req req) {
		JsonArray data = new JsonArray();
		List<String> pics = pics(req);
		for (String authId : split(req.param("auth_ids"))) {
			JsonObject r = answer(check(authId, req.param("content")));
			r.addProperty("auth_id", authId);
			if (r.get("state").getAsInt() == 1) {
				r.add("id", store(authId, req.param("content"), pics).get("id"));
			}
			data.add(r);
		}
		JsonObject o = answer(0);
		o.add("data", data);
		return o;
	}

	/** auth_ids (one account), id of the post, cid of a comment replied to, content, flag: the other one too. */
	private Object repostOrComment(Req req, boolean comment) {
		String authId = req.param("auth_ids");
		String text = req.param("content") == null ? "" : req.param("content");
		JsonObject post = find(statuses, req.param("id"));
		if (!accounts.has(authId)) {
			return answer(NO_ACCOUNT);
		}
		if (post == null || req.param("cid") != null && find(comments, req.param("cid")) == null) {
			return answer(NO_POST);
		}
		if (text.length() > 140 || comment && text.isEmpty()) {
			return answer(BAD_TEXT);
		}
		JsonObject out = answer(0);
		if (!comment || "1".equals(req.param("flag"))) {
			JsonObject repost = store(authId, text, new ArrayList<String>());
			repost.add("retweeted", post.get("id"));
			out.add("id", repost.get("id"));
		}
		if (comment || "1".equals(req.param("flag"))) {
			JsonObject c = new JsonObject();
			c.addProperty("id", "c" + (comments.stream().mapToInt(o -> Integer.parseInt(o.get("id").getAsString().substring(1)))
					.max().orElse(0) + 1));
			c.add("status", post.get("id"));
			c.addProperty("user", accounts.get(authId).getAsString());
			c.addProperty("text", text);
			c.addProperty("reply", req.param("cid"));
			c.addProperty("createdAtStamp", System.currentTimeMillis());
			c.addProperty("source", "OneNet");
			comments.add(c);
			if (!c.get("user").equals(post.get("user"))) {
				weibo.remind(post.get("user").getAsString()::equals, "comments");
			}
			if (comment) {
				out.add("id", c.get("id"));
				out.addProperty("text", text);
			}
		}
		return out;
	}

	/** auth_ids, content, pics/pic, send_time */
	private Object timerAdd(Req req) {
		for (String authId : split(req.param("auth_ids"))) {
			if (!accounts.has(authId)) {
				return answer(NO_ACCOUNT);
			}
		}
		if (req.param("content") == null || req.param("content").length() > 140) {
			return answer(BAD_TEXT);
		}
		Timer t = new Timer();
		t.id = String.valueOf(nextId++);
		t.content = req.param("content");
		t.send_time = Long.parseLong(req.param("send_time"));
		t.auth_ids = req.param("auth_ids");
		for (String pic : pics(req)) {
			t.imgs.addAll(Collections.nCopies(3, pic));
		}
		timers.add(t);
		JsonObject o = answer(0);
		o.addProperty("id", t.id);
		return o;
	}

	/** auth_id, send_state 0 unsent / 1 sent; timed posts whose time has come are sent first. */
	private Object timerList(Req req) {
		for (Timer t : timers) {
			if (t.send_state == 0 && t.send_time <= System.currentTimeMillis()) {
				t.send_state = 1;
				List<String> pics = new ArrayList<String>();
				for (int i = 2; i < t.imgs.size(); i += 3) {
					pics.add(t.imgs.get(i));
				}
				for (String authId : split(t.auth_ids)) {
					if (check(authId, t.content) == 0) {
						store(authId, t.content, pics);
					}
				}
			}
		}
		List<Timer> list = new ArrayList<Timer>();
		for (Timer t : timers) {
			if (split(t.auth_ids).contains(req.param("auth_id")) && (t.send_state == 0) == (req.intParam("send_state", 0) == 0)) {
				list.add(t);
			}
		}
		list.sort((a, b) -> Long.compare(a.send_time, b.send_time));
		JsonObject o = answer(0);
		o.add("data", new Gson().toJsonTree(list));
		return o;
	}

	/** id, send_time: a new time for an unsent timed post, or its deletion. */
	private Object timerChange(Req req, boolean delete) {
		for (Timer t : timers) {
			if (t.id.equals(req.param("id")) && (delete || t.send_state == 0)) {
				if (delete) {
					timers.remove(t);
				} else {
					t.send_time = Long.parseLong(req.param("send_time"));
				}
				return answer(0);
			}
		}
		return answer(NO_POST);
	}
}
