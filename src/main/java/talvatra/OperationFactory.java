package talvatra;

/**
 * TODO-DOC
 */
interface OperationFactory {
}
