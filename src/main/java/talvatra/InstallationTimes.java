/*
 * Each query reads the stored start time and, if the file is missing or cannot be parsed, stores
 * the current time and returns it instead. The method is synchronized on the class, so two callers
 * in one program cannot both pass the check and write different times. The end time is always
 * derived from the start time and is never stored.
 */
package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

/**
 * When this installation was first started, recorded in the settings directory on the first
 * query, and when its evaluation period of 31 days ends.
 */
final class InstallationTimes {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.license");
    private static final String FILE_NAME = "installation.properties";
    private static final String START_KEY = "startTime";
    private static final long EVALUATION_PERIOD = TimeUnit.DAYS.toMillis(31);

    private InstallationTimes() {
    }

    static synchronized long getStartTime() {
        File file = new File(Installation.getSettingsDirectory("talvatra", "TalvaTra"), FILE_NAME);
        Properties properties = new Properties();
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
                // A file without the key yields an empty string, which makes parseLong throw; this
                // is caught below, so a damaged file has its start time written again.
                return Long.parseLong(properties.getProperty(START_KEY, "").trim());
            } catch (IOException | NumberFormatException e) {
                LOG.warn("Could not read " + file + ": " + e.getMessage());
            }
        }
        long now = System.currentTimeMillis();
        properties.setProperty(START_KEY, String.valueOf(now));
        // The settings directory is not created by Installation.getSettingsDirectory, so it is
        // made here before writing.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            LOG.warn("Could not write " + file + ": " + e.getMessage());
        }
        return now;
    }

    static long getEndTime() {
        // The period is 31 × 86,400,000 = 2,678,400,000 ms, so a start at 0 ends at 2,678,400,000.
        return getStartTime() + EVALUATION_PERIOD;
    }
}
