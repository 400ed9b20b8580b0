package talvatra;

/**
 * Which nodes a tree walk visits: the loaded ones, or all.
 */
public enum TreeVisitMode {
    DEFAULT, ALL
}
