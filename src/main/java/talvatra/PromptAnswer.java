/*
 * Closed set of four answers: the constructor is private, so instances compare by identity, and
 * toString gives the label, such as "quick" or "no".
 */
package talvatra;

public final class PromptAnswer {
    public static final PromptAnswer QUICK = new PromptAnswer("quick");
    public static final PromptAnswer DEFAULT = new PromptAnswer("default");
    public static final PromptAnswer NO = new PromptAnswer("no");
    public static final PromptAnswer SKIP = new PromptAnswer("skip");
    private final String label;

    private PromptAnswer(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
