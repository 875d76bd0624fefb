package unnamed;

import java.security.GeneralSecurityException;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * The TLS socket factory that HttpDownloader installs on https connections when it is not told to
 * keep the connection's own: TLS from the platform's provider, with the platform's trust store.
 */
public class SslSocketFactories {
    static SSLSocketFactory factory;

    static synchronized SSLSocketFactory create(int guard) {
        // Built once; the method is synchronized so concurrent first calls share one factory.
        if (factory == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                // Null key managers, trust managers and random source select the platform
                // defaults.
                context.init(null, null, null);
                factory = context.getSocketFactory();
            } catch (GeneralSecurityException e) {
                // If TLS cannot be set up, the JVM default factory is used instead.
                factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
            }
        }
        return factory;
    }
}
