package talvatra;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects components and builds focus groups of them; each group built has its own list.
 */
final class FocusGroupBuilder {
    private final List<Component> components = new ArrayList<Component>();

    public void addComponents(Component[] added) {
        components.addAll(Arrays.asList(added));
    }

    public FocusGroup build() {
        return new FocusGroup(components);
    }
}
