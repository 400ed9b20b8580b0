package talvatra;

/**
 * TODO-DOC
 */
interface OperationHost {
}
