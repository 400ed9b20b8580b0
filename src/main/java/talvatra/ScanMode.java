package talvatra;

/**
 * What a scan does with the nodes it visits: rebuild them, or only report them.
 */
public enum ScanMode {
    REBUILD,
    REPORT
}
