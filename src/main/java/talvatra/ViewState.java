package talvatra;

/**
 * TODO-DOC
 */
final class ViewState {
}
