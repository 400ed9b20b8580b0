/*
 * ValueConverter used by the entry cache of WorkflowCaches. It wraps each UpdateTarget as an
 * UpdateEntryAdapter bound to the same caches, and the Object overload casts its input.
 */
package talvatra;

import com.miratra.openapi.talvatra.command.update.UpdateEntry;

public class UpdateEntryConverter implements ValueConverter {
    private final WorkflowCaches caches;

    public UpdateEntryConverter(WorkflowCaches caches) {
        this.caches = caches;
    }

    public UpdateEntry create(UpdateTarget entry) {
        return new UpdateEntryAdapter(entry, caches);
    }

    public Object create(Object o) {
        return create((UpdateTarget) o);
    }
}
