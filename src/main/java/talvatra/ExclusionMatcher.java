package talvatra;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Finds the issue references of a working copy's issue-tracker settings in a text: the matches of
 * bugtraq:logregex, or else of bugtraq:message with %BUGID% standing for the issue.
 */
final class ExclusionMatcher {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.bugtraq");
    private static final String BUG_ID = "%BUGID%";

    private final Pattern pattern;

    ExclusionMatcher(BugtraqProperties properties) {
        this.pattern = patternOf(properties);
    }

    private static Pattern patternOf(BugtraqProperties properties) {
        String logRegex = properties.getPassword();
        if (logRegex != null && logRegex.length() > 0) {
            try {
                return Pattern.compile(logRegex);
            } catch (PatternSyntaxException e) {
                LOG.warn("Invalid bugtraq:logregex " + logRegex, e);
                return null;
            }
        }
        String message = properties.getMessage();
        int index = message != null ? message.indexOf(BUG_ID) : -1;
        if (index < 0) {
            return null;
        }
        String id = properties.isUseRegex() ? "[0-9]+(?:\\s*,\\s*[0-9]+)*" : "\\S+";
        return Pattern.compile(Pattern.quote(message.substring(0, index)) + id
                + Pattern.quote(message.substring(index + BUG_ID.length())));
    }

    /** The matching parts of the text, in order; empty when the settings define no pattern. */
    List findAll(String text) {
        List result = new ArrayList();
        if (pattern == null || text == null) {
            return result;
        }
        for (Matcher matcher = pattern.matcher(text); matcher.find(); ) {
            if (matcher.end() > matcher.start()) {
                result.add(matcher.group());
            }
        }
        return result;
    }
}
