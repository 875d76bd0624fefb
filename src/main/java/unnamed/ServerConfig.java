package unnamed;

/**
 * Addresses of the game's web services.
 */
public class ServerConfig {
	/**
	 * The base URL of a web service, such as "services": http(s)://host/, where the host is this
	 * machine's stand-in (localhost:7080) unless the system property client.services.<name> points
	 * the service at another.
	 */
	static String resolve(String service, boolean secure, byte guard) {
		// The fallback is used when the property is unset. A set value is taken verbatim as
		// host[:port].
		String host = System.getProperty("client.services." + service, "localhost:7080");
		return (secure ? "https://" : "http://") + host + "/";
	}
}
