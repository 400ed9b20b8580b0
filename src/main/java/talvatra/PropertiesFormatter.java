package talvatra;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.jetbrains.annotations.Nullable;

/**
 * Formats commit messages with the issue tracker properties (bugtraq:*) of a working copy: issue
 * references, found by bugtraq:logregex or by the bugtraq:message pattern, become links to the
 * issue URL with %BUGID% replaced. Single-line texts have their line breaks replaced by spaces.
 */
final class PropertiesFormatter implements TextFormatter {
    private static final String BUG_ID = "%BUGID%";

    private final WorkingCopyProperties properties;

    PropertiesFormatter(WorkingCopyProperties properties) {
        this.properties = properties;
    }

    @Nullable
    public String format(@Nullable RepositoryUrl url, @Nullable String text, boolean multiline) {
        if (text == null) {
            return null;
        }
        String shown = multiline ? text : text.replace('\n', ' ');
        String issueUrl = properties.resolveUrl();
        Pattern pattern = createPattern(properties.getProperties());
        if (issueUrl == null || pattern == null) {
            return shown;
        }
        Matcher matcher = pattern.matcher(shown);
        StringBuilder html = new StringBuilder("<html>");
        int last = 0;
        while (matcher.find()) {
            String issue = matcher.groupCount() > 0 && matcher.group(1) != null ? matcher.group(1) : matcher.group();
            html.append(HtmlEscaper.escape(shown.substring(last, matcher.start()), multiline));
            html.append("<a href=\"").append(HtmlEscaper.escape(issueUrl.replace(BUG_ID, issue), false)).append("\">");
            html.append(HtmlEscaper.escape(matcher.group(), false)).append("</a>");
            last = matcher.end();
        }
        if (last == 0) {
            return shown;
        }
        return html.append(HtmlEscaper.escape(shown.substring(last), multiline)).append("</html>").toString();
    }

    /**
     * The pattern of an issue reference: the first log regular expression, or else the message
     * pattern with its %BUGID% as the issue (digits only when bugtraq:number is set). Null when
     * neither is set or the expression is invalid.
     */
    private static Pattern createPattern(BugtraqProperties bugtraq) {
        try {
            String logRegex = bugtraq.getPassword();
            if (logRegex != null && logRegex.length() > 0) {
                return Pattern.compile(logRegex);
            }
            String message = bugtraq.getMessage();
            int index = message != null ? message.indexOf(BUG_ID) : -1;
            if (index < 0) {
                return null;
            }
            String issue = bugtraq.isUseRegex() ? "([0-9]+)" : "([^\\s,;]+)";
            return Pattern.compile(Pattern.quote(message.substring(0, index)) + issue
                    + Pattern.quote(message.substring(index + BUG_ID.length())));
        } catch (PatternSyntaxException e) {
            return null;
        }
    }
}
