package talvatra;

/**
 * TODO-DOC
 */
interface TaskHandle {
}
