package unnamed;

/**
 * Addresses of the game's web services.
 */
public class ServerConfig {
	/**
	 * The base URL of a web service, such as "services": http(s)://services.runescape.com/. The
	 * system property client.services.<name> points a service at another host.
	 */
	static String resolve(String service, boolean secure, byte guard) {
		String host = System.getProperty("client.services." + service, service + ".runescape.com");
		return (secure ? "https://" : "http://") + host + "/";
	}
}
