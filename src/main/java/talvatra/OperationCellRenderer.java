package talvatra;

/**
 * TODO-DOC
 */
final class OperationCellRenderer {
}
