package talvatra;

/**
 * The column of the log's commit messages, read from svn:log.
 */
final class MessageColumn extends PropertyColumn {
    MessageColumn() {
        super("Message", "svn:log");
    }
}
