package com.app.onenet.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The city and village vote's endpoints (/ywtServer2/...), over candidates seeded from bc.json:
 * the candidate lists, the ranking by the votes of the last 48 hours, the detail, and the votes,
 * orders and records of each team (the "gid" the app sends as team; a team with no account bound
 * in the home routes is refused). Votes use the day's free votes first, then paid ones.
 */
public class BCRoutes {
    private static final AtomicInteger ORDERS = new AtomicInteger();
    private static final long HOUR = 3600 * 1000L;

    static class Candidate {
        String username, nickname, avater_link;
        int type, score;
        List<String> userpics;
        /** the times of its votes */
        List<Long> votes = new ArrayList<>();
    }

    static class Team {
        String day;
        int usedFree, usedPay;
        final List<Map<String, Object>> votes = new ArrayList<>();
        final List<Map<String, Object>> orders = new ArrayList<>();
    }

    private final List<Candidate> candidates;
    private final int freePerDay, pageSize;
    private final Map<String, Team> teams = new HashMap<>();
    private final HomeRoutes home;

    public BCRoutes(StubServer s) {
        home = s.home;
        JsonObject seed = StubServer.seed("bc");
        candidates = new ArrayList<>(Arrays.asList(new Gson().fromJson(seed.get("candidates"), Candidate[].class)));
        for (Map.Entry<String, JsonElement> c : seed.getAsJsonObject("recent_votes_hours_ago").entrySet()) {
            for (JsonElement hours : c.getValue().getAsJsonArray()) {
                find(c.getKey()).votes.add(System.currentTimeMillis() - hours.getAsLong() * HOUR);
            }
        }
        freePerDay = seed.get("free_per_day").getAsInt();
        pageSize = seed.get("page_size").getAsInt();
        String p = "/ywtServer2/";
        s.route(p + "user_num.action", r -> answer(0, "data", candidates.size()));
        s.route(p + "all_users.action", r -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Candidate c : candidates) {
                data.add(map("username", c.username, "nickname", c.nickname));
            }
            return answer(0, "data", data);
        });
        s.route(p + "user_infoList.action", r -> {
            List<Candidate> ofType = ofType(r.intParam("type", 0), false);
            int from = Math.min(ofType.size(), (Math.max(1, r.intParam("page", 1)) - 1) * pageSize);
            List<Map<String, Object>> content = new ArrayList<>();
            for (Candidate c : ofType.subList(from, Math.min(ofType.size(), from + pageSize))) {
                content.add(city(c));
            }
            return answer(0, "count", ofType.size(), "content", content);
        });
        s.route(p + "vote_list.action", r -> answer(0, "cityvote", top(0), "countryvote", top(1)));
        s.route(p + "about_user.action", r -> {
            Candidate c = find(r.param("name"));
            if (c == null) {
                return answer(1026);
            }
            return answer(0, "user", map("username", c.username, "nickname", c.nickname, "avater_link", c.avater_link),
                    "userpics", c.userpics, "usersort", ofType(c.type, true).indexOf(c) + 1, "userscore", c.score + "");
        });
        s.route(p + "user_vote.action", r -> vote(team(r.param("team")), find(r.param("cityId"))));
        s.route(p + "vote_noused.action", r -> {
            Team t = team(r.param("team"));
            if (t == null) {
                return answer(1006);
            }
            return answer(0, "free_count", freePerDay, "used_free_count", t.usedFree, "pay_count", paid(t),
                    "used_pay_count", t.usedPay);
        });
        s.route(p + "vote_record.action", r -> {
            Team t = team(r.param("team"));
            return t == null ? answer(1006) : answer(0, "data", t.votes);
        });
        s.route(p + "vote_order.action", r -> {
            Team t = team(r.param("team"));
            int count = r.intParam("count", 0);
            if (t == null || count <= 0) {
                return answer(t == null ? 1006 : 1026);
            }
            String id = "BC" + ORDERS.incrementAndGet();
            t.orders.add(0, map("order", id, "count", count, "date", now()));
            return answer(0, "orderid", id);
        });
        s.route(p + "pay_record.action", r -> {
            Team t = team(r.param("team"));
            if (t == null) {
                return answer(1006);
            }
            List<Map<String, Object>> paid = new ArrayList<>(), unpaid = new ArrayList<>();
            for (Map<String, Object> o : t.orders) {
                (BCPayStandIn.isPaid((String) o.get("order")) ? paid : unpaid).add(o);
            }
            return answer(0, "paylist", paid, "nopaylist", unpaid);
        });
    }

    private synchronized Object vote(Team t, Candidate c) {
        if (t == null) {
            return answer(1006);
        }
        if (c == null) {
            return answer(1026);
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!today.equals(t.day)) {
            t.day = today;
            t.usedFree = 0;
        }
        // Orders count as paid only once BCPayStandIn.setPaid names them, so outside tests paid is
        // 0 and a vote past the day's free ones always gets 1040.
        int paid = paid(t);
        if (t.usedFree < freePerDay) {
            t.usedFree++;
        } else if (t.usedPay < paid) {
            t.usedPay++;
        } else {
            // 1040: today's free votes are used and none were bought; 1041: the bought ones are used too.
            return answer(paid == 0 ? 1040 : 1041);
        }
        c.score++;
        c.votes.add(System.currentTimeMillis());
        t.votes.add(0, map("cityName", c.nickname, "date", now()));
        return answer(0);
    }

    private int paid(Team t) {
        int sum = 0;
        for (Map<String, Object> o : t.orders) {
            if (BCPayStandIn.isPaid((String) o.get("order"))) {
                sum += (Integer) o.get("count");
            }
        }
        return sum;
    }

    private synchronized Team team(String gid) {
        boolean bound;
        synchronized (home) {
            bound = home.accounts.stream().anyMatch(a -> a.get("gid").getAsString().equals(gid));
        }
        return bound ? teams.computeIfAbsent(gid, k -> new Team()) : null;
    }

    private Candidate find(String username) {
        for (Candidate c : candidates) {
            if (c.username.equals(username)) {
                return c;
            }
        }
        return null;
    }

    private List<Candidate> ofType(int type, boolean byScore) {
        List<Candidate> list = new ArrayList<>();
        for (Candidate c : candidates) {
            if (c.type == type) {
                list.add(c);
            }
        }
        if (byScore) {
            list.sort(Comparator.comparingInt((Candidate c) -> c.score).reversed());
        }
        return list;
    }

    /** The candidates voted for in the last 48 hours, most votes first, each with that count as its score. */
    private synchronized List<Map<String, Object>> top(int type) {
        long since = System.currentTimeMillis() - 48 * HOUR;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Candidate c : ofType(type, false)) {
            long recent = c.votes.stream().filter(t -> t >= since).count();
            if (recent > 0) {
                list.add(city(c));
                list.get(list.size() - 1).put("userscore", recent + "");
            }
        }
        list.sort(Comparator.comparingInt(m -> -Integer.parseInt((String) m.get("userscore"))));
        return list.subList(0, Math.min(pageSize, list.size()));
    }

    private static Map<String, Object> city(Candidate c) {
        return map("username", c.username, "nickname", c.nickname, "userscore", c.score + "", "avater_link", c.avater_link);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** {state, error_code} (state 1 when code is 0) and the given key/value pairs. */
    private static Map<String, Object> answer(int code, Object... pairs) {
        Map<String, Object> m = map("state", code == 0 ? 1 : 0, "error_code", code);
        m.putAll(map(pairs));
        return m;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }
}
