package talvatra;

/**
 * Escapes a value so that it fits on one line of the command server's protocol, and reverses it.
 * A backslash becomes "\\", a line feed "\n" and a carriage return "\r"; with tabs escaped, a tab
 * becomes "\t" as well.
 */
final class LineEscaper {
    private LineEscaper() {
    }

    public static String escape(String value, boolean escapeTabs) {
        StringBuilder result = new StringBuilder(value.length() + 8);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    result.append("\\\\");
                    break;
                case '\n':
                    result.append("\\n");
                    break;
                case '\r':
                    result.append("\\r");
                    break;
                case '\t':
                    result.append(escapeTabs ? "\\t" : "\t");
                    break;
                default:
                    result.append(c);
            }
        }
        return result.toString();
    }

    public static String unescape(String line) {
        StringBuilder result = new StringBuilder(line.length());
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c != '\\' || i + 1 == line.length()) {
                result.append(c);
                continue;
            }
            char next = line.charAt(++i);
            switch (next) {
                case 'n':
                    result.append('\n');
                    break;
                case 'r':
                    result.append('\r');
                    break;
                case 't':
                    result.append('\t');
                    break;
                default:
                    result.append(next);
            }
        }
        return result.toString();
    }
}
