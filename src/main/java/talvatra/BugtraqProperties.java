package talvatra;

/**
 * TODO-DOC
 */
final class BugtraqProperties {
}
