package talvatra;

/**
 * TODO-DOC
 */
final class WorkingCopy {
}
