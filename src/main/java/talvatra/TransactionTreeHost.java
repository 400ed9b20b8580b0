package talvatra;

/**
 * The owner of a transactions table: the parent of its dialogs and whether a project is open.
 */
interface TransactionTreeHost {
    ParentWindow getParentWindow();

    boolean isActive();
}
