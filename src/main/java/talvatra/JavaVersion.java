package talvatra;

/**
 * Utility class used to query Java runtime information.
 */
public class JavaVersion
{
    /**
     * Evaluated once when the class loads; later calls reuse the result.
     */
    private static final boolean AT_LEAST_1_6 = isVersionAtLeast( "1.6" );

    /**
     * Returns the Java runtime version (taken from the 'java.version' system property).
     *
     * @return a String representing the Java version.
     */
    public static String getJavaVersion()
    {
        return System.getProperty( "java.version" );
    }

    /**
     * @return <code>true</code> if running under at least JRE 1.6
     */
    public static boolean isAtLeast16()
    {
        return AT_LEAST_1_6;
    }


    /**
     * Checks if the running Java version is at least some version specified.
     *
     * @param version a String describing the JRE version to compare current JRE version.
     * @return true if the running Java version is at least the one specified, false otherwise.
     */
    public static boolean isVersionAtLeast( final String version )
    {
        // Suffixes are cut before comparing. For example, "1.6.0_34-ea" becomes "1.6.0_34", then
        // "1.6.0".
        String vmVersion = getJavaVersion();

        // remove stuff like "-ea" or "-beta"
        vmVersion = truncateAt( vmVersion, vmVersion.indexOf( '-' ) );

        // remove stuff like "_34"
        vmVersion = truncateAt( vmVersion, vmVersion.indexOf( '_' ) );

        return CompareUtil.compareVersions( vmVersion, version ) >= 0;
    }

    /**
     * Detect if this is OpenJDK
     * @return whether running on open JDK
     */
    public static boolean isOpenJdk()
    {
        // A missing vendor, a vendor starting with "Free Software Foundation", or a missing
        // runtime name all count as OpenJDK.
        final String vmVendor = System.getProperty( "java.vm.vendor" );
        if ( vmVendor== null || vmVendor.startsWith( "Free Software Foundation" ))
        {
            return true;
        }

        final String runtimeName = System.getProperty( "java.runtime.name" );
        if ( runtimeName == null )
            return true;
        // Case-insensitive match on the runtime name against "icedtea" or "openjdk".
        final String lowerCase = runtimeName.toLowerCase();

        return lowerCase.contains("icedtea")||lowerCase.contains("openjdk");
    }

    private JavaVersion()
    {
    }

    /**
     * A negative index (character not found) returns the text unchanged.
     */
    private static String truncateAt( final String text, final int index )
    {
        if ( index < 0 )
        {
            return text;
        }
        return text.substring( 0, index );
    }
}
