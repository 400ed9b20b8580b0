package talvatra;

/**
 * TODO-DOC
 */
final class ModelTree {
}
