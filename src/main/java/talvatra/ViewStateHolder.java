package talvatra;

/**
 * TODO-DOC
 */
final class ViewStateHolder {
}
