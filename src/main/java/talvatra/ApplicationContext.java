package talvatra;

/**
 * TODO-DOC
 */
interface ApplicationContext {
}
