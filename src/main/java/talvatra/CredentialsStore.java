package talvatra;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.tmatesoft.svn.core.internal.wc.SVNPasswordCipher;

/**
 * Creates the credential holders of connections and writes a saved secret to the settings,
 * enciphered with Subversion's password cipher of the platform, or with a key derived from the
 * master password when one is set (AES-GCM over a PBKDF2 key; salt and check text are kept in
 * repositories.xml).
 */
public final class CredentialsStore {
    private static final String MASTER_CIPHER = "master";
    private static final String CHECK_TEXT = "talvatra";
    private static final SecureRandom RANDOM = new SecureRandom();

    // The master password: its salt and enciphered check text (null when none is set) and its key
    // once given in this run.
    private static String salt;
    private static String verifier;
    private static SecretKey key;

    public CredentialsCallback createCallback() {
        return new CredentialsCallback();
    }

    /**
     * Writes the secret under the key when the user chose to save it; nothing otherwise. A secret
     * not yet deciphered in this run is written back as it was read.
     */
    public void writeCredentials(SettingsWriter writer, String key, CredentialsCallback callback) {
        String secret = callback != null && callback.isSavePassword() ? callback.getPassword(null) : null;
        if (secret == null && callback != null && callback.getEnciphered() != null) {
            writer.writeString(key + "Cipher", MASTER_CIPHER);
            writer.writeString(key, callback.getEnciphered());
            return;
        }
        if (secret == null) {
            return;
        }
        if (CredentialsStore.key != null) {
            writer.writeString(key + "Cipher", MASTER_CIPHER);
            writer.writeString(key, encipher(secret));
            return;
        }
        SVNPasswordCipher cipher = SVNPasswordCipher.getInstance(SVNPasswordCipher.getDefaultCipherType());
        writer.writeString(key + "Cipher", cipher.getCipherType());
        writer.writeString(key, new String(cipher.encrypt(secret.toCharArray())));
    }

    /**
     * The holder of the secret saved under the key; an empty holder when none is saved or the
     * cipher is not available here. A secret of the master password is deciphered when it is
     * first asked for.
     */
    public CredentialsCallback readCredentials(Reader reader, String key) {
        String stored = reader.readString(key, null);
        String cipherType = reader.readString(key + "Cipher", SVNPasswordCipher.SIMPLE_CIPHER_TYPE);
        if (stored != null && MASTER_CIPHER.equals(cipherType)) {
            return CredentialsCallback.enciphered(stored);
        }
        if (stored == null || !SVNPasswordCipher.hasCipher(cipherType)) {
            return createCallback();
        }
        return new CredentialsCallback(new String(SVNPasswordCipher.getInstance(cipherType).decrypt(stored.toCharArray())));
    }

    /**
     * Whether a master password is set.
     */
    static synchronized boolean isSet() {
        return salt != null;
    }

    /**
     * Whether a master password is set and not yet given in this run.
     */
    static synchronized boolean isLocked() {
        return salt != null && key == null;
    }

    /**
     * Asks for the master password over the window (context a CredentialsRequest) when it is set
     * and not yet given; without a window nothing is asked.
     *
     * @throws CredentialsException when the user cancels
     */
    static void unlock(Object context) {
        if (!isLocked() || !(context instanceof CredentialsRequest)) {
            return;
        }
        ParentWindow parent = ((CredentialsRequest) context).getParentWindow();
        // A wrong password is told and asked for again, until the right one is given.
        while (true) {
            String password = MasterPasswordDialog.ask(parent);
            if (password == null) {
                throw new CredentialsException(MasterPasswordStrings.getNotGivenMessage());
            }
            try {
                unlock(password);
                return;
            } catch (CredentialsException e) {
                MasterPasswordDialog.showError(e.getMessage(), parent);
            }
        }
    }

    /**
     * Checks the master password against the stored check text and keeps its key for this run;
     * nothing when no master password is set.
     *
     * @throws CredentialsException when the password is wrong
     */
    static synchronized void unlock(String password) {
        if (salt == null) {
            return;
        }
        SecretKey candidate = deriveKey(password != null ? password : "", salt);
        if (decipher(verifier, candidate) == null) {
            throw new CredentialsException(MasterPasswordStrings.getWrongPasswordMessage());
        }
        key = candidate;
    }

    /**
     * Sets a new master password (the caller then writes every secret again); an empty or null
     * one removes it.
     */
    static synchronized void setMasterPassword(String password) {
        if (password == null || password.isEmpty()) {
            salt = null;
            verifier = null;
            key = null;
            return;
        }
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        salt = Base64.getEncoder().encodeToString(bytes);
        key = deriveKey(password, salt);
        verifier = encipher(CHECK_TEXT);
    }

    /**
     * The secret of a holder read back enciphered; null while the master password is not given.
     *
     * @throws CredentialsException when the text is not enciphered with the given password
     */
    static String decipher(String enciphered) {
        SecretKey current;
        synchronized (CredentialsStore.class) {
            current = key;
        }
        if (current == null) {
            return null;
        }
        String secret = decipher(enciphered, current);
        if (secret == null) {
            throw new CredentialsException(MasterPasswordStrings.getWrongPasswordMessage());
        }
        return secret;
    }

    /**
     * Writes the master password's salt and check text beside the profiles.
     */
    static synchronized void writeMasterPassword(SettingsWriter writer) {
        if (salt != null) {
            writer.writeString("masterSalt", salt);
            writer.writeString("masterCheck", verifier);
        }
    }

    /**
     * Reads the master password's salt and check text of the profiles; a password given before is
     * kept while the salt is the same (as when an editor copies the profiles).
     */
    static synchronized void readMasterPassword(Reader reader) {
        String read = reader.readString("masterSalt", null);
        if (read == null || !read.equals(salt)) {
            key = null;
        }
        salt = read;
        verifier = reader.readString("masterCheck", null);
    }

    private static SecretKey deriveKey(String password, String salt) {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Base64.getDecoder().decode(salt), 100000, 256);
        try {
            byte[] bytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            return new SecretKeySpec(bytes, "AES");
        } catch (GeneralSecurityException e) {
            throw new CredentialsException(e.getMessage(), e);
        } finally {
            spec.clearPassword();
        }
    }

    private static String encipher(String secret) {
        byte[] iv = new byte[12];
        RANDOM.nextBytes(iv);
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] text = cipher.doFinal(secret.getBytes(StandardCharsets.UTF_8));
            byte[] all = Arrays.copyOf(iv, iv.length + text.length);
            System.arraycopy(text, 0, all, iv.length, text.length);
            return Base64.getEncoder().encodeToString(all);
        } catch (GeneralSecurityException e) {
            throw new CredentialsException(e.getMessage(), e);
        }
    }

    /**
     * Null when the text was not enciphered with the key.
     */
    private static String decipher(String enciphered, SecretKey key) {
        try {
            byte[] all = Base64.getDecoder().decode(enciphered);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, all, 0, 12));
            return new String(cipher.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
