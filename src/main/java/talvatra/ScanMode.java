package talvatra;

/**
 * What a scan visitor collects for a target: REPORT, every file and directory the target reaches.
 */
public enum ScanMode {
    REPORT
}
