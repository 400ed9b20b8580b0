package talvatra;

/**
 * Tells which edition the program runs as.
 */
final class EditionLookup {
    private EditionLookup() {
    }

    /**
     * The edition that the licence check behind the formatter grants.
     */
    static Edition find(EditionFormatter product, ParentWindow parentWindow) {
        return product.check() ? Edition.PROFESSIONAL : Edition.FOUNDATION;
    }
}
