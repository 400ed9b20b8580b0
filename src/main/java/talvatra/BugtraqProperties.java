package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * The bugtraq properties that tie commit messages to an issue tracker: the tracker URL, the label
 * and message of the issue field, whether the issue is required, numeric and appended, and the
 * two log regular expressions (the first finds the issue part, the second the issue IDs in it).
 */
public final class BugtraqProperties {
    static final String URL = "bugtraq:url";
    static final String WARN_IF_NO_ISSUE = "bugtraq:warnifnoissue";
    static final String LABEL = "bugtraq:label";
    static final String MESSAGE = "bugtraq:message";
    static final String NUMBER = "bugtraq:number";
    static final String APPEND = "bugtraq:append";
    static final String LOG_REGEX = "bugtraq:logregex";

    private final String url;
    private final boolean warnIfNoIssue;
    private final String label;
    private final String message;
    private final boolean number;
    private final boolean append;
    private final String logRegex;
    private final String idRegex;

    private BugtraqProperties(String url, boolean warnIfNoIssue, String label, String message, boolean number,
                              boolean append, String logRegex, String idRegex) {
        this.url = url;
        this.warnIfNoIssue = warnIfNoIssue;
        this.label = label;
        this.message = message;
        this.number = number;
        this.append = append;
        this.logRegex = logRegex;
        this.idRegex = idRegex;
    }

    public static BugtraqProperties of(String url, boolean warnIfNoIssue, String label, String message, boolean number,
                                       boolean append, String logRegex, String idRegex) {
        return new BugtraqProperties(url, warnIfNoIssue, label, message, number, append, logRegex, idRegex);
    }

    /**
     * Reads the bugtraq properties out of a list of PropertyData; other properties are ignored.
     * Numbers and appending default to true, as the bugtraq conventions say.
     */
    public static BugtraqProperties fromList(List properties) {
        String url = null;
        String label = null;
        String message = null;
        String logRegex = null;
        String idRegex = null;
        boolean warn = false;
        boolean number = true;
        boolean append = true;
        for (Iterator it = properties.iterator(); it.hasNext();) {
            PropertyData property = (PropertyData) it.next();
            String name = property.getName();
            String value = trimToNull(property.getValue());
            if (URL.equals(name)) {
                url = value;
            } else if (WARN_IF_NO_ISSUE.equals(name)) {
                warn = "true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value);
            } else if (LABEL.equals(name)) {
                label = value;
            } else if (MESSAGE.equals(name)) {
                message = value;
            } else if (NUMBER.equals(name)) {
                number = !"false".equalsIgnoreCase(value) && !"no".equalsIgnoreCase(value);
            } else if (APPEND.equals(name)) {
                append = !"false".equalsIgnoreCase(value) && !"no".equalsIgnoreCase(value);
            } else if (LOG_REGEX.equals(name) && value != null) {
                int newline = value.indexOf('\n');
                logRegex = trimToNull(newline < 0 ? value : value.substring(0, newline));
                idRegex = newline < 0 ? null : trimToNull(value.substring(newline + 1));
            }
        }
        return new BugtraqProperties(url, warn, label, message, number, append, logRegex, idRegex);
    }

    /**
     * The properties to set for the given values; unset texts are left out.
     */
    public static List toList(BugtraqProperties properties) {
        List result = new ArrayList();
        add(result, URL, properties.url);
        add(result, WARN_IF_NO_ISSUE, properties.warnIfNoIssue ? "true" : null);
        add(result, LABEL, properties.label);
        add(result, MESSAGE, properties.message);
        add(result, NUMBER, properties.number ? null : "false");
        add(result, APPEND, properties.append ? null : "false");
        if (properties.logRegex != null) {
            add(result, LOG_REGEX, properties.idRegex != null ? properties.logRegex + "\n" + properties.idRegex : properties.logRegex);
        }
        return result;
    }

    public static boolean equalsProperties(@Nullable BugtraqProperties first, @Nullable BugtraqProperties second) {
        if (first == null || second == null) {
            return first == second;
        }
        return toList(first).toString().equals(toList(second).toString());
    }

    private static void add(List result, String name, String value) {
        if (value != null) {
            result.add(PropertyData.create(name, value, false));
        }
    }

    private static String trimToNull(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        return trimmed.length() == 0 ? null : trimmed;
    }

    /**
     * The issue tracker URL (bugtraq:url), which may be relative to the repository ("^/...") or
     * to the server ("/...").
     */
    public String getIssueId() {
        return url;
    }

    public String getUrl() {
        return url;
    }

    public boolean isIssueUrlEnabled() {
        return warnIfNoIssue;
    }

    /**
     * The label of the issue field (bugtraq:label).
     */
    public String getRevisionUrl() {
        return label;
    }

    public String getLabelText() {
        return label;
    }

    public String getMessage() {
        return message;
    }

    public boolean isUseRegex() {
        return number;
    }

    public boolean isLogUrlEnabled() {
        return append;
    }

    /**
     * The first log regular expression.
     */
    public String getPassword() {
        return logRegex;
    }

    /**
     * The second log regular expression.
     */
    public String getUsername() {
        return idRegex;
    }
}
