package talvatra;

/**
 * Something the revision graph shows and the user can select.
 */
interface GraphItem {
}
