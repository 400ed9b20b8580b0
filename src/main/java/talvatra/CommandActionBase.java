package talvatra;

/**
 * TODO-DOC
 */
abstract class CommandActionBase {
}
