package talvatra;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formats commit messages for display: with the project's issue tracker options
 * (bugtraq:logregex and bugtraq:url, %BUGID% standing for the issue), issue references become
 * links.
 */
final class TransactionFormatter implements TextFormatter {
    private final Map options;
    private final ClientContext layouts;

    TransactionFormatter(Map options, ClientContext layouts) {
        this.options = options;
        this.layouts = layouts;
    }

    public String format(RepositoryUrl path, String value, boolean selected) {
        Object regex = options.get("bugtraq:logregex");
        Object url = options.get("bugtraq:url");
        if (value == null || regex == null || url == null) {
            return value;
        }
        // A multi-line text comes escaped already (LogContentPanel); a single line comes plain.
        Matcher matcher = Pattern.compile(regex.toString().split("\n")[0]).matcher(selected ? value : StringUtils.escapeHtml(value));
        StringBuffer html = new StringBuffer("<html>");
        while (matcher.find()) {
            String issue = matcher.groupCount() > 0 && matcher.group(1) != null ? matcher.group(1) : matcher.group();
            String link = url.toString().replace("%BUGID%", issue);
            matcher.appendReplacement(html, Matcher.quoteReplacement("<a href=\"" + link + "\">" + matcher.group() + "</a>"));
        }
        matcher.appendTail(html);
        return html.append("</html>").toString();
    }
}
