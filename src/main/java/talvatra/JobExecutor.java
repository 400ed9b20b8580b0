package talvatra;

/**
 * TODO-DOC
 */
interface JobExecutor {
}
