package talvatra;

import java.util.Arrays;
import java.util.List;

/**
 * Whether the user has accepted an HTTPS profile's client certificate passphrase: not yet,
 * accepted, or asked and not yet answered.
 */
public final class CertificateAcceptance extends EnumBase {
    public static final CertificateAcceptance NONE = new CertificateAcceptance("none");
    public static final CertificateAcceptance ACCEPTED = new CertificateAcceptance("accepted");
    public static final CertificateAcceptance PROMPTED = new CertificateAcceptance("prompted");

    private static final List VALUES = Arrays.asList(new CertificateAcceptance[] {NONE, ACCEPTED, PROMPTED});

    private CertificateAcceptance(String id) {
        super(id);
    }

    public static void save(SettingsWriter writer, String key, CertificateAcceptance acceptance) {
        Settings2.writeEnum(writer, key, acceptance);
    }

    public static CertificateAcceptance load(Reader reader, String key, CertificateAcceptance defaultValue) {
        return (CertificateAcceptance) Settings2.readEnum(reader, key, defaultValue, VALUES);
    }
}
