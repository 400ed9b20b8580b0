package talvatra;

/**
 * TODO-DOC
 */
final class MergeInfoAdapter implements ColorScheme {
}
