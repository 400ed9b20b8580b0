package talvatra;

import java.util.List;

/**
 * What an enablement binding does to its target when its condition is evaluated.
 */
public interface Effect {
    /**
     * Brings the target in line with the condition; focusCandidates are the components that may
     * take over the focus when the target loses it.
     */
    void apply(boolean conditionMet, List focusCandidates);

    /**
     * True while the target is enabled and shown.
     */
    boolean isActive();
}
