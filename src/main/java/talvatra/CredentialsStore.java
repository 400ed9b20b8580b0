package talvatra;

import org.tmatesoft.svn.core.internal.wc.SVNPasswordCipher;

/**
 * Creates the credential holders of connections and writes a saved secret to the settings,
 * enciphered with Subversion's password cipher of the platform.
 */
public final class CredentialsStore {

    public CredentialsCallback createCallback() {
        return new CredentialsCallback();
    }

    /**
     * Writes the secret under the key when the user chose to save it; nothing otherwise.
     */
    public void writeCredentials(SettingsWriter writer, String key, CredentialsCallback callback) {
        String secret = callback != null && callback.isSavePassword() ? callback.getPassword(null) : null;
        if (secret == null) {
            return;
        }
        SVNPasswordCipher cipher = SVNPasswordCipher.getInstance(SVNPasswordCipher.getDefaultCipherType());
        writer.writeString(key + "Cipher", cipher.getCipherType());
        writer.writeString(key, new String(cipher.encrypt(secret.toCharArray())));
    }

    /**
     * The holder of the secret saved under the key; an empty holder when none is saved or the
     * cipher is not available here.
     */
    public CredentialsCallback readCredentials(Reader reader, String key) {
        String stored = reader.readString(key, null);
        String cipherType = reader.readString(key + "Cipher", SVNPasswordCipher.SIMPLE_CIPHER_TYPE);
        if (stored == null || !SVNPasswordCipher.hasCipher(cipherType)) {
            return createCallback();
        }
        return new CredentialsCallback(new String(SVNPasswordCipher.getInstance(cipherType).decrypt(stored.toCharArray())));
    }
}
