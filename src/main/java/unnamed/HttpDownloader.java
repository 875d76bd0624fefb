/*
 * Fetches a UrlResource over HTTP or HTTPS for the Cache base class. The download,
 * downloadChecked, downloadRetry and downloadFallback overrides share one path: pick a connection
 * opener from the URL's protocol, hand the open connection to readResponse, and disconnect it in a
 * finally block. Any other protocol, and any IOException, sets the resource's stamp to the failed
 * status instead of propagating. The https openers cast the connection to HttpsURLConnection,
 * install a socket factory from SslSocketFactories unless customSsl is set, and then run the
 * shared configureConnection step. A static comparator for world list entries also lives here and
 * orders them by a chosen sort column.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class HttpDownloader extends Cache {

    static final int BUFFER_SIZE = 65536;
    static final int MAX_RETRIES = 5;

    /**
     * When false, each https opener replaces the connection's socket factory with one from
     * SslSocketFactories. When true, the connection keeps the factory it was opened with.
     */
    final boolean customSsl;

    static final int DEFAULT_TIMEOUT = 0;

    /**
     * Opens a connection chosen by protocol and passes it to readResponse. An unsupported
     * protocol, or an IOException from opening or reading, marks the resource failed instead of
     * throwing to the caller.
     */
    @Override
    void download(UrlResource resource) throws IOException {
        URLConnection conn = null;
        try {
            String protocol = resource.url.getProtocol();
            if (protocol.equals("http")) {
                conn = openPlainConnection(resource, -1219498762);
            } else if (protocol.equals("https")) {
                conn = openSecureConnection(resource, 1605374179);
            } else {
                // Schemes other than http and https, such as file, get the failed stamp here. The
                // finally block still runs but finds conn null, so nothing is disconnected.
                resource.stamp = 1984948977 * UrlResource.STATUS_FAILED;
                return;
            }
            readResponse(conn, resource, (byte) -23);
        } catch (IOException e) {
            resource.stamp = 1984948977 * UrlResource.STATUS_FAILED;
        } finally {
            // HttpsURLConnection extends HttpURLConnection, so this releases https connections as
            // well. conn is null only when opening failed or the protocol was rejected.
            if (conn != null && conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
    }

    /**
     * Same flow as download, but gated on probeFlags. At or below 1611311691, the http branch
     * returns before connecting, the https branch throws IllegalStateException, and the finally
     * block throws or returns before disconnecting. Every RuntimeException, those included, is
     * rewrapped by ErrorWrapper.wrap with a location tag.
     */
    @Override
    void downloadChecked(UrlResource request, int probeFlags) throws IOException {
        try {
            URLConnection conn = null;
            try {
                String protocol = request.url.getProtocol();
                if (protocol.equals("http")) {
                    if (probeFlags <= 1611311691) {
                        return;
                    }
                    conn = openPlainConnection(request, 3929216);
                } else if (protocol.equals("https")) {
                    if (probeFlags <= 1611311691) {
                        throw new IllegalStateException();
                    }
                    conn = openSecureConnection(request, 1605374179);
                } else {
                    request.stamp = 1984948977 * UrlResource.STATUS_FAILED;
                    return;
                }
                readResponse(conn, request, (byte) -122);
            } catch (IOException e) {
                request.stamp = 1984948977 * UrlResource.STATUS_FAILED;
            } finally {
                if (conn != null) {
                    if (probeFlags <= 1611311691) {
                        throw new IllegalStateException();
                    }
                    if (conn instanceof HttpURLConnection) {
                        if (probeFlags <= 1611311691) {
                            return;
                        }
                        ((HttpURLConnection) conn).disconnect();
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ez.al(" + ')');
        }
    }

    /**
     * Follows the same steps as download and differs only in the constants passed to
     * openPlainConnection and readResponse.
     */
    @Override
    void downloadRetry(UrlResource request) throws IOException {
        URLConnection conn = null;
        try {
            String protocol = request.url.getProtocol();
            if (protocol.equals("http")) {
                conn = openPlainConnection(request, -796469428);
            } else if (protocol.equals("https")) {
                conn = openSecureConnection(request, 1605374179);
            } else {
                request.stamp = 1984948977 * UrlResource.STATUS_FAILED;
                return;
            }
            readResponse(conn, request, (byte) -83);
        } catch (IOException e) {
            request.stamp = 1984948977 * UrlResource.STATUS_FAILED;
        } finally {
            if (conn != null && conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
    }

    /**
     * The cast means an http URL reaching this method ends in a ClassCastException, which the
     * catch rewraps. probeFlags must be 1605374179, the value every caller in this class passes;
     * any other value throws on the non-custom path before the factory is set.
     */
    URLConnection openSecureConnection(UrlResource request, int probeFlags) throws IOException {
        try {
            HttpsURLConnection secureConn = (HttpsURLConnection) request.url.openConnection();
            if (!customSsl) {
                if (probeFlags != 1605374179) {
                    throw new IllegalStateException();
                }
                secureConn.setSSLSocketFactory(SslSocketFactories.create(-1968127139));
            }
            configureConnection(secureConn, -2120062495);
            return secureConn;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ez.aw(" + ')');
        }
    }

    /**
     * Opens the resource's URL and applies the given downloader's configureConnection, skipping
     * the https socket factory step even for https URLs.
     */
    public static URLConnection openConnectionStatic(HttpDownloader downloader, UrlResource resource) throws IOException {
        if (downloader == null) {
            return downloader.openHttpsConnection(resource);
        }
        URLConnection conn = resource.url.openConnection();
        downloader.configureConnection(conn, -2134553953);
        return conn;
    }

    /**
     * Writes depth into the projectile's depth field through a fixed multiplier.
     */
    public static void setProjectileDepth(Projectile2 projectile, int depth) {
        if (projectile == null) {
            projectile.setDepth(depth);
        }
        projectile.depth = depth * -1793134815;
    }

    /**
     * Opens the URL without casting, so it accepts any scheme the URL supports. probeFlags is
     * never read.
     */
    URLConnection openPlainConnection(UrlResource request, int probeFlags) throws IOException {
        try {
            URLConnection plainConn = request.url.openConnection();
            configureConnection(plainConn, -2125425881);
            return plainConn;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ez.ad(" + ')');
        }
    }

    /**
     * Another copy of the download flow that differs only in the constants passed to the opener
     * and to readResponse.
     */
    @Override
    void downloadFallback(UrlResource resource) throws IOException {
        URLConnection conn = null;
        try {
            String protocol = resource.url.getProtocol();
            if (protocol.equals("http")) {
                conn = openPlainConnection(resource, -894191976);
            } else if (protocol.equals("https")) {
                conn = openSecureConnection(resource, 1605374179);
            } else {
                resource.stamp = 1984948977 * UrlResource.STATUS_FAILED;
                return;
            }
            readResponse(conn, resource, (byte) -94);
        } catch (IOException e) {
            resource.stamp = 1984948977 * UrlResource.STATUS_FAILED;
        } finally {
            if (conn != null && conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
    }

    /**
     * Same steps as openSecureConnection, without the probe check or the RuntimeException rewrap.
     * Each of these three openers passes its own constants to SslSocketFactories.create and
     * configureConnection.
     */
    URLConnection openSecureConnectionB(UrlResource resource) throws IOException {
        HttpsURLConnection secureConn = (HttpsURLConnection) resource.url.openConnection();
        if (!customSsl) {
            secureConn.setSSLSocketFactory(SslSocketFactories.create(-772352595));
        }
        configureConnection(secureConn, -2130627894);
        return secureConn;
    }

    /**
     * Differs from openSecureConnectionB only in the constants it passes.
     */
    URLConnection openHttpsConnection(UrlResource resource) throws IOException {
        HttpsURLConnection secureConn = (HttpsURLConnection) resource.url.openConnection();
        if (!customSsl) {
            secureConn.setSSLSocketFactory(SslSocketFactories.create(-1496391928));
        }
        configureConnection(secureConn, -2122033391);
        return secureConn;
    }

    /**
     * Differs from openSecureConnectionB only in the constants it passes.
     */
    URLConnection createHttpsConnection(UrlResource resource) throws IOException {
        HttpsURLConnection secureConn = (HttpsURLConnection) resource.url.openConnection();
        if (!customSsl) {
            secureConn.setSSLSocketFactory(SslSocketFactories.create(959059201));
        }
        configureConnection(secureConn, -2129660024);
        return secureConn;
    }

    // Orders two worlds by the given sort column; unknown columns fall back to the id.
    static int compareWorldsBySort(WorldEntry a, WorldEntry b, int sort, boolean ascending, int probeFlags) {
        // probeFlags must be 119864443 on every branch that checks it. The result is a plain
        // difference or one of -1, 0 and 1. It is not flipped by ascending, except in the missing
        // player count case and the '-' activity case.
        try {
            if (1 == sort) {
                if (probeFlags != 119864443) {
                    throw new IllegalStateException();
                }
                // A read count of -1 marks an unknown population. In descending mode it becomes
                // 2001, above any count up to 2000, so a = -1 and b = 50 give 2001 - 50 = 1951 and
                // a compares higher. In ascending mode -1 stays the lowest value.
                int aCount = -387466825 * a.playerCount;
                int bCount = -387466825 * b.playerCount;
                if (!ascending) {
                    if (-1 == aCount) {
                        aCount = 2001;
                    }
                    if (bCount == -1) {
                        if (probeFlags != 119864443) {
                            throw new IllegalStateException();
                        }
                        bCount = 2001;
                    }
                }
                return aCount - bCount;
            } else if (sort == 2) {
                if (probeFlags != 119864443) {
                    throw new IllegalStateException();
                }
                return 2035366861 * a.location - b.location * 2035366861;
            } else if (sort == 3) {
                // An activity of '-' compares lower than any real activity when ascending and
                // higher when descending, and two '-' entries tie. Any other pair of strings is
                // compared lexicographically by String.compareTo.
                if (a.activity.equals("-")) {
                    if (probeFlags != 119864443) {
                        throw new IllegalStateException();
                    }
                    if (b.activity.equals("-")) {
                        if (probeFlags != 119864443) {
                            throw new IllegalStateException();
                        }
                        return 0;
                    }
                    return ascending ? -1 : 1;
                } else if (b.activity.equals("-")) {
                    if (probeFlags != 119864443) {
                        throw new IllegalStateException();
                    }
                    return ascending ? 1 : -1;
                } else {
                    return a.activity.compareTo(b.activity);
                }
            } else if (4 == sort) {
                if (probeFlags != 119864443) {
                    throw new IllegalStateException();
                }
                // A PvP world compares higher than a non-PvP world, giving 1 or -1, and two worlds
                // of the same kind tie. Sorts 5, 6 and 7 follow the same pattern with other flags.
                return a.isPvpWorld(1231303799) ? (b.isPvpWorld(1509503078) ? 0 : 1) : (b.isPvpWorld(1790162575) ? -1 : 0);
            } else if (sort == 5) {
                if (a.isFirstFlagWorld((short) 14042)) {
                    if (probeFlags != 119864443) {
                        throw new IllegalStateException();
                    }
                    return b.isFirstFlagWorld((short) -3188) ? 0 : 1;
                }
                if (b.isFirstFlagWorld((short) 10152)) {
                    if (probeFlags != 119864443) {
                        throw new IllegalStateException();
                    }
                    return -1;
                }
                return 0;
            } else if (sort == 6) {
                if (WorldEntry.isWorldFlaggedFor(a, -1184150116)) {
                    if (WorldEntry.isWorldFlaggedFor(b, -1643864190)) {
                        if (probeFlags != 119864443) {
                            throw new IllegalStateException();
                        }
                        return 0;
                    }
                    return 1;
                }
                if (WorldEntry.isWorldFlaggedFor(b, -1752969486)) {
                    if (probeFlags != 119864443) {
                        throw new IllegalStateException();
                    }
                    return -1;
                }
                return 0;
            } else if (7 == sort) {
                if (probeFlags != 119864443) {
                    throw new IllegalStateException();
                }
                return a.isMembersWorld((byte) -22) ? (b.isMembersWorld((byte) -84) ? 0 : 1) : (b.isMembersWorld((byte) -86) ? -1 : 0);
            }
            // Unknown sort values, 0 included, fall back to id order.
            return 1429075557 * a.id - 1429075557 * b.id;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ez.as(" + ')');
        }
    }

    /**
     * timeout goes to the Cache constructor. customSsl is final, so the SSL choice is fixed for
     * the downloader's whole lifetime.
     */
    public HttpDownloader(boolean customSsl, int timeout) {
        super(timeout);
        this.customSsl = customSsl;
    }
}
