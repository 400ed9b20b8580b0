package talvatra;

/**
 * Told which color scheme the user chose for the annotation.
 */
interface SchemeListener {
    void schemeSelected(ColorScheme2 scheme);
}
