/*
 * STAND-IN FOR FACEBOOK'S SERVERS. Not part of the program: Facebook's API that the program's
 * Facebook fetcher calls cannot be reached from here (and is long gone), so this small server on
 * this machine answers those calls, and nothing more:
 *
 *  - sign-in, a plain stand-in: auth.createToken and auth.getSession of the old REST server
 *    (api.facebook.com/restserver.php, XML answers), the login page that a token is confirmed on
 *    (www.facebook.com/login.php), and the session-to-token exchange of the Graph API;
 *  - data, answered from the data file: the Graph calls me, me/likes, me/friends, me/groups,
 *    <group>/members (in pages of page.size objects, each linking the next), and the FQL friend
 *    query (api-read.facebook.com/method/fql.query).
 *
 * Run:  java stubs/FacebookStub.java [data file] [work folder]
 * It listens on 127.0.0.1 ports 80 and 443 (set -Dstub.httpPort / -Dstub.httpsPort to change), makes
 * itself a certificate with the JDK's keytool in the work folder and writes truststore.p12 there
 * (password "changeit"). Point the program at it with -Djdk.net.hosts.file=stubs/hosts and
 * -Djavax.net.ssl.trustStore=<work folder>/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FacebookStub {
	private static final String[] USER_FIELDS = { "id", "name", "first_name", "last_name", "gender", "locale",
			"birthday", "bio" };
	private static final String PASSWORD = "changeit";

	private final Properties data = new Properties();
	/** Tokens of auth.createToken, and whether the user has logged in with them. */
	private final Map<String, Boolean> authTokens = new ConcurrentHashMap<>();
	private final Set<String> sessions = ConcurrentHashMap.newKeySet();
	private final Set<String> accessTokens = ConcurrentHashMap.newKeySet();

	public static void main(String[] args) throws Exception {
		String dataFile = args.length > 0 ? args[0] : "stubs/facebook-data.properties";
		File folder = new File(args.length > 1 ? args[1] : "target/facebook-stub");
		FacebookStub stub = new FacebookStub();
		try (InputStream in = new FileInputStream(dataFile)) {
			stub.data.load(in);
		}
		SSLContext ssl = certificate(folder);

		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.httpPort", 80)), 50);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.httpsPort", 443)), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer server : new HttpServer[] { http, https }) {
			server.createContext("/", stub::handle);
			server.start();
		}
		System.out.println("Facebook stand-in ready; trust store " + new File(folder, "truststore.p12"));
	}

	/** A key pair for the Facebook host names, made with keytool, and a trust store with its certificate. */
	private static SSLContext certificate(File folder) throws Exception {
		folder.mkdirs();
		File keystore = new File(folder, "keystore.p12");
		File cert = new File(folder, "stub.cer");
		File truststore = new File(folder, "truststore.p12");
		keystore.delete();
		truststore.delete();
		String keytool = System.getProperty("java.home") + "/bin/keytool";
		run(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
				"-dname", "CN=facebook.com", "-ext",
				"SAN=dns:graph.facebook.com,dns:api.facebook.com,dns:api-read.facebook.com,dns:www.facebook.com",
				"-keystore", keystore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);
		run(keytool, "-exportcert", "-alias", "stub", "-keystore", keystore.getPath(), "-storepass", PASSWORD,
				"-file", cert.getPath());
		run(keytool, "-importcert", "-noprompt", "-alias", "stub", "-file", cert.getPath(), "-keystore",
				truststore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);

		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keystore)) {
			keys.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(factory.getKeyManagers(), null, null);
		return ssl;
	}

	private static void run(String... command) throws Exception {
		Process process = new ProcessBuilder(command).inheritIO().start();
		if (process.waitFor() != 0) {
			throw new IllegalStateException("failed: " + Arrays.toString(command));
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
			String path = exchange.getRequestURI().getPath();
			Map<String, String> params = parameters(exchange.getRequestURI().getRawQuery());
			params.putAll(parameters(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			if (host.equals("api.facebook.com") && path.equals("/restserver.php")) {
				restServer(exchange, params);
			} else if (host.equals("www.facebook.com") && path.equals("/login.php")) {
				// without a token the user logs in for every token handed out so far
				for (String token : authTokens.keySet()) {
					// This stub asks for no user name or password, unlike Facebook, whose login
					// page made the user sign in before a token counted as confirmed.
					if (token.equals(params.getOrDefault("auth_token", token))) {
						authTokens.put(token, true);
					}
				}
				reply(exchange, 200, "text/html", "<html><body>Logged in. Go back to the program.</body></html>");
			} else if (host.equals("graph.facebook.com") && path.equals("/oauth/exchange_sessions")) {
				exchangeSessions(exchange, params);
			} else if (!accessTokens.contains(params.get("access_token"))) {
				reply(exchange, 400, "application/json",
						"{\"error\":{\"type\":\"OAuthException\",\"message\":\"Invalid OAuth access token.\"}}");
			} else if (host.equals("api-read.facebook.com") && path.equals("/method/fql.query")) {
				reply(exchange, 200, "application/json", fql(params.get("query")));
			} else if (host.equals("graph.facebook.com")) {
				graph(exchange, path.substring(1), params);
			} else {
				reply(exchange, 404, "text/plain", "unknown call");
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply(exchange, 500, "text/plain", String.valueOf(e));
		}
	}

	private void restServer(HttpExchange exchange, Map<String, String> params) throws Exception {
		String method = String.valueOf(params.get("method")).replace("facebook.", "");
		String sig = params.remove("sig");
		StringBuilder signed = new StringBuilder();
		for (Map.Entry<String, String> param : new java.util.TreeMap<>(params).entrySet()) {
			signed.append(param.getKey()).append('=').append(param.getValue());
		}
		signed.append(data.getProperty("app.secret"));
		if (!data.getProperty("app.id").equals(params.get("api_key")) || !md5(signed.toString()).equals(sig)) {
			restError(exchange, 104, "Incorrect signature");
		} else if (method.equals("auth.createToken")) {
			String token = UUID.randomUUID().toString().replace("-", "");
			authTokens.put(token, false);
			reply(exchange, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
					+ "<auth_createToken_response xmlns=\"http://api.facebook.com/1.0/\">" + token
					+ "</auth_createToken_response>");
		} else if (method.equals("auth.getSession") && Boolean.TRUE.equals(authTokens.get(params.get("auth_token")))) {
			String session = UUID.randomUUID().toString();
			sessions.add(session);
			reply(exchange, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
					+ "<auth_getSession_response xmlns=\"http://api.facebook.com/1.0/\"><session_key>" + session
					+ "</session_key><uid>" + data.getProperty("me") + "</uid><expires>0</expires>"
					+ "</auth_getSession_response>");
		} else {
			// Every other REST method gets this same error 100 in this stub, even where no token
			// is involved, whereas Facebook's REST server answered many more methods.
			restError(exchange, 100, "Invalid parameter: the user has not logged in with this token");
		}
	}

	private static void restError(HttpExchange exchange, int code, String message) throws IOException {
		reply(exchange, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<error_response xmlns=\"http://api.facebook.com/1.0/\"><error_code>" + code + "</error_code>"
				+ "<error_msg>" + message + "</error_msg><request_args/></error_response>");
	}

	private void exchangeSessions(HttpExchange exchange, Map<String, String> params) throws IOException {
		if (!data.getProperty("app.id").equals(params.get("client_id"))
				|| !data.getProperty("app.secret").equals(params.get("client_secret"))) {
			reply(exchange, 400, "application/json",
					"{\"error\":{\"type\":\"OAuthException\",\"message\":\"Invalid client id or secret.\"}}");
			return;
		}
		List<String> answers = new ArrayList<>();
		for (String session : String.valueOf(params.get("sessions")).split(",")) {
			if (sessions.contains(session)) {
				String token = UUID.randomUUID().toString();
				accessTokens.add(token);
				answers.add("{\"access_token\":\"" + token + "\",\"expires\":86400}");
			} else {
				answers.add("null");
			}
		}
		reply(exchange, 200, "application/json", "[" + String.join(",", answers) + "]");
	}

	private void graph(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
		String fields = params.get("fields");
		String[] parts = path.split("/");
		if (parts[0].equals("me")) {
			parts[0] = data.getProperty("me");
		}
		List<Map<String, String>> objects = new ArrayList<>();
		// A bare id is answered only for users in the data file; pages and groups, which the Graph
		// API also returns by id, get the 404 below in this stub.
		if (parts.length == 1 && data.containsKey("user." + parts[0] + ".name")) {
			reply(exchange, 200, "application/json", json(user(parts[0]), fields));
			return;
		} else if (parts.length == 2 && parts[1].equals("friends")) {
			for (String friend : related("friends", parts[0], true)) {
				objects.add(user(friend));
			}
		} else if (parts.length == 2 && parts[1].equals("likes")) {
			for (String page : related("likes", parts[0], false)) {
				objects.add(object("page", page, "id", "name", "category"));
			}
		} else if (parts.length == 2 && parts[1].equals("groups")) {
			for (String group : related("members", parts[0], true)) {
				objects.add(object("group", group, "id", "name", "description"));
			}
		} else if (parts.length == 2 && parts[1].equals("members")) {
			for (String member : related("members", parts[0], false)) {
				objects.add(user(member));
			}
		} else {
			reply(exchange, 404, "application/json",
					"{\"error\":{\"type\":\"GraphMethodException\",\"message\":\"Unsupported get request.\"}}");
			return;
		}
		// a connection comes in pages of page.size objects; each page but the last links the next
		int size = Integer.parseInt(data.getProperty("page.size", "25"));
		int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
		List<String> items = new ArrayList<>();
		for (Map<String, String> object : objects.subList(Math.min(offset, objects.size()), Math.min(offset + size, objects.size()))) {
			items.add(json(object, fields));
		}
		String paging = "";
		if (offset + size < objects.size()) {
			paging = ",\"paging\":{\"next\":\"https://graph.facebook.com/" + path + "?access_token="
					+ URLEncoder.encode(params.get("access_token"), StandardCharsets.UTF_8)
					+ (fields == null ? "" : "&fields=" + URLEncoder.encode(fields, StandardCharsets.UTF_8))
					+ "&offset=" + (offset + size) + "\"}";
		}
		reply(exchange, 200, "application/json", "{\"data\":[" + String.join(",", items) + "]" + paging + "}");
	}

	/** Rows uid1, uid2 where uid2 is a friend of both uid1 and me. */
	private String fql(String query) {
		Matcher uid = Pattern.compile("uid1\\s*=\\s*(\\d+)").matcher(String.valueOf(query));
		List<String> rows = new ArrayList<>();
		// Only a friend query that contains uid1=me() together with a numeric uid1 is understood,
		// and it gives the friends that uid shares with me; any other query yields an empty array
		// here, whereas Facebook's FQL ran general queries over its tables.
		if (uid.find() && query.contains("FROM friend WHERE uid1=me()")) {
			Set<String> mine = related("friends", data.getProperty("me"), true);
			for (String friend : related("friends", uid.group(1), true)) {
				if (mine.contains(friend)) {
					rows.add("{\"uid1\":\"" + uid.group(1) + "\",\"uid2\":\"" + friend + "\"}");
				}
			}
		}
		return "[" + String.join(",", rows) + "]";
	}

	/** The ids paired with id in the list "a-b,c-d" of the given key, on the left side or, if both ways, either side. */
	private Set<String> related(String key, String id, boolean eitherSide) {
		Set<String> result = new TreeSet<>();
		for (String pair : data.getProperty(key, "").split(",")) {
			String[] ends = pair.trim().split("-");
			if (ends.length == 2 && ends[0].equals(id)) {
				result.add(ends[1]);
			} else if (ends.length == 2 && eitherSide && ends[1].equals(id)) {
				result.add(ends[0]);
			}
		}
		return result;
	}

	private Map<String, String> user(String id) {
		return object("user", id, USER_FIELDS);
	}

	private Map<String, String> object(String kind, String id, String... fields) {
		Map<String, String> object = new LinkedHashMap<>();
		object.put("id", id);
		for (String field : fields) {
			String value = data.getProperty(kind + "." + id + "." + field);
			if (value != null) {
				object.put(field, value);
			}
		}
		return object;
	}

	/** The object as JSON, with only the requested fields (and the id) when fields are named. */
	private static String json(Map<String, String> object, String fields) {
		List<String> wanted = fields == null ? null : Arrays.asList(fields.replace(" ", "").split(","));
		List<String> members = new ArrayList<>();
		for (Map.Entry<String, String> field : object.entrySet()) {
			if (wanted == null || wanted.contains(field.getKey()) || field.getKey().equals("id")) {
				members.add("\"" + field.getKey() + "\":\"" + field.getValue().replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
			}
		}
		return "{" + String.join(",", members) + "}";
	}

	private static Map<String, String> parameters(String encoded) {
		Map<String, String> params = new LinkedHashMap<>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, digest));
	}

	private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
