/*
 * Replaces the ${name} placeholders in a tunnel's parameters with a connection's host, port, user
 * and server command. It scans left to right and copies the text between placeholders unchanged.
 * Either an unclosed placeholder or an unknown name ends the whole resolution with a
 * ParseException.
 */
package talvatra;

import java.text.ParseException;

/**
 * The variables a tunnel's parameters may contain and their replacement by a profile's values.
 */
final class TunnelVariables {
    static final TunnelVariable HOST = new TunnelVariable("host", "host name of the repository profile");
    static final TunnelVariable PORT = new TunnelVariable("port", "port of the repository profile");
    static final TunnelVariable USER = new TunnelVariable("user", "user name of the repository profile");
    static final TunnelVariable COMMAND = new TunnelVariable("command", "command the server runs");

    /**
     * This order is the order in which the error message lists the known placeholders.
     */
    private static final TunnelVariable[] ALL = {HOST, PORT, USER, COMMAND};

    private TunnelVariables() {
    }

    /**
     * Replaces every placeholder in text by its value; null text gives an empty result.
     *
     * @throws ParseException for an unclosed placeholder or an unknown variable name
     */
    static String resolve(String text, String host, int port, String user, String command) throws ParseException {
        if (text == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int index = 0;
        while (index < text.length()) {
            // Text after the last placeholder is copied as is. For example, "-p ${port}
            // ${user}@${host}" with port 22, user "u" and host "h" gives "-p 22 u@h".
            int start = text.indexOf("${", index);
            if (start < 0) {
                result.append(text.substring(index));
                break;
            }
            result.append(text, index, start);
            // The name ends at the first '}', so placeholders cannot nest. "${a${b}}" reads the
            // name "a${b" and fails as an unknown variable.
            int end = text.indexOf('}', start);
            if (end < 0) {
                // The message counts from one, while the error offset stays zero-based.
                throw new ParseException("The variable at position " + (start + 1) + " is not closed with '}'.", start);
            }
            String name = text.substring(start + 2, end);
            // StringBuilder writes a null value, such as a URL without user info, as the text
            // "null".
            result.append(valueOf(name, start, host, port, user, command));
            index = end + 1;
        }
        return result.toString();
    }

    private static String valueOf(String name, int position, String host, int port, String user, String command) throws ParseException {
        if (HOST.getName().equals(name)) {
            return host;
        } else if (PORT.getName().equals(name)) {
            return String.valueOf(port);
        } else if (USER.getName().equals(name)) {
            return user;
        } else if (COMMAND.getName().equals(name)) {
            return command;
        }
        // The error message lists every known placeholder, for example "${host}, ${port}, ${user},
        // ${command}".
        StringBuilder known = new StringBuilder();
        for (TunnelVariable variable : ALL) {
            known.append(known.length() > 0 ? ", " : "").append(variable.getPlaceholder());
        }
        throw new ParseException("Unknown variable '" + name + "'. Known variables are " + known + ".", position);
    }
}
