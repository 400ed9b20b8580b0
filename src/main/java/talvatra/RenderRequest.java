package talvatra;

/**
 * What a compare view asks a special renderer to show: the comparison's texts and both loaded
 * sides.
 */
final class RenderRequest {
    private final ComparisonInfo info;
    private final ComparisonDocument left;
    private final ComparisonDocument right;

    RenderRequest(ComparisonInfo info, ComparisonDocument left, ComparisonDocument right) {
        this.info = info;
        this.left = left;
        this.right = right;
    }

    public ComparisonInfo getInfo() {
        return info;
    }

    public ComparisonDocument getLeft() {
        return left;
    }

    public ComparisonDocument getRight() {
        return right;
    }
}
