package talvatra;

/**
 * TODO-DOC
 */
interface ChangeSetProvider {
}
