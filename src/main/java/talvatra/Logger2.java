package talvatra;

/**
 * TODO-DOC
 */
interface Logger2 {
}
