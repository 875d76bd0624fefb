package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Makes the SHA-256 digests that downloads are checked with.
 */
public class DigestFactory {

    MessageDigest createDigest() {
        try {
            // Each call returns a new digest, so callers never share its state.
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
