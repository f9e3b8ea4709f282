/*
 * Stand-in for the maker's query server, which can't be had here: answers the app's online
 * verification (POST /web/mobilequery) from the genuine bottles in bottles.txt beside it, and its
 * update check (GET /mobile/guojiumt.txt) with the version file guojiumt.txt beside it.
 */
package server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class QueryServer {
	private final HttpServer server;
	private final Path dir;
	/** Per bottle: its count of queries, and the place and time of the last one. */
	private final Map<String, String[]> queries = new HashMap<>();

	/** Serves on a free port of this machine's loopback, reading its files from dir. */
	public QueryServer(Path dir) throws IOException {
		this.dir = dir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/web/mobilequery", this::query);
		server.createContext("/mobile/guojiumt.txt",
				exchange -> send(exchange, Files.readString(dir.resolve("guojiumt.txt"), UTF_8)));
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void query(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
			String[] field = pair.split("=", 2);
			form.put(URLDecoder.decode(field[0], UTF_8), field.length > 1 ? URLDecoder.decode(field[1], UTF_8) : "");
		}
		// a line of bottles.txt: uii, then its sale and dealer fields
		String[] bottle = null;
		for (String line : Files.readAllLines(dir.resolve("bottles.txt"), UTF_8)) {
			if (line.split(":")[0].equalsIgnoreCase(form.getOrDefault("uii", ""))) {
				bottle = line.split(":");
			}
		}
		if (bottle == null) {
			send(exchange, "500");
			return;
		}
		String address = form.getOrDefault("address", "");
		String place = address.isEmpty() ? form.getOrDefault("coordinate", "") : address;
		String[] last = queries.getOrDefault(bottle[0], new String[] { "0", "", "" });
		String count = String.valueOf(Integer.parseInt(last[0]) + 1);
		queries.put(bottle[0], new String[] { count, place, new SimpleDateFormat("yyyy-MM-dd HH.mm.ss").format(new Date()) });
		String answer = String.join(":", count, bottle[1], bottle[2], last[1], last[2], place, bottle[3], bottle[4],
				bottle[5], bottle[6], bottle[7], bottle[8]);
		send(exchange, URLEncoder.encode(answer, UTF_8));
	}

	private static void send(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
