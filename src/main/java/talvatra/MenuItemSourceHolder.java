package talvatra;

/**
 * TODO-DOC
 */
interface MenuItemSourceHolder {
}
