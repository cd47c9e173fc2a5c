package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Replacement backend (stand-in for the app's servers), used by the tests and the start class.
 * HTTPS on port 443 of 127.0.0.1 for every host the app names (src/test/hosts maps them here; the key
 * store is made at build time). Each request is a JSON object POSTed to .../ci/<path>; the reply
 * is the response bean as one JSON object, {"result":{"code":0,"message":"..."}, ...fields}.
 * Endpoints are registered per area and work over {@link #state}.
 */
public class ReplacementServer {

	/** One endpoint: computes the reply object from the request and the state. */
	public interface Endpoint {
		JsonObject handle(JsonObject request) throws Exception;
	}

	/** Serves the bytes of a file (e.g. a download) for a whole request path; null answers 404. */
	public interface FileEndpoint {
		byte[] bytes(String path) throws Exception;
	}

	/** Thrown by an endpoint to answer with a bare HTTP status (e.g. 401). */
	public static class HttpStatus extends RuntimeException {
		final int status;

		public HttpStatus(int status) {
			super("HTTP " + status);
			this.status = status;
		}
	}

	/** A request the server received: its path after "/ci/" (or the whole path) and its body. */
	public static class Received {
		public final String path;
		public final JsonObject body;

		Received(String path, JsonObject body) {
			this.path = path;
			this.body = body;
		}
	}

	public static final Gson GSON = new Gson();

	public final ServerState state = new ServerState();
	private final Map<String, Endpoint> endpoints = new HashMap<>();
	private final Map<String, FileEndpoint> files = new HashMap<>();
	public final Accounts accounts;
	public final Inbox inbox;
	public final Notices notices;
	public final Travel travel;
	public final Tickets tickets;
	private final List<Received> received = Collections.synchronizedList(new ArrayList<>());
	private HttpsServer server;

	public ReplacementServer() {
		accounts = new Accounts(this);
		inbox = new Inbox(this);
		notices = new Notices(this);
		travel = new Travel(this);
		tickets = new Tickets(this);
	}

	public void on(String path, Endpoint endpoint) {
		endpoints.put(path, endpoint);
	}

	/** Serves files under a path prefix (e.g. "/download/"). */
	public void onFiles(String prefix, FileEndpoint endpoint) {
		files.put(prefix, endpoint);
	}

	public List<Received> received() {
		return received;
	}

	/** The bodies received on one path, oldest first. */
	public List<JsonObject> received(String path) {
		List<JsonObject> bodies = new ArrayList<>();
		synchronized (received) {
			for (Received r : received) {
				if (r.path.equals(path)) {
					bodies.add(r.body);
				}
			}
		}
		return bodies;
	}

	public void start() throws Exception {
		KeyStore store = KeyStore.getInstance("PKCS12");
		char[] pass = System.getProperty("tls.pass").toCharArray();
		try (InputStream in = new FileInputStream(System.getProperty("tls.store"))) {
			store.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		// Binds where the hosts file sends the app's hosts (127.0.0.1 in src/test/hosts).
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("gateway.example"), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", this::serve);
		server.start();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private void serve(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			int ci = path.indexOf("/ci/");
			String key = ci >= 0 ? path.substring(ci + 4) : path;
			String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			JsonElement parsed = text.isEmpty() ? null : JsonParser.parseString(text);
			JsonObject body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
			received.add(new Received(key, body));
			for (Map.Entry<String, FileEndpoint> f : files.entrySet()) {
				if (path.startsWith(f.getKey())) {
					byte[] bytes = f.getValue().bytes(path);
					exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
					exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
					if (bytes != null) {
						exchange.getResponseBody().write(bytes);
					}
					return;
				}
			}
			Endpoint endpoint = endpoints.get(key);
			if (endpoint == null) {
				send(exchange, 404, null);
				return;
			}
			JsonObject reply;
			try {
				reply = endpoint.handle(body);
			} catch (HttpStatus status) {
				send(exchange, status.status, null);
				return;
			}
			send(exchange, 200, GSON.toJson(reply));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(exchange, 500, null);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int status, String json) throws Exception {
		byte[] bytes = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			exchange.getResponseBody().write(bytes);
		}
	}

	/** {"result":{"code":0,"message":"success"}} */
	public static JsonObject ok() {
		return result(0, "success");
	}

	/** A business error: {"result":{"code":code,"message":message}} */
	public static JsonObject result(int code, String message) {
		JsonObject result = new JsonObject();
		result.addProperty("code", code);
		result.addProperty("message", message);
		JsonObject reply = new JsonObject();
		reply.add("result", result);
		return reply;
	}

	/** ok() with the fields of a bean or map merged in. */
	public static JsonObject ok(Object fields) {
		JsonObject reply = ok();
		for (Map.Entry<String, JsonElement> e : GSON.toJsonTree(fields).getAsJsonObject().entrySet()) {
			reply.add(e.getKey(), e.getValue());
		}
		return reply;
	}
}
