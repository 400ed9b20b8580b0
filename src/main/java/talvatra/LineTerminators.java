package talvatra;

/**
 * How the lines of a text file are read and written: the character set, and the line end that
 * written lines get.
 */
final class LineTerminators {
    private final String charset;
    private final String lineEnd;

    LineTerminators(String charset, String lineEnd) {
        this.charset = charset != null ? charset : "UTF-8";
        this.lineEnd = lineEnd;
    }

    String getCharset() {
        return charset;
    }

    String getLineEnd() {
        return lineEnd;
    }
}
