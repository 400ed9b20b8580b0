package talvatra;

/**
 * TODO-DOC
 */
interface TaskRequester {
}
