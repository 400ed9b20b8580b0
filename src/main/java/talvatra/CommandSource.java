package talvatra;

/**
 * TODO-DOC
 */
interface CommandSource {
}
