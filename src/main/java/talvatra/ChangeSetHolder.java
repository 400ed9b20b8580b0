package talvatra;

/**
 * TODO-DOC
 */
final class ChangeSetHolder {
}
