package talvatra;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Base license checker. */
public abstract class LicenseChecker
{
    /**
     * Read once when the class loads; when set, every license file counts as missing, see
     * isLicenseMissing.
     */
    private static final boolean forceFoundation = Boolean.getBoolean("talvatra.force-foundation-edition");
    /**
     * Fixed to the US locale and medium style, so the output does not depend on the default
     * locale.
     */
    public static final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);

    private final LicenseMode mode;
    private final Logger log;

    /**
     * Null until loadLicense has run; getLicense throws before then.
     */
    private License license;
    private File directory;

    protected abstract String getEditionName();

    protected abstract String getAlternateEditionName();

    protected abstract String getFallbackEditionName();

    protected abstract String getLegacyEditionName();

    protected abstract Date getCurrentDate();

    protected LicenseChecker(@NotNull LicenseMode mode, @NotNull Logger log)
    {
        this.mode = mode;
        this.log = log;
    }

    public final License getLicense()
    {
        if (license == null)
            throw new ConsistencyException();
        return license;
    }

    public final void setDirectory(File directory)
    {
        this.directory = directory;
    }

    public final File getLicenseFile()
    {
        // setDirectory must be called before anything that locates the license file.
        Assert.notNull(directory);
        return new File(directory, LicenseStrings.getLicenseFileName());
    }

    /**
     * Checks if the license in the <code>directory</code> expired.
     *
     * @return true if the license file does not exist
     */
    public final boolean isLicenseExpired()
    {
        // A missing file counts as expired, but an unreadable one does not.
        File licenseFile = getLicenseFile();
        if (!licenseFile.isFile())
            return true;

        License license;
        try {
            license = parseLicense(licenseFile);
        } catch (Exception e) {
            return false;
        }

        if (license.isLegacy()) {
            // legacy format support

            String str = license.getLegacyCode();

            // The legacy code holds "(begin-end)" between the first '(' and ')'; any malformed
            // code counts as not expired.
            int start = str.indexOf('(');
            int end = str.indexOf(')');
            if (start < 0 || end < start)
                return false;

            str = str.substring(start + 1, end);

            int pos = str.indexOf('-');
            // Both sides of '-' must be non-empty, so "(-5)" and "(5-)" are rejected.
            if (pos <= 0 || pos == str.length() - 1)
                return false;

            try {
                long beginTime = Long.parseLong(str.substring(0, pos));
                long endTime = Long.parseLong(str.substring(pos + 1));

                return beginTime != InstallationTimes.getStartTime() && (endTime == 0 || endTime != InstallationTimes.getEndTime());
            } catch (NumberFormatException e) {
                return false;
            }
        }

        // current format -> the evaluation result says whether license is expired

        LicenseResult result = evaluate(license);
        return result == null || result.isFreeUpdates();
    }

    /**
     * Checks the license file in the specified <code>targetDirectory</code>.
     *
     * @param targetDirectory where to look for the license file
     * @return the license file if it holds a non-demo enterprise license or one for at least 10 users, or
     *         <code>null</code> otherwise
     */
    public final File copyLicenseTo(File targetDirectory)
    {
        // Reads the file of the same name in the target directory, not the current license file.
        File to = new File(targetDirectory, getLicenseFile().getName());

        License license;

        try {
            LicenseResult result = readResult(to);
            license = result != null ? result.getLicense() : null;
        } catch (LicenseFormatException e) {
            return null;
        } catch (IOException e) {
            return null;
        }

        if (license == null)
            return null;
        if (license.isDemo())
            return null;

        // Enterprise licenses qualify at any count; others need registration and at least 10
        // users.
        if (license.isEnterprise())
            return to;
        if (!license.isRegistered() || license.getLicenseCount() < 10)
            return null;

        return to;
    }

    public final LicenseResult loadLicense()
    {
        // Reads the license, moves an unusable file aside, and leaves getLicense returning a
        // default License when nothing was read.
        LicenseResult result = null;

        // read license
        try {
            File license = getLicenseFile();
            // An empty file or forced Foundation mode skips reading and leaves the result null.
            if (!isLicenseMissing(license))
                result = readResult(license);
        } catch (FileNotFoundException e) {
            // missing file handled below
        } catch (LicenseFormatException e) {
            // A malformed file still gives a result, but one without a license, so it is moved
            // aside below.
            result = LicenseResult.expired();
        } catch (IOException e) {
            log.error("", e);
        }

        if (result == null || result.getLicense() == null)
        {
            // An empty file stays in place; only a non-empty file without a license is renamed.
            if (!isLicenseMissing(getLicenseFile())) {
                // delete renamed file
                String file = getLicenseFile().getAbsolutePath();
                File expiredLicense = new File(LicenseStrings.expiredFileName(file));
                // The older copy is deleted first, since File.renameTo can fail when the target
                // exists.
                expiredLicense.delete();

                // Move the license aside
                new File(file).renameTo(expiredLicense);

                // Recreate new license file
                if (mode == LicenseMode.CREATE_MISSING) {
                    try {
                        // The new file is empty, so later loads treat it as missing and do not
                        // parse it.
                        getLicenseFile().createNewFile();
                    } catch (IOException e) {
                        // nothing to do here
                    }
                }
            }
        }

        this.license = result != null ? result.getLicense() : null;
        // After any load getLicense no longer throws, even with no license file.
        if (this.license == null)
            this.license = new License();
        return result;
    }

    /**
     * Reads the result from a license.
     *
     * @param licenseFile the license file
     * @return the result read from the license found
     * @throws IOException           if the file cannot be read
     * @throws LicenseFormatException if the file is invalid
     */
    public final LicenseResult readResult(File licenseFile) throws IOException, LicenseFormatException
    {
        return evaluate(parseLicense(licenseFile));
    }

    /**
     * Reads the license text.
     *
     * @return the license text or <code>null</code> if there is no valid license
     */
    public final String readLicenseText()
    {
        File validLicenseFile = findValidLicenseFile();
        if (validLicenseFile == null)
            return null;

        try {
            InputStream in = new FileInputStream(validLicenseFile);

            try
            {
                BufferedReader reader = LicenseReader.createReader(in);

                StringBuilder result = new StringBuilder(1000);

                String line = reader.readLine();
                while (line != null)
                {
                    // Joins lines with '\n' and no trailing newline, whatever line endings the
                    // file used.
                    if (result.length() > 0)
                        result.append('\n');
                    result.append(line);

                    line = reader.readLine();
                }

                return StringUtils.normalize(result.toString());
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Tells whether the license is revoked; no license is revoked by default.
     *
     * @param license the license object
     */
    protected boolean isRevoked(License license)
    {
        // Subclasses may override; evaluate reports a revoked license as an expired result.
        return false;
    }

    /**
     * Finds a usable license file, either the current or the renamed one.
     *
     * @return the usable license file, or <code>null</code> if there is none
     */
    @Nullable
    private File findValidLicenseFile()
    {
        File licenseFile;
        try
        {
            licenseFile = getLicenseFile();

            try {
                License license = parseLicense(licenseFile);
                // Only registered, non-demo, unrevoked licenses are usable; otherwise the renamed
                // copy is tried.
                if (isUsable(license))
                    return licenseFile;

            } catch (FileNotFoundException e) {
                // ignore
            } catch (LicenseFormatException e) {
                // most likely corrupted/broken license, just continue to check the renamed file
            }

            File expiredLicenseFile = new File(LicenseStrings.expiredFileName(licenseFile.getAbsolutePath()));
            try {
                License license = parseLicense(expiredLicenseFile);
                if (isUsable(license))
                    return expiredLicenseFile;
                return null;
            } catch (LicenseFormatException e) {
                // most likely corrupted/broken license
                return null;
            }
        }
        catch (IOException e)
        {
            return null;
        }
    }

    private boolean isUsable(License license)
    {
        return license.isRegistered() && !license.isDemo() && !isRevoked(license);
    }

    /**
     * Determine the license status.
     *
     * @param license the license to examine
     * @return the evaluation result or null if license is an anybody license
     */
    @Nullable
    private LicenseResult evaluate(License license)
    {
        // Callers must handle null here, since unregistered licenses get no result.
        if (!license.isRegistered())
            return null;

        // Validity and demo dates compare against the clock, free updates against getCurrentDate.
        Date now = new Date();

        Date expiryDate = license.getValidUntil();
        // A license without a ValidUntil date never ends here.
        if (expiryDate != null && now.after(expiryDate))
            return LicenseResult.noLicense();

        if (license.isDemo())
        {
            Date demoExpiryDate = license.getDemoUntil();
            if (now.after(demoExpiryDate))
                return LicenseResult.demoExpired();
            else
                return LicenseResult.invalid(license);
        }

        if (isRevoked(license))
            return LicenseResult.expired();

        // Equal dates still count as covered, because only a later current date ends free updates.
        if (!getCurrentDate().after(license.getFreeUpdatesUntil()))
        {
            return LicenseResult.freeUpdates(license);
        } else
        {
            return LicenseResult.edition(mode == LicenseMode.ALLOW_FREE_UPDATES);
        }
    }

    /**
     * Reads the license from the specified <code>file</code>.
     *
     * @param file file
     * @return parsed license object
     * @throws IOException           if license file cannot be read
     * @throws LicenseFormatException if license file is in incompatible format
     */
    private License parseLicense(File file) throws IOException, LicenseFormatException
    {
        // The primary names win only when that read has a demo date; otherwise the fallback read
        // decides and its errors propagate.
        String name = getEditionName();
        String name2 = getAlternateEditionName();
        if (name != null && name2 != null)
        {
            try
            {
                License read = readLicense(file, name, name2);
                if (read.getDemoUntil() != null)
                    return read;
            } catch (LicenseFormatException e2)
            {
                // ignore
            }
        }

        return readLicense(file, getFallbackEditionName(), getLegacyEditionName());
    }

    private static License readLicense(File file, String edition1, String edition2) throws IOException, LicenseFormatException
    {
        LicenseReader reader = new LicenseReader(edition1, edition2);

        FileInputStream in = new FileInputStream(file);
        LicenseData data;
        try
        {
            data = reader.read(in);
        } finally
        {
            in.close();
        }

        return new License(data);
    }

    /**
     * Returns true when the Foundation edition is forced or the license file is empty.
     */
    private static boolean isLicenseMissing(File file)
    {
        // A file that does not exist is not counted here; only an existing zero-length file is.
        return forceFoundation || (file.isFile() && file.length() == 0);
    }
}
