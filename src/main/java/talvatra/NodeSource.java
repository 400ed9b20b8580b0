package talvatra;

/**
 * Source of the root of a comparison tree, and of the table column that shows where each of its
 * nodes comes from.
 */
interface NodeSource {
    DiffNode getRootNode();

    BaseColumn createColumn();
}
