package talvatra;

/**
 * An operation that a command runs against the working copy through the output panel.
 */
public interface CompareSpec extends Applier {
    Logger LOG = LoggerFactory.getLogger("talvatra.command");
}
