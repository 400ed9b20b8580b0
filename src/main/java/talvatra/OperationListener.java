package talvatra;

/**
 * TODO-DOC
 */
interface OperationListener {
}
