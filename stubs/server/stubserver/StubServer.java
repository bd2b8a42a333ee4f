package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server, JDK only, state in memory (see Backend for the endpoints). It
 * serves on 127.0.0.1:
 * - {@code <api_url><name>.do?<signed query>}: GET, or a multipart POST for the uploads; always HTTP
 *   200 with {"code":1000,"data":{...}} (1001 and data.msg when the request can't be served);
 * - {@code /files/<name>}: the voice, recording and picture files that the replies point to;
 * - {@code /admin/...}: what only telephony or SMS can make (smsCode, call, testResult), and
 *   the app release that logins announce (app);
 * - on a second port, a proxy for the fixed outside hosts that the app's demo calls name
 *   (httpbin.org, www.sina.cn), answered from the request the way those hosts would.
 * {@link #start()} starts it once per JVM and sets the properties that point the app at it.
 */
public final class StubServer implements HttpHandler {

	/** The system property that UiCommon.api_url reads. */
	public static final String API_URL_PROPERTY = "callassistant.api_url";
	/** If set, the key the sign of each request is checked with (the app's own key is unknown). */
	public static final String SIGN_KEY_PROPERTY = "callassistant.sign_key";

	private static StubServer running;

	private final HttpServer http;
	private final ServerSocket proxy;
	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	final Backend backend;

	private StubServer(int port) throws IOException {
		// uploadPhoneBook sends the whole address book in the query; lift the JDK's header limit
		if (System.getProperty("sun.net.httpserver.maxReqHeaderSize") == null)
			System.setProperty("sun.net.httpserver.maxReqHeaderSize", "0");
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		}));
		backend = new Backend(this);
		http.start();
		proxy = new ServerSocket(port == 0 ? 0 : port + 1, 50, InetAddress.getByName("127.0.0.1"));
		Thread proxying = new Thread(this::proxyLoop, "stubserver-proxy");
		proxying.setDaemon(true);
		proxying.start();
	}

	/**
	 * Starts the server on a free port of 127.0.0.1 (once per JVM; later calls return the same
	 * one) and points the app at it: {@value #API_URL_PROPERTY}, http.proxyHost, http.proxyPort.
	 */
	public static synchronized StubServer start() {
		if (running == null) {
			try {
				running = new StubServer(0);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			System.setProperty(API_URL_PROPERTY, running.apiUrl());
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(running.proxy.getLocalPort()));
		}
		return running;
	}

	/** By hand: {@code java -cp target/test-classes stubserver.StubServer [port]} (proxy on port + 1). */
	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Stub server on " + server.root());
		System.out.println("Start the app with -D" + API_URL_PROPERTY + "=" + server.apiUrl()
				+ " -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.proxy.getLocalPort());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String root() {
		return "http://127.0.0.1:" + port() + "/";
	}

	/** The base URL of the .do endpoints (the same path as the app's default). */
	public String apiUrl() {
		return root() + "miss/clientApi/";
	}

	// ---- what only telephony or SMS can make (also under /admin/ over HTTP) ----

	/** The code that the SMS of this verifyId carried, or null. */
	public static String smsCode(int verifyId) {
		StubServer s = running();
		synchronized (s.backend) {
			return s.backend.smsCode(verifyId);
		}
	}

	/** The code of the latest SMS sent to this number, or null. */
	public static String lastSmsCode(String phoneNumber) {
		StubServer s = running();
		synchronized (s.backend) {
			return s.backend.lastSmsCode(phoneNumber);
		}
	}

	/**
	 * A call to calledPhone forwarded to the platform: with a recording it is a voice message
	 * (type 2) of that many seconds, else a missed call (type 1). callingName may be null (it is
	 * then looked up in the number's VIP contacts and uploaded phone book). Returns the record id.
	 */
	public static int forwardCall(String calledPhone, String callingPhone, String callingName,
			byte[] recording, int seconds) {
		StubServer s = running();
		synchronized (s.backend) {
			return s.backend.forwardCall(calledPhone, callingPhone, callingName, recording, seconds);
		}
	}

	/** The outcome of the latest forwarding test of this number: "0" works, other values failed. */
	public static int setTestResult(String phoneNumber, String resultState) {
		StubServer s = running();
		synchronized (s.backend) {
			return s.backend.setTestResult(phoneNumber, resultState);
		}
	}

	/**
	 * Publishes an app release: logins then answer this appVersion and forceUp ("1" forced) and
	 * the URL of the apk. Returns that URL.
	 */
	public static String publishApp(String version, String forceUp, byte[] apk) {
		StubServer s = running();
		synchronized (s.backend) {
			return s.backend.publishApp(version, forceUp, apk);
		}
	}

	private static synchronized StubServer running() {
		if (running == null)
			throw new IllegalStateException("StubServer.start() first");
		return running;
	}

	// ---- files ----

	/** Stores an immutable file and returns its name under /files/. */
	String putFile(byte[] data, String ext) {
		String name = (files.size() + 1) + "_" + Long.toString(System.nanoTime(), 36) + "." + ext;
		files.put(name, data);
		return name;
	}

	String fileRoot() {
		return root() + "files/";
	}

	// ---- HTTP ----

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				byte[] data = files.get(path.substring(7));
				if (data == null)
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				else
					send(ex, 200, contentType(path), data);
			} else if (path.startsWith("/admin/") || path.endsWith(".do")) {
				Req req = new Req(ex);
				String name = path.substring(path.lastIndexOf('/') + 1);
				Object reply;
				synchronized (backend) {
					reply = path.startsWith("/admin/") ? backend.admin(name, req) : api(name, req);
				}
				if (reply == null)
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				else
					send(ex, 200, "application/json;charset=utf-8", json(reply).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** The envelope: 1000 with the endpoint's data, 1001 with data.msg when it can't be served. */
	private Object api(String name, Req req) {
		String key = System.getProperty(SIGN_KEY_PROPERTY);
		if (key != null && !req.signOk(key))
			return Backend.map("code", 1001, "data", Backend.map("success", false, "msg", "签名错误"));
		try {
			Map<String, Object> data = backend.api(name.substring(0, name.length() - 3), req);
			return data == null ? null : Backend.map("code", 1000, "data", data);
		} catch (RuntimeException e) {
			String msg = e instanceof Backend.Fail ? e.getMessage() : "参数错误";
			return Backend.map("code", 1001, "data", Backend.map("success", false, "msg", msg));
		}
	}

	/**
	 * The proxy port: the outside hosts that the app's demo calls name, answered from the request
	 * the way they would. (A socket of its own: the JDK server refuses "GET http://host" with an
	 * empty path, which is how the JVM's client asks a proxy for http://www.sina.cn.)
	 */
	private void proxyLoop() {
		while (!proxy.isClosed()) {
			try (Socket s = proxy.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(),
						StandardCharsets.ISO_8859_1));
				String[] line = String.valueOf(in.readLine()).split(" ");
				String agent = "";
				for (String h; (h = in.readLine()) != null && !h.isEmpty();)
					if (h.toLowerCase().startsWith("user-agent:"))
						agent = h.substring(11).trim();
				URI uri = URI.create(line.length > 1 ? line[1] : "/");
				String host = String.valueOf(uri.getHost());
				String path = uri.getPath();
				String status = "200 OK";
				String type = "application/json";
				String body;
				if (host.equals("httpbin.org") && path.equals("/ip")) {
					body = "{\n  \"origin\": \"" + s.getInetAddress().getHostAddress() + "\"\n}\n";
				} else if (host.equals("httpbin.org") && path.equals("/user-agent")) {
					body = "{\n  \"user-agent\": " + json(agent) + "\n}\n";
				} else if (host.equals("www.sina.cn")) {
					type = "text/html;charset=utf-8";
					body = "<!DOCTYPE html><html><head><title>sina.cn</title></head><body></body></html>";
				} else {
					status = host.equals("httpbin.org") ? "404 Not Found" : "502 Bad Gateway";
					type = "text/plain";
					body = "no route to " + host;
				}
				byte[] data = body.getBytes(StandardCharsets.UTF_8);
				OutputStream out = s.getOutputStream();
				out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: "
						+ data.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
				out.write(data);
				out.flush();
			} catch (IOException | IllegalArgumentException e) {
				// a broken request or connection: the next one goes on
			}
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
	}

	private static String contentType(String name) {
		if (name.endsWith(".wav"))
			return "audio/wav";
		if (name.endsWith(".amr"))
			return "audio/amr";
		if (name.endsWith(".jpg") || name.endsWith(".jpeg"))
			return "image/jpeg";
		if (name.endsWith(".png"))
			return "image/png";
		return "application/octet-stream";
	}

	/** JSON text, with every non-ASCII character escaped so any charset the client assumes works. */
	static String json(Object o) {
		StringBuilder sb = new StringBuilder();
		if (o == null) {
			sb.append("null");
		} else if (o instanceof Map) {
			sb.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				if (sb.length() > 1)
					sb.append(',');
				sb.append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
			}
			sb.append('}');
		} else if (o instanceof Collection) {
			sb.append('[');
			for (Object item : (Collection<?>) o) {
				if (sb.length() > 1)
					sb.append(',');
				sb.append(json(item));
			}
			sb.append(']');
		} else if (o instanceof Number || o instanceof Boolean) {
			sb.append(o);
		} else {
			sb.append('"');
			for (char c : o.toString().toCharArray()) {
				if (c == '"' || c == '\\')
					sb.append('\\').append(c);
				else if (c < 0x20 || c > 0x7e)
					sb.append(String.format("\\u%04x", (int) c));
				else
					sb.append(c);
			}
			sb.append('"');
		}
		return sb.toString();
	}

	/** A request's query parameters and its one uploaded file part, if any. */
	static final class Req {
		final Map<String, String> query = new LinkedHashMap<String, String>();
		String fileName;
		byte[] file;
		byte[] body;

		Req(HttpExchange ex) throws IOException {
			String raw = ex.getRequestURI().getRawQuery();
			if (raw != null) {
				for (String pair : raw.split("&")) {
					int eq = pair.indexOf('=');
					String name = eq < 0 ? pair : pair.substring(0, eq);
					String value = eq < 0 ? "" : pair.substring(eq + 1);
					query.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
							URLDecoder.decode(value, StandardCharsets.UTF_8));
				}
			}
			body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/") && type.contains("boundary="))
				readFilePart(type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0]);
		}

		/** The first part that has a filename (the uploads send one FileBody). */
		private void readFilePart(String boundary) {
			byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			int at = indexOf(body, mark, 0);
			while (at >= 0) {
				int head = at + mark.length + 2;
				int data = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head);
				int next = indexOf(body, mark, head);
				if (data < 0 || next < 0)
					return;
				String headers = new String(body, head, data - head, StandardCharsets.UTF_8);
				int fn = headers.indexOf("filename=\"");
				if (fn >= 0) {
					fileName = headers.substring(fn + 10, headers.indexOf('"', fn + 10));
					file = Arrays.copyOfRange(body, data + 4, next - 2);
					return;
				}
				at = next;
			}
		}

		String s(String name) {
			String v = query.get(name);
			if (v == null)
				throw new Backend.Fail("缺少参数 " + name);
			return v;
		}

		String s(String name, String def) {
			String v = query.get(name);
			return v == null ? def : v;
		}

		int i(String name) {
			return Integer.parseInt(s(name).trim());
		}

		long l(String name) {
			return Long.parseLong(s(name).trim());
		}

		/** The app's rule (GenApiHashUrl): md5 of name1value1name2value2...key, names sorted. */
		boolean signOk(String key) {
			List<String> names = new ArrayList<String>(query.keySet());
			names.remove("sign");
			names.sort(String::compareToIgnoreCase);
			StringBuilder sb = new StringBuilder();
			for (String n : names)
				sb.append(n).append(query.get(n));
			sb.append(key);
			return Backend.md5(sb.toString()).equalsIgnoreCase(s("sign", ""));
		}
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer: for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++)
				if (data[i + j] != what[j])
					continue outer;
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}
}
