// Stand-in for the game's server: it serves archives from a folder, takes logins and sends the
// packets typed on its console (it is not a game server).
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;

/**
 * The loopback server the client runs against: archives from a data folder on the game port,
 * and the files of DATA/web over HTTP.
 *
 * Usage: standin.GameServer DATA [--port N] [--http-port N] [--start X,Y,PLANE]
 * (defaults 7000, 7080 and 1600,1600,0)
 *
 * On the game port the first byte a client writes picks the service, answered with the byte 0:
 * 1 is the archive service (ArchiveService), 16 the login (the client's login type, GameService).
 * Any other byte is not served. Each line typed on standard input sends a server packet to the
 * game connection (GameService.send).
 */
public final class GameServer {

	static final int ARCHIVE_SERVICE = 1;
	static final int LOGIN_SERVICE = 16;
	static String[] start = {"1600", "1600", "0"};

	public static void main(String[] args) throws IOException {
		if (args.length == 0 || args.length % 2 == 0) {
			usage();
			return;
		}
		Path data = Path.of(args[0]);
		int port = 7000;
		int httpPort = 7080;
		for (int i = 1; i < args.length; i += 2) {
			switch (args[i]) {
				case "--port" -> port = Integer.parseInt(args[i + 1]);
				case "--http-port" -> httpPort = Integer.parseInt(args[i + 1]);
				case "--start" -> start = args[i + 1].split(",");
				default -> {
					usage();
					return;
				}
			}
		}
		System.out.println("data folder " + data.toAbsolutePath());
		ArchiveFolder archives = new ArchiveFolder(data);
		WebFiles.start(data.resolve("web"), httpPort);
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		System.out.println("game port " + port + " on " + server.getInetAddress().getHostAddress() + ": archives and login");
		new Thread(() -> accept(server, archives), "accept").start();
		java.io.BufferedReader console = new java.io.BufferedReader(new java.io.InputStreamReader(System.in));
		for (String line = console.readLine(); line != null; line = console.readLine()) {
			if (!line.isBlank()) {
				try {
					GameService.send(line);
				} catch (IOException e) {
					System.out.println("game connection: " + e);
				} catch (RuntimeException e) {
					System.out.println("not sent, the line does not fit its kind's fields: " + e);
				}
			}
		}
	}

	static void usage() {
		System.out.println("usage: standin.GameServer DATA [--port N] [--http-port N] [--start X,Y,PLANE]");
	}

	static void accept(ServerSocket server, ArchiveFolder archives) {
		while (true) {
			try {
				Socket socket = server.accept();
				new Thread(() -> serve(socket, archives), "connection").start();
			} catch (IOException e) {
				System.out.println("accept: " + e);
				return;
			}
		}
	}

	/**
	 * One game connection: its first byte picks the service.
	 */
	public static void serve(Socket socket, ArchiveFolder archives) {
		try (socket) {
			int service = socket.getInputStream().read();
			switch (service) {
				case ARCHIVE_SERVICE -> {
					System.out.println("archive connection from port " + socket.getPort());
					socket.getOutputStream().write(0);
					ArchiveService.serve(socket, archives);
					System.out.println("archive connection closed");
				}
				case LOGIN_SERVICE -> {
					socket.getOutputStream().write(0);
					GameService.serve(socket, start);
				}
				default -> System.out.println("service " + service + ": not served");
			}
		} catch (IOException e) {
			System.out.println("connection: " + e);
		}
	}
}
