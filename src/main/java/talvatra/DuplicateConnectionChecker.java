/*
 * Rejects a profile from the wizard if another table row already uses the same repository URL or,
 * when a name is given, the same name. The row being edited is skipped by identity, so saving a
 * profile unchanged does not clash with itself. Each clash is thrown as a CommandException
 * pointing at the name panel's focus target.
 */
package talvatra;

import java.util.Iterator;

final class DuplicateConnectionChecker implements ProfileSaver {

    private final ConnectionList connections;

    public DuplicateConnectionChecker(ConnectionList connections) {
        this.connections = connections;
    }

    public void save(ConnectionProfile newConnection, ConnectionProfile oldConnection, ProfileNamePanel profileNamePanel) throws CommandException {
        // A null name panel means no name check and a null focus target in any exception.
        String name = profileNamePanel != null ? profileNamePanel.getProfileNameOrNull() : null;
        ChangeSource changeSource = profileNamePanel != null ? profileNamePanel.getFocusTarget() : null;

        for (Iterator iterator = connections.getItems().iterator(); iterator.hasNext();) {
            ConnectionProfile connection = (ConnectionProfile) iterator.next();
            if (connection == oldConnection) {
                continue;
            }

            if (isSameRepository(newConnection, connection)) {
                throw new CommandException(changeSource, RepositoryProfileTexts.getDuplicateUrlMessage());
            }

            if (name == null) {
                continue;
            }

            // name check is optional
            String otherName = connection.getName();

            if (otherName != null && CompareUtil.equalsNullSafe(otherName, name)) {
                throw new CommandException(changeSource, RepositoryProfileTexts.getSelectedNameInUseMessage());
            }
        }
    }

    private static boolean isSameRepository(ConnectionProfile first, ConnectionProfile second) {
        if (first == null) {
            return second == null;
        }
        if (second == null) {
            return false;
        }

        RepositoryUrl firstUrl = first.getUrl();
        RepositoryUrl secondUrl = second.getUrl();

        // Requires a match in both directions, so a URL that matches the other one way only is not
        // a duplicate.
        return firstUrl.matches(secondUrl) && secondUrl.matches(firstUrl);
    }
}
