/*
 * Implements ThreadFactory so that each thread it makes runs the given Runnable under one fixed
 * name. newThread does not read the stored synthesizer. The class also holds separate static
 * helpers: a SHA-256 digest factory, a lookup of a world entity in the current scene, and a cache
 * flush.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ThreadFactory;

class WavThreadFactory implements ThreadFactory {
    final MidiSynthesizer synthesizer;
    public static final int FACTORY_ID = 14;

    /**
     * Builds a thread with the same name directly instead of through the factory's newThread;
     * newWavLoadThread is identical.
     */
    public static Thread createWavLoadThread(WavThreadFactory factory, Runnable runnable) {
        if (factory == null) {
            factory.newThread(runnable);
        }
        return new Thread(runnable, "OSRS WAV Load");
    }

    /**
     * Returns a new SHA-256 MessageDigest. If the platform lacks the algorithm, the stack trace is
     * printed and null is returned, so callers must handle null.
     */
    public static MessageDigest sha256Digest(DigestFactory source) {
        if (source == null) {
            return source.createDigest();
        }
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void handleWindowEvent(Config config, WindowEvent event) {
        if (config == null) {
            config.onWindowEvent();
        }
    }

    /**
     * Looks up worldEntities on the object returned by getCurrent, using client.entryId multiplied
     * by its key as the lookup key, and casts the result to WorldEntityImpl; any other entry type
     * throws ClassCastException.
     */
    public static WorldEntityImpl resolveEntry(SceneGraph scene) {
        if (scene == null) {
            scene.createRenderModel();
        }
        return (WorldEntityImpl) scene.getCurrent(1053781405).worldEntities.get(client.entryId * 1276664445);
    }

    public static Thread newWavLoadThread(WavThreadFactory factory, Runnable runnable) {
        if (factory == null) {
            factory.newThread(runnable);
        }
        return new Thread(runnable, "OSRS WAV Load");
    }

    @Override
    public Thread newThread(Runnable runnable) {
        try {
            Thread thread = new Thread(runnable, "OSRS WAV Load");
            return thread;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ne.newThread(" + ')');
        }
    }

    WavThreadFactory(MidiSynthesizer synthesizer) {
       this.synthesizer = synthesizer;
    }

    static final String loginPath = "m=accountappeal/login.ws";


    /**
     * Clears MinimapRenderer.cache; any RuntimeException is rethrown through ErrorWrapper.wrap,
     * and the argument is not read.
     */
    public static void flushPending(int ignored) {
        try {
            MinimapRenderer.cache.clear();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ne.al(" + ')');
        }
    }
}
