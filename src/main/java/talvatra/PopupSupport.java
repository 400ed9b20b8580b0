package talvatra;

/**
 * TODO-DOC
 */
final class PopupSupport {
}
