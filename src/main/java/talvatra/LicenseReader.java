package talvatra;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a licence file: "Key: value" lines (Edition and the keys of LicenseStrings, dates as
 * yyyy-MM-dd), or a single line holding a legacy code. A licence counts only when its signature
 * verifies against the maker's public key; this program holds no such key, so every licence file
 * is refused and the program runs as the Foundation edition.
 */
final class LicenseReader {
    private static final String EDITION_KEY = "Edition";

    private final String edition1;
    private final String edition2;

    /**
     * Only licences of these two editions are read.
     */
    LicenseReader(String edition1, String edition2) {
        this.edition1 = edition1;
        this.edition2 = edition2;
    }

    static BufferedReader createReader(InputStream in) {
        return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    LicenseData read(InputStream in) throws IOException, LicenseFormatException {
        BufferedReader reader = createReader(in);
        Map<String, String> entries = new HashMap<String, String>();
        String code = null;
        int codeLines = 0;
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            line = line.trim();
            if (line.length() == 0 || line.startsWith("#")) {
                continue;
            }
            int colon = line.indexOf(':');
            if (colon > 0) {
                entries.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            } else {
                code = line;
                codeLines++;
            }
        }

        LicenseData data;
        if (entries.isEmpty() && codeLines == 1) {
            data = new LicenseData(null, null, null, null, null, null, null, 0, false, code);
        } else if (codeLines == 0 && !entries.isEmpty()) {
            String edition = entries.get(EDITION_KEY);
            if (edition == null || !(edition.equals(edition1) || edition.equals(edition2))) {
                throw new LicenseFormatException("The licence is not one for the " + edition1 + " or " + edition2 + " edition.");
            }
            data = new LicenseData(edition,
                    entries.get(LicenseStrings.getNameKey()),
                    entries.get(LicenseStrings.getAddressKey()),
                    entries.get(LicenseStrings.getEmailKey()),
                    parseDate(entries, LicenseStrings.getDemoUntilKey()),
                    parseDate(entries, LicenseStrings.getFreeUpdatesUntilKey()),
                    parseDate(entries, LicenseStrings.getValidUntilKey()),
                    parseCount(entries, LicenseStrings.getLicenseCountKey()),
                    Boolean.parseBoolean(entries.get(LicenseStrings.getEnterpriseKey())),
                    null);
        } else {
            throw new LicenseFormatException("The file is not a licence file.");
        }

        verify(data);
        return data;
    }

    /**
     * Licence files are signed by their maker, and only a signature that verifies against the
     * maker's public key makes one valid. No such key is part of this program and none may be
     * made for it, so no licence verifies.
     */
    private static void verify(LicenseData data) throws LicenseFormatException {
        throw new LicenseFormatException("The licence cannot be verified: this program holds no licence verification key.");
    }

    private static Date parseDate(Map<String, String> entries, String key) throws LicenseFormatException {
        String value = entries.get(key);
        if (value == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setLenient(false);
        try {
            return format.parse(value);
        } catch (ParseException e) {
            throw new LicenseFormatException("Invalid date for " + key + ": " + value);
        }
    }

    private static int parseCount(Map<String, String> entries, String key) throws LicenseFormatException {
        String value = entries.get(key);
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new LicenseFormatException("Invalid number for " + key + ": " + value);
        }
    }
}
