package talvatra;

/**
 * How much working memory a diff may use: the number of cells of its line comparison table.
 * Changed regions too large for it are reported as one changed block.
 */
final class DiffBuffer {
    private final int size;

    DiffBuffer(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
