package talvatra;

/**
 * An entry of the project list: a stored settings object the list shows and selects.
 */
interface Node extends Copyable {
}
