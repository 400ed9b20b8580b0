/*
 * Turns a repository profile into a Subversion password login. create reads the profile's password
 * through a credentials request that the prompter supplies. When no password is known, it shows
 * LoginDialog on the event thread through LoginPrompt and waits for it to close. A confirmed
 * dialog writes the typed name and password back into the profile, and create reads the password
 * again. A cancelled dialog resets the prompter and yields null. A CredentialsException becomes a
 * "not authorized" authentication error.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNAuthenticationException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.auth.SVNPasswordAuthentication;

/**
 * The user name and password of a profile for a Subversion login; when the password is not known,
 * the user is asked for both in a login dialog.
 */
final class PasswordAuthentications {
    private PasswordAuthentications() {
    }

    /**
     * Null when the user cancelled the login dialog.
     *
     * @throws SVNAuthenticationException when the saved password cannot be read, as when the
     *                                    master password was not given
     */
    static SVNAuthentication create(SvnProfile profile, AuthPrompter prompter, ParentWindow parent) throws SVNAuthenticationException {
        // The one request serves both password reads, so the read after the dialog goes through
        // the same connection as the first.
        CredentialsRequest request = prompter.createConnection(parent);
        CredentialsCallback credentials = profile.getCredentials();
        try {
            String password = credentials.getPassword(request);
            // A null password means the profile has none to give, so the user has to be asked.
            if (password == null) {
                // invokeAndWait blocks this thread until produce has run on the event thread and
                // returns its Boolean.
                Boolean accepted = (Boolean) Initializer.invokeAndWait(new LoginPrompt(profile, parent));
                if (!accepted.booleanValue()) {
                    // The prompter's state is reset before giving up, so that cancelling leaves
                    // nothing of this attempt behind.
                    prompter.resetState();
                    return null;
                }
                // saveCredentials has just stored the typed values in the profile's credentials,
                // so this read returns them.
                password = credentials.getPassword(request);
            }
            // A password that is still null is sent as an empty string; the profile's
            // save-password choice is passed along with its URL.
            return new SVNPasswordAuthentication(profile.getUserName(), password != null ? password : "",
                    credentials.isSavePassword(), profile.getUrl().toSvnUrl(), false);
        } catch (CredentialsException e) {
            // Only the message of the credentials failure is kept, under RA_NOT_AUTHORIZED.
            throw new SVNAuthenticationException(SVNErrorMessage.create(SVNErrorCode.RA_NOT_AUTHORIZED, e.getMessage()));
        }
    }

    /**
     * Shows the login dialog on the event thread; true when the user confirmed it.
     */
    private static final class LoginPrompt implements Producible {
        private final SvnProfile profile;
        private final ParentWindow parent;

        LoginPrompt(SvnProfile profile, ParentWindow parent) {
            this.profile = profile;
            this.parent = parent;
        }

        /**
         * Saving happens only on confirmation, so a cancelled dialog leaves the profile exactly as
         * it was.
         */
        public Object produce() {
            LoginDialog dialog = new LoginDialog(profile, parent);
            if (!dialog.showModal()) {
                return Boolean.FALSE;
            }
            dialog.saveCredentials();
            return Boolean.TRUE;
        }
    }

    /**
     * Asks for the user name and password of a repository profile.
     */
    private static final class LoginDialog extends BaseDialog {
        private final SvnProfile profile;
        private final CredentialsPanel2 credentialsPanel;
        /**
         * Filled by captureResult from the panel and written to the profile only by
         * saveCredentials.
         */
        private String userName;

        LoginDialog(SvnProfile profile, ParentWindow parent) {
            super(67696, "Log in to " + profile.getUrl().getHost(),
                    "Enter user name and password for accessing the repository " + profile.getUrl().toDisplayString() + ".", parent);
            this.profile = profile;
            this.credentialsPanel = new CredentialsPanel2(RepositoryStrings.getLoginLabel(), true, parent);
            setTitle("Repository Login");
        }

        @NotNull
        protected JComponent createComponent(@NotNull Container parent) {
            JComponent component = ComponentFactory.createPanel(parent);
            JComponent credentialsComponent = credentialsPanel.createComponent(new GridConstraints(), component);
            // The fields start from the profile's current name and stored credentials.
            credentialsPanel.setCredentials(profile.getUserName(), profile.getCredentials());
            credentialsPanel.registerListeners(getChangeRegistry());
            // Changes the panel records in the batch take effect only once apply is called.
            ComponentBatch batch = ComponentBatch.create();
            credentialsPanel.accept(batch);
            batch.apply();
            // One fill row and one fill column let the credentials grow with the dialog.
            GridLayoutBuilder layout = new GridLayoutBuilder(component);
            layout.addFillColumn();
            layout.addFillRow();
            layout.add(credentialsComponent, 0, 0);
            return component;
        }

        protected void onOpen() {
            super.onOpen();
            // The cursor goes to the first field left blank, for example the password when the
            // name is already known.
            credentialsPanel.focusEmptyField();
        }

        protected void captureResult() {
            userName = credentialsPanel.getUserName();
        }

        /**
         * Needs captureResult to have run; the password goes from the panel straight into the
         * profile's credentials.
         */
        void saveCredentials() {
            profile.setUserName(userName);
            credentialsPanel.requestCredentials(profile.getCredentials());
        }
    }
}
