/*
 * Replacement for the app's servers (services.example, deals.example, listings.example,
 * signup.example and the address suggestions of maps.googleapis.com), which can't be had here.
 * It answers every path the app calls over HTTP (port 80) and HTTPS (port 443), starts from the
 * data files in the folder it is given, keeps what it is sent (users, PINs, feedback, agencies,
 * push tokens) in memory, and logs each request (its URI as sent, then the query and form values)
 * and what it stored on standard output.
 *
 * Usage: java stubserver.ReplacementServer DATA_DIR KEYSTORE   (the keystore's password: stubserver)
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ReplacementServer {

	private static final String MERCHANT_ID = "2701";

	private final Path data;
	private final List<Map<String, String>> customers, basket, subscriptions, categories, deals, agencies, stories;
	private final List<String> addresses;

	ReplacementServer(Path data) throws IOException {
		this.data = data;
		customers = table("customers.tsv");
		basket = table("basket.tsv");
		subscriptions = table("subscriptions.tsv");
		categories = table("categories.tsv");
		deals = table("deals.tsv");
		agencies = table("agencies.tsv");
		stories = table("stories.tsv");
		addresses = Files.readAllLines(data.resolve("addresses.txt"));
	}

	public static void main(String[] args) throws Exception {
		ReplacementServer server = new ReplacementServer(Paths.get(args[0]));
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		http.createContext("/", server::handle);
		http.start();
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext(args[1])));
		https.createContext("/", server::handle);
		https.start();
		System.out.println("ready");
	}

	private static SSLContext sslContext(String keystore) throws Exception {
		char[] password = "stubserver".toCharArray();
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(keystore)) {
			store.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	/** A tab-separated file whose first line names the columns. */
	private List<Map<String, String>> table(String name) throws IOException {
		List<String> lines = Files.readAllLines(data.resolve(name));
		String[] columns = lines.get(0).split("\t");
		List<Map<String, String>> rows = new ArrayList<>();
		for (String line : lines.subList(1, lines.size())) {
			String[] cells = line.split("\t", -1);
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < columns.length; i++) {
				row.put(columns[i], cells[i]);
			}
			rows.add(row);
		}
		return rows;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> q = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			q.putAll(params(exchange.getRequestURI().getRawQuery()));
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + q);
			if (path.startsWith("/images/")) {
				send(exchange, "image/png", Files.readAllBytes(data.resolve("image.png")));
				return;
			}
			String body = answer(path.substring(path.lastIndexOf('/') + 1), q);
			if (body == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				send(exchange, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			exchange.close();
		}
	}

	private String answer(String page, Map<String, String> q) {
		Map<String, String> customer = find(customers, "mobile", q.getOrDefault("mno", q.get("mo")));
		switch (page) {
		case "applogin.aspx":
			if (customer != null && customer.get("pin").equals(q.get("pin"))) {
				return object("customerId", customer.get("customerId"), "merchantId", MERCHANT_ID, "res", "Welcome " + customer.get("firstName"));
			}
			return object("res", "Invalid mobile number or PIN");
		case "appforgotpwd.aspx":
			return "[" + object("result", customer == null ? "Mobile number " + q.get("mno") + " is not registered"
					: "Your PIN has been sent by SMS to " + customer.get("mobile")) + "]";
		case "appresetpin.aspx":
			if (customer == null || !customer.get("pin").equals(q.get("opin"))) {
				return "[" + object("res", "Mobile number or old PIN is wrong") + "]";
			}
			if (q.getOrDefault("npin", "").length() < 4) {
				return "[" + object("res", "Please enter a new PIN of at least 4 digits") + "]";
			}
			customer.put("pin", q.get("npin"));
			System.out.println("stored: PIN of customer " + customer.get("customerId"));
			return "[" + object("res", "Your PIN has been changed") + "]";
		case "appregister.aspx":
			if (customer != null) {
				return "[" + object("res", "Mobile number " + q.get("mo") + " is already registered") + "]";
			}
			Map<String, String> added = new LinkedHashMap<>();
			added.put("customerId", String.valueOf(1001 + customers.size()));
			added.put("mobile", q.get("mo"));
			added.put("pin", q.get("pin"));
			added.put("firstName", q.get("fn"));
			added.put("lastName", q.get("ln"));
			added.put("email", q.get("em"));
			added.put("agencyId", q.getOrDefault("aid", ""));
			customers.add(added);
			System.out.println("stored: customer " + added);
			return "[" + object("res", "Thanks for registering with us. Your customer id is " + added.get("customerId")) + "]";
		case "appregisterdevice.aspx":
			Map<String, String> owner = find(customers, "customerId", q.get("ci"));
			if (owner == null) {
				return object("res", "Unknown customer");
			}
			owner.put("token", q.get("token"));
			System.out.println("stored: token " + q.get("token") + " for customer " + q.get("ci"));
			return object("res", "Device registered");
		case "appprofile.aspx":
			return array(subscriptions, row -> row.get("customerId").equals(q.get("ci")), "merchantName", "subscribedDate");
		case "appcategories.aspx":
			return categories.stream().map(row -> "{\"categoryId\":" + row.get("categoryId") + ",\"categoryName\":"
					+ quote(row.get("categoryName")) + "}").collect(Collectors.joining(",", "[", "]"));
		case "apphotbuyznew.aspx":
			String category = q.getOrDefault("dc", "0");
			return array(deals, row -> category.equals("0") || row.get("categoryId").equals(category),
					"dealId", "dealName", "image", "description", "conditions");
		case "appmymerchantbasketdeals.aspx":
		case "appothermerchantbasketdeals.aspx":
			boolean own = page.startsWith("appmy");
			return array(basket, row -> row.get("customerId").equals(q.get("ci")) && row.get("merchantId").equals(MERCHANT_ID) == own,
					"dealName", "merchantName", "status", "date");
		case "appmerchantstoreFeedback.aspx":
			if (q.getOrDefault("FeedbackMsg", "").trim().isEmpty()) {
				return object("res", "Please enter your feedback message");
			}
			System.out.println("stored: feedback for store " + q.get("MsId") + " from " + q.get("Name") + ": "
					+ q.get("FeedbackTitle") + ": " + q.get("FeedbackMsg"));
			return object("res", "Thank you " + q.get("Name") + ", your feedback has been sent");
		case "appstories.aspx":
			return array(stories, row -> true, "agentName", "agentImage");
		case "appsalesagencystates.aspx":
			return array(agencies, row -> row.get("state").equals(q.get("st")), "AgencyName", "AgencyId");
		case "appaddsalesagency.aspx":
			if (q.getOrDefault("san", "").trim().isEmpty()) {
				return "Refused: the agency name is required";
			}
			Map<String, String> agency = new LinkedHashMap<>();
			agency.put("state", q.get("st"));
			agency.put("agencyId", String.valueOf(701 + agencies.size()));
			agency.put("agencyName", q.get("san"));
			agencies.add(agency);
			System.out.println("stored: agency " + agency + " at " + q.get("loc") + ", " + q.get("em") + ", " + q.get("mo")
					+ ", added by " + q.get("cmo"));
			return "Success: " + q.get("san") + " added";
		case "json":
			String input = q.getOrDefault("input", "").toLowerCase();
			// Only predictions are sent, each holding only a description, whereas Google's Places
			// Autocomplete answer also carries a status field and fields such as place_id.
			return "{\"predictions\":" + addresses.stream().filter(a -> a.toLowerCase().contains(input))
					.map(a -> object("description", a)).collect(Collectors.joining(",", "[", "]")) + "}";
		default:
			return null;
		}
	}

	private static Map<String, String> find(List<Map<String, String>> rows, String column, String value) {
		return rows.stream().filter(row -> row.get(column).equals(value)).findFirst().orElse(null);
	}

	/** The rows that pass, each with the named columns (first letter's case ignored in the data). */
	private static String array(List<Map<String, String>> rows, Predicate<Map<String, String>> keep, String... columns) {
		return rows.stream().filter(keep).map(row -> {
			String[] pairs = new String[columns.length * 2];
			for (int i = 0; i < columns.length; i++) {
				pairs[2 * i] = columns[i];
				pairs[2 * i + 1] = row.get(Character.toLowerCase(columns[i].charAt(0)) + columns[i].substring(1));
			}
			return object(pairs);
		}).collect(Collectors.joining(",", "[", "]"));
	}

	private static String object(String... pairs) {
		StringBuilder json = new StringBuilder("{");
		for (int i = 0; i < pairs.length; i += 2) {
			json.append(i == 0 ? "" : ",").append(quote(pairs[i])).append(':').append(quote(pairs[i + 1]));
		}
		return json.append('}').toString();
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static Map<String, String> params(String query) {
		Map<String, String> params = new LinkedHashMap<>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
