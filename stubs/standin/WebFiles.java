// Stand-in for the game's server: it serves the data folder's web/ files over HTTP (it is not a
// game server), and for the account service's name check.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The files of DATA/web over HTTP on loopback (the world list, remote content): GET only, the
 * path under the folder, 404 for an absent file. Beside them, the account service's name check:
 * a POST to m=accountappeal/login.ws gives a session (8 bytes), then /namecheck?session=S&name=N
 * one byte: 4, not allowed, when the client's own name rules refuse the name (NameKey gives it
 * no key); 3, taken, when DATA/web/taken-names lists it (one a line, compared as the client
 * compares names); else 2, free.
 */
public final class WebFiles {
	static long sessions;

	public static HttpServer start(Path root, int port) throws IOException {
		Path web = root.toAbsolutePath().normalize();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> answer(exchange, web));
		server.createContext("/m=accountappeal/login.ws", exchange -> reply(exchange, java.nio.ByteBuffer.allocate(8).putLong(++sessions).array()));
		server.createContext("/namecheck", exchange -> checkName(exchange, web));
		server.start();
		System.out.println("http://localhost:" + port + "/ serves " + web + (Files.isDirectory(web) ? "" : " (absent)"));
		return server;
	}

	static void checkName(HttpExchange exchange, Path web) throws IOException {
		java.util.Map<String, String> fields = new java.util.HashMap<>();
		for (String field : exchange.getRequestURI().getRawQuery().split("&")) {
			int split = field.indexOf('=');
			fields.put(field.substring(0, split), java.net.URLDecoder.decode(field.substring(split + 1), "UTF-8"));
		}
		unnamed.NameKey name = new unnamed.NameKey(fields.get("name"));
		Path taken = web.resolve("taken-names");
		int code = !name.hasKeyChecked((byte) -1) ? 4 : Files.isRegularFile(taken) && Files.readAllLines(taken).stream().map(unnamed.NameKey::new).anyMatch(name::equals) ? 3 : 2;
		System.out.println("name check " + fields.get("name") + " (session " + fields.get("session") + "): " + code);
		reply(exchange, new byte[] {(byte) code});
	}

	static void reply(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	static void answer(HttpExchange exchange, Path web) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (!exchange.getRequestMethod().equals("GET")) {
				exchange.sendResponseHeaders(405, -1);
				return;
			}
			Path file = web.resolve(path.substring(1)).normalize();
			if (!file.startsWith(web) || !Files.isRegularFile(file)) {
				System.out.println("GET " + path + ": 404");
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			byte[] body = Files.readAllBytes(file);
			System.out.println("GET " + path + ": " + body.length + " bytes");
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
		} finally {
			exchange.close();
		}
	}
}
