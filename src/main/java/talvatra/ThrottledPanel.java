package talvatra;

/**
 * TODO-DOC
 */
abstract class ThrottledPanel {
}
