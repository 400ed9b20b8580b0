package talvatra;

/**
 * Whether a path lies under one of the status cache roots. Requests name the applicability they
 * serve, and ALL serves every path.
 */
final class DriveApplicability {
    public static final DriveApplicability CACHED = new DriveApplicability("cached");
    public static final DriveApplicability UNCACHED = new DriveApplicability("uncached");
    public static final DriveApplicability ALL = new DriveApplicability("all");

    private final String name;

    private DriveApplicability(String name) {
        this.name = name;
    }

    /**
     * True when a path of the given applicability is served by a request for the wanted one.
     */
    public static boolean includes(DriveApplicability pathApplicability, DriveApplicability wanted) {
        return wanted == ALL || pathApplicability == wanted;
    }

    @Override
    public String toString() {
        return name;
    }
}
