package talvatra;

/**
 * A stored entry of the project list: the project it stands for.
 */
interface Entry {
    Object getProject();
}
