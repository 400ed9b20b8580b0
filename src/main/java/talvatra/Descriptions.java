package talvatra;

/**
 * Names of the colour schemes offered for annotated lines.
 */
final class Descriptions {
    private Descriptions() {
    }

    static String timeRevision() {
        return "Time or Revision";
    }
}
