/*
 * ValueConverter that turns each Change into a CommitItemAdapter. The Object overload casts, so
 * input that is not a Change throws ClassCastException.
 */
package talvatra;

import com.miratra.openapi.talvatra.command.commit.CommitItem;

public class CommitItemConverter implements ValueConverter {
    public CommitItem create(Change item) {
        return new CommitItemAdapter(item);
    }

    public Object create(Object o) {
        return create((Change) o);
    }
}
