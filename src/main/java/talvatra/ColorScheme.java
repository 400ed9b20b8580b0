package talvatra;

/**
 * TODO-DOC
 */
interface ColorScheme {
}
