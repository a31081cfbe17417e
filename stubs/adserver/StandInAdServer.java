/*
 * Stand-in for the library's own ad server: an HTTP server on a free loopback port answering from
 * publishers.json beside it. An unknown publisher gets action "stop" and no data. Each ad-call
 * report is kept and printed.
 */
package adserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInAdServer {
	public static final List<String> reports = new CopyOnWriteArrayList<String>();
	private static JsonObject publishers;
	private static HttpServer server;

	/** Starts the server once and returns its address. */
	public static synchronized String start() throws IOException {
		if (server == null) {
			publishers = JsonParser.parseString(new String(Files.readAllBytes(
					Paths.get("stubs/adserver/publishers.json")), StandardCharsets.UTF_8)).getAsJsonObject();
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					byte[] answer = answer(exchange.getRequestURI().getPath().substring(1), new String(
							exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
					exchange.sendResponseHeaders(200, answer.length);
					exchange.getResponseBody().write(answer);
					exchange.close();
				}
			});
			server.start();
		}
		return "http://localhost:" + server.getAddress().getPort() + "/";
	}

	private static String answer(String path, String body) {
		JsonObject publisher = publishers.getAsJsonObject(
				JsonParser.parseString(body).getAsJsonObject().get("pcode").getAsString());
		if (path.equals("adcall")) {
			reports.add(body);
			System.out.println("ad server: ad-call report " + body);
			return "{}";
		}
		if (path.equals("validation") && publisher == null)
			return "{\"action\":\"stop\"}";
		return publisher == null ? "" : publisher.get(path).toString();
	}
}
