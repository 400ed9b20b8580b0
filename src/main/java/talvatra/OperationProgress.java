package talvatra;

/**
 * TODO-DOC
 */
interface OperationProgress {
}
