package talvatra;

/**
 * TODO-DOC
 */
interface ApplicationServices {
}
