/*
 * Tests DefaultActivity.buildData against a stub HTTP server whose route sends back the request's
 * "body" parameter, so each loop pass picks its own reply. The four bodies cover a success, a
 * failure state sent by the server, a reply that is not JSON, and a route that does not exist.
 * Each callback appends one event to a shared list, and a single assertion at the end checks every
 * outcome and its order.
 */
package com.app.onenet.activity;

import static org.junit.Assert.assertEquals;

import com.app.onenet.model.DataRequest;
import com.app.onenet.model.Relation;
import com.app.onenet.parse.RelationParse;
import com.app.onenet.stub.StubServer;
import com.app.onenet.sync.http.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefaultActivityTest {

	/**
	 * Gives the four hooks empty bodies, so the activity can be set up with nothing of its own and
	 * only buildData is exercised.
	 */
	public static class Screen extends DefaultActivity {
		public void setupViewLayout() {}
		public void initView() {}
		public void listener() {}
		public void logicDispose() {}
	}

	/** buildData: parsed answers reach processData (also a failure state); HTTP and parse failures go to onFailed/onError. */
	@Test
	public void buildDataDeliversParsedAnswerOrFailure() {
		StubServer server = StubServer.startForTests();
		// The handler returns the body parameter unchanged, so the response text is exactly the
		// body put into requestParams below.
		server.route("/ywtServer2/relation.action", req -> req.param("body"));
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		final List<String> events = new ArrayList<String>();
		String[] bodies = { "{\"state\":1,\"isfans\":true}", "{\"state\":0,\"error_code\":1040}", "<html>", null };
		for (String body : bodies) {
			final int before = events.size();
			DataRequest<Relation> dr = new DataRequest<Relation>();
			// A null body selects missing.action, which has no route, so that pass takes the HTTP
			// failure path rather than reaching the parser.
			dr.url = "http://app.example/ywtServer2/" + (body == null ? "missing.action" : "relation.action");
			dr.requestParams = new RequestParams();
			dr.requestParams.put("body", body);
			dr.jsonParse = new RelationParse();
			screen.buildData(dr, screen.new DataCallback<Relation>() {
				public void processData(Relation r, boolean ok) {
					events.add(ok + " " + r.getIsfans() + " " + r.getError_code());
				}
				public void onFailed(Throwable error) {
					events.add("failed");
				}
				public void onError() {
					events.add("error");
				}
				public void onFinish() {
					events.add("finish");
				}
			});
			// Every request yields exactly two events, its outcome and then onFinish. Waiting for
			// before + 2 keeps the passes from overlapping and the list in request order.
			StubServer.waitFor(() -> events.size() == before + 2);
		}
		// Traced: state 1 gives ok true, isfans true and error_code 0; state 0 still reaches
		// processData, with ok false and code 1040; "<html>" goes to onError; the missing route
		// goes to onFailed.
		assertEquals("[true true 0, finish, false false 1040, finish, error, finish, failed, finish]", events.toString());
	}
}
