package talvatra;

/**
 * Options a caller hands a file selector along with its filter; DialogFileSelector's choosers
 * need none beyond the title and the filter.
 */
interface DialogOptions {
}
