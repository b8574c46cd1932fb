package com.app.onenet.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's servers (ywtServer2, ywtBlog, api.php): a small in-process HTTP server whose
 * state lives in memory. The app reaches it through http.proxyHost/http.proxyPort, so it routes on the
 * path of the full URL in the request line. Each area adds its endpoints in an AREARoutes class. Each
 * picture address that the seeds name is answered with a plain placeholder picture, and each uploaded picture's
 * address with its bytes.
 */
public class StubServer {
	public interface Handler {
		Object handle(Req req) throws Exception;
	}

	private static StubServer current;
	/** the picture addresses (http://....png, .jpg, .gif) that the seeds name */
	private static final Set<String> PICTURES = ConcurrentHashMap.newKeySet();
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final Gson gson = new Gson();
	private HttpServer http;

	/** the home area's state (accounts and their new counts), which other areas' routes change */
	public final HomeRoutes home;
	/** the weibo area's posts, which the Mine routes list */
	public final WeiboRoutes weibo;
	/** the blog area's accounts, which a blog account bound in the home routes joins */
	public final BlogRoutes blog;
	/** the pictures uploaded with a post (WritingRoutes), by the address each got */
	private final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();

	public StubServer() {
		// the routes, one object per area of the servers
		home = new HomeRoutes(this);
		weibo = new WeiboRoutes(this);
		new WritingRoutes(this, weibo);
		new MineRoutes(this);
		new BCRoutes(this);
		blog = new BlogRoutes(this);
	}

	public void route(String path, Handler h) {
		routes.put(path, h);
	}

	/** Starts a server on 127.0.0.1; port 0 takes a free port. */
	public static StubServer start(int port) {
		StubServer s = new StubServer();
		try {
			s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		s.http.createContext("/", s::serve);
		s.http.start();
		return s;
	}

	/** Stops the previous test server, starts a fresh one and points the JVM's http proxy at it. */
	public static synchronized StubServer startForTests() {
		if (current != null) {
			current.stop();
		}
		current = start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(current.port()));
		return current;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void serve(HttpExchange ex) throws IOException {
		// a proxy request names the full URL, host included
		String address = ex.getRequestURI().toString();
		if (PICTURES.contains(address)) {
			send(ex, 200, "image/png", picture(address));
			return;
		}
		byte[] upload = uploads.get(address);
		if (upload != null) {
			send(ex, 200, "image/jpeg", upload);
			return;
		}
		int code = 200;
		String body;
		String path = ex.getRequestURI().getPath();
		Handler h = routes.get(path);
		// a path that carries its parameters (/api.php/.../page/2) goes to the route of its longest prefix
		for (String p = path; h == null && p.lastIndexOf('/') > 0; ) {
			p = p.substring(0, p.lastIndexOf('/'));
			h = routes.get(p);
		}
		if (h == null) {
			code = 404;
			body = "not found: " + ex.getRequestURI().getPath();
		} else {
			try {
				Object out = h.handle(new Req(ex));
				body = out == null ? "" : out instanceof String ? (String) out : gson.toJson(out);
			} catch (Exception e) {
				code = 500;
				body = String.valueOf(e);
			}
		}
		send(ex, code, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	/** A 64 x 64 PNG of one colour, taken from the address. */
	private static byte[] picture(String address) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[64 * 64];
		Arrays.fill(pixels, address.hashCode() & 0xffffff);
		image.setRGB(0, 0, 64, 64, pixels, 0, 64);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** Keeps an uploaded picture's bytes, answered at its address from then on. */
	public void keepUpload(String address, byte[] bytes) {
		uploads.put(address, bytes);
	}

	/** Keeps the picture addresses that a seed names. */
	private static void keepPictures(JsonElement e) {
		if (e.isJsonObject()) {
			e.getAsJsonObject().entrySet().forEach(field -> keepPictures(field.getValue()));
		} else if (e.isJsonArray()) {
			e.getAsJsonArray().forEach(StubServer::keepPictures);
		} else if (e.isJsonPrimitive() && e.getAsString().matches("http://\\S+\\.(png|jpg|gif)")) {
			PICTURES.add(e.getAsString());
		}
	}

	/** Reads the seed data com/app/onenet/stub/NAME.json from the classpath. */
	public static JsonObject seed(String name) {
		InputStream in = StubServer.class.getResourceAsStream(name + ".json");
		if (in == null) {
			throw new IllegalArgumentException("no seed " + name + ".json");
		}
		try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			JsonObject seed = JsonParser.parseReader(r).getAsJsonObject();
			keepPictures(seed);
			return seed;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Test support: idles Robolectric's main looper until cond holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within 10 s");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
