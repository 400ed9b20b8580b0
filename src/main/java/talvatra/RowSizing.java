package talvatra;

/**
 * How a row of a GridLayoutBuilder shares the free height: a FILLED row takes it, a STRETCHY row
 * keeps its preferred height.
 */
enum RowSizing {
    STRETCHY(0.0),
    FILLED(1.0);

    final double weight;

    RowSizing(double weight) {
        this.weight = weight;
    }
}
