package talvatra;

/**
 * The name of the user running the program, as used in per-user file names.
 */
final class SystemUser {
    private SystemUser() {
    }

    public static String getName() {
        String name = System.getProperty("user.name");
        if (name == null || name.length() == 0) {
            return "user";
        }
        // Keeps the name usable as a file name.
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }
}
