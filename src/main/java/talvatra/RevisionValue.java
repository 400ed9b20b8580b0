package talvatra;

/**
 * A peg revision: HEAD or a revision number. In a path text it follows the last "@", as in
 * "trunk/file.txt@42" or "trunk@HEAD".
 */
public final class RevisionValue {
    public static final RevisionValue HEAD = new RevisionValue(-1);

    private static final String HEAD_TEXT = "HEAD";

    private final long number;

    private RevisionValue(long number) {
        this.number = number;
    }

    public static RevisionValue of(long revision) {
        return new RevisionValue(revision);
    }

    public static RevisionValue ofRevision(long revision) {
        return of(revision);
    }

    /**
     * The peg revision written after the last "@" of the text, or null when the text has none.
     */
    public static RevisionValue parse(String text) {
        if (text == null) {
            return null;
        }
        int at = text.lastIndexOf('@');
        if (at < 0) {
            return null;
        }
        String peg = text.substring(at + 1);
        if (HEAD_TEXT.equalsIgnoreCase(peg)) {
            return HEAD;
        }
        if (peg.length() == 0) {
            return null;
        }
        for (int i = 0; i < peg.length(); i++) {
            if (!Character.isDigit(peg.charAt(i))) {
                return null;
            }
        }
        try {
            return of(Long.parseLong(peg));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static RevisionValue fromString(String text) {
        return parse(text);
    }

    /**
     * The text without its peg revision; text without one is returned as it is.
     */
    public static String pathOf(String text) {
        if (parse(text) == null) {
            return text;
        }
        return text.substring(0, text.lastIndexOf('@'));
    }

    /**
     * The path of the text followed by the given peg revision; a null revision gives the plain
     * path.
     */
    public static String pathOf(String text, RevisionValue revision) {
        String path = pathOf(text);
        if (revision == null || path == null) {
            return path;
        }
        return path + "@" + revision;
    }

    public static String appendPeg(String text, RevisionValue revision) {
        return pathOf(text, revision);
    }

    public static String stripPegRevision(String text) {
        return pathOf(text);
    }

    /**
     * The number of a numbered peg revision; for HEAD or no peg revision the given default.
     */
    public static Long toNumber(RevisionValue revision, Long defaultNumber) {
        if (revision == null || revision.isHead()) {
            return defaultNumber;
        }
        return Long.valueOf(revision.number);
    }

    public static Long withNumber(RevisionValue revision, Long number) {
        return toNumber(revision, number);
    }

    public boolean isHead() {
        return this == HEAD;
    }

    /**
     * The revision number; -1 for HEAD.
     */
    public long getNumber() {
        return number;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RevisionValue && ((RevisionValue) o).number == number;
    }

    @Override
    public int hashCode() {
        return (int) (number ^ (number >>> 32));
    }

    @Override
    public String toString() {
        return isHead() ? HEAD_TEXT : String.valueOf(number);
    }
}
