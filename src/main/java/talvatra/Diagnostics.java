package talvatra;

/**
 * TODO-DOC
 */
final class Diagnostics {
}
