package talvatra;

import java.util.List;

/**
 * Uses an environment's item lookup where a {@link Lookup} is expected.
 */
final class LookupAdapter implements Lookup {
    private final ItemLookup delegate;

    LookupAdapter(ItemLookup delegate) {
        this.delegate = delegate;
    }

    public List filter(String text) {
        return delegate.filter(text);
    }

    public LookupInfo getInfo() {
        return delegate.getInfo();
    }
}
