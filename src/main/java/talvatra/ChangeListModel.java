package talvatra;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Sorts the connection profiles by repository location; profiles with the same location keep
 * their order (see {@link IndexComparator}).
 */
class ChangeListModel extends AbstractSorter {
    final ConnectionPanel model2;

    ChangeListModel(ConnectionPanel model, String query, Selection3 selection) {
        super(model, query, selection);
        model2 = model;
    }

    @Override
    protected Comparator createComparator() {
        // Copied before the sort, so the index key ranks equal locations by their earlier order.
        ArrayList profiles = new ArrayList<>(model2.connectionList.getItems());
        Comparator byLocation = (a, b) -> locationOf(a).compareTo(locationOf(b));
        return new ChainedComparator(byLocation, new IndexComparator(this, profiles));
    }

    private static String locationOf(Object profile) {
        RepositoryUrl url = ((ConnectionProfile) profile).getUrl();
        return url == null ? "" : url.asString();
    }
}
