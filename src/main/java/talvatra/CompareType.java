package talvatra;

/**
 * How the two sides of a file compare are shown: as text, or as binary content that is only
 * told equal or different.
 */
enum CompareType {
    TEXT,
    BINARY
}
