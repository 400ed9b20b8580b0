package talvatra;

/**
 * TODO-DOC
 */
final class Defaults {
}
