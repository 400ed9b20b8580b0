/*
 * Computes, compares and saves a pair of fingerprints of an X.509 certificate's encoded form, one
 * MD5 and one SHA. Each is written as uppercase hex bytes joined by colons. The constructor is
 * private, so instances come only from fromCertificate or load, and neither string is ever null.
 * The trust manager compares a server's fingerprint with the stored one through matches.
 * ClientCertificateData writes and reads it with save and load under one key prefix.
 */
package talvatra;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import org.jetbrains.annotations.Nullable;

public final class CertificateFingerprint {
    private final String md5Fingerprint;

    private final String shaFingerprint;

    /**
     * Both digests must agree, so a pair that differs in either one counts as a different
     * certificate. Neither argument may be null.
     */
    public static boolean matches(CertificateFingerprint left, CertificateFingerprint right) {
        boolean md5Matches = left.getMd5Fingerprint().equals(right.getMd5Fingerprint());
        boolean shaMatches = left.getShaFingerprint().equals(right.getShaFingerprint());

        return md5Matches && shaMatches;
    }

    public static CertificateFingerprint fromCertificate(X509Certificate certificate) {
        String md5Encoded = digest(certificate, "MD5");
        // "SHA" is the standard JCA name for SHA-1.
        String shaEncoded = digest(certificate, "SHA");

        return new CertificateFingerprint(md5Encoded, shaEncoded);
    }

    /**
     * Reads "<key>-md5" and "<key>-sha" and returns null unless both are present, so a
     * half-written pair counts as no fingerprint.
     */
    public static CertificateFingerprint load(Reader reader, String key) {
        String md5 = reader.getString(key + "-md5", (String) null);
        String sha = reader.getString(key + "-sha", (String) null);

        if (md5 == null || sha == null) {
            return null;
        }

        return new CertificateFingerprint(md5, sha);
    }

    /**
     * A null fingerprint writes null under both keys, which load later reads back as no
     * fingerprint.
     */
    public static void save(@Nullable CertificateFingerprint fingerprint, SettingsWriter writer, String key) {
        writer.put(key + "-md5", fingerprint != null ? fingerprint.getMd5Fingerprint() : null);
        writer.put(key + "-sha", fingerprint != null ? fingerprint.getShaFingerprint() : null);
    }

    private CertificateFingerprint(String md5Fingerprint, String shaFingerprint) {
        this.md5Fingerprint = md5Fingerprint;
        this.shaFingerprint = shaFingerprint;
    }

    public String getMd5Fingerprint() {
        return md5Fingerprint;
    }

    public String getShaFingerprint() {
        return shaFingerprint;
    }

    /**
     * Hashes the DER bytes from getEncoded and writes each digest byte as two hex digits, with ":"
     * between bytes and none at the end. For example, the bytes 0x0A, 0xFF give "0A:FF", and a
     * 16-byte MD5 gives 47 characters. Any failure, checked or not, leaves through
     * rethrowUnchecked.
     */
    private static String digest(X509Certificate certificate, String algorithm) {
        try {
            byte[] bytes = certificate.getEncoded();

            MessageDigest messageDigest = null;

            try {
                messageDigest = MessageDigest.getInstance(algorithm);
            } catch (NoSuchAlgorithmException e) {
                throw new CertificateException("Can't create MD5-digest!");
            }

            byte[] digest = messageDigest.digest(bytes);

            StringBuffer buffer = new StringBuffer();

            for (int i = 0; i < digest.length; i++) {
                appendHex(digest[i], buffer);

                if (i < digest.length - 1) {
                    buffer.append(":");
                }
            }

            return buffer.toString();
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    private static void appendHex(byte b, StringBuffer result) {
        char[] hexChar = {
                '0', '1', '2', '3', '4',
                '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E',
                'F'
        };

        // The masks undo sign extension: byte 0xFF widens to -1, but -1 & 0xf0 is 0xF0, which
        // shifts to 15, and -1 & 0x0f is 15. Both indexes therefore stay within 0..15, and this
        // byte prints as "FF".
        int high = ((b & 0xf0) >> 4);
        int low = (b & 0x0f);

        result.append(hexChar[high]);
        result.append(hexChar[low]);
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to the inferred T lets callers write "throw rethrowUnchecked(th)" without
        // declaring the checked type; a value is never actually returned.
        throw (T) thrown;
    }
}
