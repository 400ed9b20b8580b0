package talvatra;

/**
 * Tells which working-copy entry a message editor belongs to, so message sources can be made for
 * it; null when there is none yet.
 */
interface EntryPathSource {
    EntryPath getEntryPath();
}
