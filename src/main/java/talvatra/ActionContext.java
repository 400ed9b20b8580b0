package talvatra;

/**
 * TODO-DOC
 */
final class ActionContext {
}
