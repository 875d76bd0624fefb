package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;

/**
 * Fetches URLs on its own low-priority thread: requestUrl queues a UrlResource
 * and returns it at once; the thread downloads the queued ones in order, and each resource reads
 * as ready once its bytes (or its failure) are in. How a URL is opened is up to the subclass
 * (HttpDownloader).
 */
public abstract class Cache implements Runnable {
    final Thread thread;
    volatile boolean closed;
    /**
     * Guarded by this object's monitor in both requestUrl and run.
     */
    final LinkedList<UrlResource> queue = new LinkedList<UrlResource>();
    /**
     * Connect and read timeout, in ms (5000 when 0).
     */
    final int timeout;

    Cache(int timeout) {
        this.timeout = timeout;
        // The thread is low priority, and as a daemon it does not keep the JVM alive.
        this.thread = new Thread(this);
        this.thread.setPriority(1);
        this.thread.setDaemon(true);
        this.thread.start();
    }

    /**
     * Opens the resource's URL and reads the response into it; on failure the resource is marked
     * failed. The four forms are the subclass's copies of one download.
     */
    abstract void download(UrlResource resource) throws IOException;

    abstract void downloadChecked(UrlResource resource, int probeFlags) throws IOException;

    abstract void downloadRetry(UrlResource resource) throws IOException;

    abstract void downloadFallback(UrlResource resource) throws IOException;

    /**
     * The settings every request gets: timeouts, no caching, a closed connection and the user
     * agent.
     */
    void configureConnection(URLConnection connection, int guard) {
        // A timeout of zero or below falls back to 5000 ms.
        int time = this.timeout > 0 ? this.timeout : 5000;
        connection.setConnectTimeout(time);
        connection.setReadTimeout(time);
        connection.setUseCaches(false);
        // Ask the server to close the socket after the response instead of keeping it alive.
        connection.setRequestProperty("Connection", "close");
        connection.setRequestProperty("User-Agent", "unnamed client");
    }

    /**
     * Reads the whole response body into the resource and marks it ready; a failed read leaves
     * the resource with no data, failed.
     */
    void readResponse(URLConnection connection, UrlResource resource, byte guard) {
        DataInputStream in = null;
        try {
            int length = connection.getContentLength();
            in = new DataInputStream(connection.getInputStream());
            byte[] data;
            // With a known length, exactly that many bytes are read; when the length is unknown
            // (-1), the stream is read to its end.
            if (length >= 0) {
                data = new byte[length];
                in.readFully(data);
            } else {
                data = readAll(in);
            }
            resource.data = data;
            resource.stamp = 2021713189;
        } catch (IOException e) {
            resource.data = null;
            resource.stamp = 1984948977 * UrlResource.STATUS_FAILED;
        } finally {
            // The stream is closed whether the read succeeded or failed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        byte[] data = new byte[0];
        byte[] chunk = new byte[5000];
        int count;
        // read returns -1 at the end of the stream; each chunk grows the array by exactly count
        // bytes.
        while ((count = in.read(chunk)) != -1) {
            byte[] grown = new byte[data.length + count];
            System.arraycopy(data, 0, grown, 0, data.length);
            System.arraycopy(chunk, 0, grown, data.length, count);
            data = grown;
        }
        return data;
    }

    /**
     * Quicksorts string keys[lo..hi] (inclusive, nulls last) moving int values in step; the
     * script array sort for string keys with int values.
     */
    static void sortByInts(String[] keys, int[] values, int lo, int hi, int guard) {
        if (lo < hi) {
            // The middle element is the pivot; it is parked at hi during partitioning.
            int mid = (lo + hi) / 2;
            int store = lo;
            String pivot = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivot;
            int pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;
            for (int j = lo; j < hi; j++) {
                // A null pivot sends every key left, and a null key never goes left of a non-null
                // pivot, so nulls sort last. On odd j, keys equal to the pivot also go left, which
                // spreads duplicates over both sides.
                if (pivot == null || keys[j] != null && keys[j].compareTo(pivot) < (j & 1)) {
                    String key = keys[j];
                    keys[j] = keys[store];
                    keys[store] = key;
                    int value = values[j];
                    values[j] = values[store];
                    values[store++] = value;
                }
            }
            // Swap the pivot into its final slot at store, with its value moving alongside.
            keys[hi] = keys[store];
            keys[store] = pivot;
            values[hi] = values[store];
            values[store] = pivotValue;
            sortByInts(keys, values, lo, store - 1, guard);
            sortByInts(keys, values, store + 1, hi, guard);
        }
    }

    /**
     * Queues a request for url; the returned resource reads as ready once it has been fetched.
     */
    static UrlResource requestUrl(Cache cache, URL url, int guard) {
        UrlResource resource = new UrlResource(url);
        // Queue and notify under the cache's monitor, the same one that run waits on.
        synchronized (cache) {
            cache.queue.add(resource);
            cache.notify();
        }
        return resource;
    }

    /**
     * Stops the thread once the request it is on, if any, is done.
     */
    void close() {
        // Set before notifying, so the woken thread sees closed and leaves its loop.
        this.closed = true;
        synchronized (this) {
            this.notify();
        }
        try {
            // join waits for any download in progress to finish; an interrupt ends the wait early.
            this.thread.join();
        } catch (InterruptedException e) {
        }
    }

    public void run() {
        while (!this.closed) {
            UrlResource resource;
            synchronized (this) {
                // poll returns null when the queue is empty.
                resource = this.queue.poll();
                if (resource == null) {
                    try {
                        // Recheck closed under the lock, so a close that came before the wait is
                        // not missed.
                        if (!this.closed) this.wait();
                    } catch (InterruptedException e) {
                    }
                    // Loop back so closed is checked again after waking.
                    continue;
                }
            }
            try {
                // The download runs outside the lock, so requestUrl can queue new requests while a
                // fetch is under way.
                this.download(resource);
            } catch (IOException e) {
                // An IOException from download marks the resource failed, so it still reads as
                // done.
                resource.stamp = 1984948977 * UrlResource.STATUS_FAILED;
            }
        }
    }
}
