package talvatra;

/**
 * The cell styles that tables and lists share: the default style and the style of path cells.
 */
final class Renderers {
    static final CellStyle DEFAULT_STYLE = CellStyle.PLAIN;
    static final CellStyle PATH = CellStyle.PLAIN;

    private Renderers() {
    }
}
