package talvatra;

/**
 * TODO-DOC
 */
interface EditorEnvironment {
}
