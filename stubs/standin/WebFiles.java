// Stand-in for the game's server: it serves the data folder's web/ files over HTTP (it is not a
// game server).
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
 * path under the folder, 404 for an absent file.
 */
final class WebFiles {

	static void start(Path root, int port) throws IOException {
		Path web = root.toAbsolutePath().normalize();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> answer(exchange, web));
		server.start();
		System.out.println("http://localhost:" + port + "/ serves " + web + (Files.isDirectory(web) ? "" : " (absent)"));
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
