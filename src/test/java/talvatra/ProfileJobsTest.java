package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.wc2.SvnCheckout;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Repository profiles (J47), authentication prompts (J48) and listing what the working copy has
 * not yet (J49), against svnserve on 127.0.0.1, from the repository browser's Repository menu.
 */
class ProfileJobsTest {

    static ConnectionStore store() throws Exception {
        return SvnFixture.application().getConnectionSettings();
    }

    static ParentWindow parent() throws Exception {
        return SvnFixture.application().getMainFrame().getParentWindow();
    }

    /**
     * Serves the fixture's repository to users alice (password secret) and bob (hunter2) only;
     * returns the port.
     */
    static int servePassword(SvnFixture fx) throws Exception {
        File users = new File(fx.root, "passwd");
        Files.writeString(users.toPath(), "[users]\nalice = secret\nbob = hunter2\n", StandardCharsets.UTF_8);
        File config = new File(fx.root, "svnserve-auth.conf");
        Files.writeString(config.toPath(), "[general]\nanon-access = none\nauth-access = write\npassword-db = "
                + users.getAbsolutePath() + "\nrealm = test\n", StandardCharsets.UTF_8);
        return SvnFixture.serve(fx.repositoryDir, config);
    }

    static int freePort() throws Exception {
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return probe.getLocalPort();
        }
    }

    // J47: Repository > Manage Profiles: Add... makes an svn:// profile of the repository root,
    // verified against the server on Finish; Edit... shows its path as "/" and its login, takes a
    // new path and user, and OK saves the edited profile in repositories.xml, as a restart reads it.
    @Test
    void profileIsAddedAndEditedInManageProfiles() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("first", fx.write("trunk/a.txt", "a\n"));
        int port = servePassword(fx);
        RepositoryBrowser browser = browser();
        menu(browser, ActionMenuBuilder.profileManager);
        JDialog profiles = awaitDialog(RepositoryProfileTexts.getRepositoryProfilesTitle());
        click(profiles, RepositoryProfileTexts.getAddLabel());
        JDialog wizard = awaitDialog(RepositoryProfileTexts.getAddProfileTitle());
        click(wizard, "SVN");
        type(wizard, RepositoryProfileTexts.getServerNameLabel(), "127.0.0.1");
        type(wizard, RepositoryProfileTexts.getRepositoryPathLabel(), "/");
        click(wizard, RepositoryStrings.getNonDefaultLabel());
        type(wizard, RepositoryStrings.getServerPortLabel(), String.valueOf(port));
        click(wizard, Labels.next());
        click(wizard, RepositoryStrings.getUserNameAndPasswordLabel());
        type(wizard, RepositoryStrings.getUserNameLabel(), "alice");
        type(wizard, RepositoryStrings.getPasswordLabel(), "secret");
        click(wizard, RepositoryProfileTexts.getSavePasswordLabel());
        click(wizard, Labels.next());
        String url = "svn://alice@127.0.0.1:" + port;
        // The connection is verified in the background; then the name page shows the URL.
        awaitShown(wizard, url);
        click(wizard, Labels.finish());

        selectRow(profiles, ":" + port);
        click(profiles, RepositoryProfileTexts.getEditLabel());
        wizard = awaitDialog(RepositoryProfileTexts.getAddProfileTitle());
        assertEquals("/", field(wizard, RepositoryProfileTexts.getRepositoryPathLabel()).getText());
        type(wizard, RepositoryProfileTexts.getRepositoryPathLabel(), "/trunk");
        click(wizard, Labels.next());
        JTextComponent user = field(wizard, RepositoryStrings.getUserNameLabel());
        assertEquals("alice", user.getText());
        assertTrue(user.isEnabled());
        type(wizard, RepositoryStrings.getUserNameLabel(), "bob");
        type(wizard, RepositoryStrings.getPasswordLabel(), "hunter2");
        click(wizard, Labels.next());
        awaitShown(wizard, "svn://bob@127.0.0.1:" + port + "/trunk");
        click(wizard, Labels.finish());
        click(profiles, "OK");

        ConnectionStore reloaded = ConnectionStore.load(new HashSet(), store().getAppContext());
        SvnProtocolLocation read = (SvnProtocolLocation) reloaded.getConfiguration().findProfile(RepositoryUrl.parse(url + "/trunk"));
        assertEquals("/trunk", read.getUrl().getPath());
        assertEquals("bob", read.getUserName());
        assertEquals("hunter2", read.getCredentials().getPassword(null));
        assertNull(reloaded.getConfiguration().findProfile(RepositoryUrl.parse(url)));
    }

    // J47: Repository > Open with "Repository URL" and a typed URL browses that URL, not a profile's.
    @Test
    void openWithTypedUrlBrowsesThatUrl() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("first", fx.write("other/x.txt", "x\n"));
        org.tmatesoft.svn.core.SVNURL url = fx.serve();
        store().getConfiguration().getProfiles().add(ConnectionProfileFactory.create(store(),
                RepositoryUrl.parse("svn://127.0.0.1:" + freePort() + "/elsewhere")));
        RepositoryBrowser browser = browser();
        menu(browser, ActionMenuBuilder.openProfile);
        JDialog open = awaitDialog(BrowserStrings.getBrowseLabel());
        click(open, FormLabel.withColon("Repository URL"));
        JTextField typed = shown(open, JTextField.class, f -> f.isEnabled() && !(f.getParent() instanceof JComboBox));
        SwingUtilities.invokeAndWait(() -> typed.setText(url.toString()));
        click(open, BrowserStrings.getBrowseCaption());
        assertEquals(java.util.List.of("other"), browsed(browser));
    }

    /**
     * The shown dialog with the title; waits for it.
     */
    static JDialog awaitDialog(String title) throws Exception {
        return awaitDialog(title, dialog -> true);
    }

    /**
     * The shown dialog with the title that passes the test; waits for it.
     */
    static JDialog awaitDialog(String title, java.util.function.Predicate<JDialog> test) throws Exception {
        JDialog[] found = new JDialog[1];
        SvnFixture.await(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())
                        && test.test((JDialog) window)) {
                    found[0] = (JDialog) window;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static <T extends Component> T find(Container root, Class<T> type) {
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Presses the dialog's default (OK) button on the event thread.
     */
    static void ok(JDialog dialog) {
        SwingUtilities.invokeLater(() -> dialog.getRootPane().getDefaultButton().doClick());
    }

    // J48: Repository > Open on a profile without a saved password: the program asks in its login
    // dialog and browses the repository with the password given there.
    @Test
    void loginDialogAsksForTheMissingPassword() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("first", fx.write("trunk/a.txt", "a\n"));
        int port = servePassword(fx);
        SvnProtocolLocation profile = (SvnProtocolLocation) ConnectionProfileFactory.create(store(),
                RepositoryUrl.parse("svn://alice@127.0.0.1:" + port));
        store().getConfiguration().getProfiles().add(profile);
        RepositoryBrowser browser = browser();
        open(browser, profile);
        JDialog login = awaitDialog("Repository Login");
        type(login, RepositoryStrings.getPasswordLabel(), "secret");
        click(login, "OK");
        assertEquals(java.util.List.of("trunk"), browsed(browser));
        assertEquals("secret", profile.getCredentials().getPassword(null));
    }
    // J49: Update More of the project window lists what the directory lacks and checks out the chosen item.
    @Test
    void updateMoreListsMissingItemsAndChecksOutTheChosenOne() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("first", fx.write("a.txt", "a\n"), fx.write("d/x.txt", "x\n"), fx.write("e/y.txt", "y\n"));
        // A working copy of the files only: d and e are not in it.
        File sparse = new File(fx.root, "sparse");
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnCheckout checkout = factory.createCheckout();
            checkout.setSource(SvnTarget.fromURL(fx.url));
            checkout.setSingleTarget(SvnTarget.fromFile(sparse));
            checkout.setDepth(SVNDepth.FILES);
            checkout.run();
        } finally {
            factory.dispose();
        }
        MainFrame frame = SvnFixture.openProject(sparse);
        SwingUtilities.invokeLater(() -> {
            TreeTable view = frame.getTreeTable();
            view.select(((TreePathNode) view.getRootNode().getChildren().get(0)).getValue(), false);
            frame.getCommandMenu().find(CommandMenu.UPDATE_MORE).actionPerformed(null);
        });
        JDialog dialog = awaitDialog(UpdateTexts.getUpdateMoreText());
        javax.swing.JTable table = find(dialog, javax.swing.JTable.class);
        assertEquals(2, table.getRowCount());
        // The first row (d) is chosen; OK checks it out.
        ok(dialog);
        SvnFixture.await(() -> new File(sparse, "d/x.txt").isFile());
        assertFalse(new File(sparse, "e").exists());
    }

    // J47: a profile that starts svnserve before connecting (its served directory given in the
    // wizard): Finish verifies through the started svnserve, and Open browses the repository.
    @Test
    void profileStartsItsSvnserveAndOpens() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("first", fx.write("trunk/a.txt", "a\n"));
        int port = freePort();
        RepositoryBrowser browser = browser();
        menu(browser, ActionMenuBuilder.profileManager);
        JDialog profiles = awaitDialog(RepositoryProfileTexts.getRepositoryProfilesTitle());
        click(profiles, RepositoryProfileTexts.getAddLabel());
        JDialog wizard = awaitDialog(RepositoryProfileTexts.getAddProfileTitle());
        click(wizard, "SVN");
        type(wizard, RepositoryProfileTexts.getServerNameLabel(), "127.0.0.1");
        type(wizard, RepositoryProfileTexts.getRepositoryPathLabel(), "/");
        click(wizard, RepositoryStrings.getNonDefaultLabel());
        type(wizard, RepositoryStrings.getServerPortLabel(), String.valueOf(port));
        click(wizard, Labels.next());
        click(wizard, RepositoryProfileTexts.getStartSvnserveLabel());
        type(wizard, RepositoryProfileTexts.getServedRepositoryLabel(), fx.repositoryDir.getAbsolutePath());
        click(wizard, Labels.next());
        awaitShown(wizard, "svn://127.0.0.1:" + port);
        click(wizard, Labels.finish());
        click(profiles, "OK");

        open(browser, store().getConfiguration().findProfile(RepositoryUrl.parse("svn://127.0.0.1:" + port)));
        assertEquals(java.util.List.of("trunk"), browsed(browser));
    }

    // J47: Manage Profiles' Proxies and Tunnels tabs add and edit entries; the svn+ssh page offers
    // the tunnel, the http page the proxy, and the http profile's sessions go through that proxy.
    @Test
    void proxiesAndTunnelsAreMadeAndChosen() throws Exception {
        try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            RepositoryBrowser browser = browser();
            menu(browser, ActionMenuBuilder.profileManager);
            JDialog profiles = awaitDialog(RepositoryProfileTexts.getRepositoryProfilesTitle());
            tab(profiles, "Proxies");
            click(profiles, RepositoryProfileTexts.getAddLabel());
            JDialog proxyEntry = awaitDialog(Labels.getAddProxyTitle());
            type(proxyEntry, FormLabel.withColon("Name"), "office proxy");
            type(proxyEntry, FormLabel.withColon("Server"), "127.0.0.1");
            click(proxyEntry, "OK");
            selectRow(profiles, "office proxy");
            click(profiles, RepositoryProfileTexts.getEditLabel());
            JDialog proxyEdit = awaitDialog(Labels.getEditProxyTitle());
            type(proxyEdit, FormLabel.withColon("Port"), String.valueOf(proxy.getLocalPort()));
            click(proxyEdit, "OK");
            tab(profiles, "Tunnels");
            click(profiles, RepositoryProfileTexts.getAddLabel());
            JDialog entry = awaitDialog("Add tunnel");
            type(entry, TunnelTexts.getNameLabel(), "office tunnel");
            JComboBox command = shown(entry, JComboBox.class, box -> true);
            SwingUtilities.invokeAndWait(() -> command.setSelectedItem("ssh"));
            type(entry, TunnelTexts.getParametersLabel(), "${host} ${command}");
            click(entry, Labels.getAddButtonText());
            selectRow(profiles, "office tunnel");
            click(profiles, RepositoryProfileTexts.getEditLabel());
            JDialog edit = awaitDialog("Edit tunnel");
            type(edit, TunnelTexts.getParametersLabel(), "-p 2222 ${host} ${command}");
            click(edit, Labels.getEditButtonText());

            tab(profiles, "Profiles");
            click(profiles, RepositoryProfileTexts.getAddLabel());
            JDialog wizard = awaitDialog(RepositoryProfileTexts.getAddProfileTitle());
            click(wizard, "SVN+SSH");
            type(wizard, RepositoryProfileTexts.getServerNameLabel(), "svn.proxied.test");
            type(wizard, RepositoryProfileTexts.getRepositoryPathLabel(), "/repos");
            click(wizard, Labels.next());
            click(wizard, SshStrings.getTunnelLabel());
            assertEquals("office tunnel", String.valueOf(shown(wizard, JComboBox.class, JComboBox::isEnabled).getSelectedItem()));
            click(wizard, Labels.backButtonText());
            click(wizard, "HTTP");
            click(wizard, Labels.next());
            click(wizard, RepositoryProfileTexts.getUseProxyLabel());
            assertEquals("office proxy", String.valueOf(shown(wizard, JComboBox.class, JComboBox::isEnabled).getSelectedItem()));
            click(wizard, RepositoryProfileTexts.getVerifyConnectionButton());
            click(wizard, Labels.next());
            click(wizard, Labels.finish());
            click(profiles, "OK");
            assertEquals("-p 2222 ${host} ${command}", ((TunnelSpec) store().getConfiguration().getTunnels().getTunnels().iterator()
                    .next()).getVariables());

            open(browser, store().getConfiguration().findProfile(RepositoryUrl.parse("http://svn.proxied.test/repos")));
            proxy.setSoTimeout(30000);
            try (java.net.Socket client = proxy.accept()) {
                String request = new java.io.BufferedReader(new java.io.InputStreamReader(client.getInputStream(),
                        StandardCharsets.US_ASCII)).readLine();
                assertTrue(request.startsWith("OPTIONS http://svn.proxied.test:80/repos "), request);
            }
        }
        // With the stand-in proxy gone, the browser reports the failed connection.
        click(awaitDialog("Processing Command"), "OK");
    }
    // J47: with two tunnels on the Tunnels tab, Add... makes and verifies an svn:// profile, whose
    // unnamed, unused cells stay empty; Edit... takes a typed name and keeps it on the next Edit...;
    // afterwards the Tunnels tab's Edit... and Delete... follow the selection and Edit... changes
    // the tunnel.
    @Test
    void profilesAreMadeBesideTwoTunnelsThatStayEditable() throws Exception {
        org.tmatesoft.svn.core.SVNURL url = SvnFixture.create().serve();
        RepositoryBrowser browser = browser();
        menu(browser, ActionMenuBuilder.profileManager);
        JDialog profiles = awaitDialog(RepositoryProfileTexts.getRepositoryProfilesTitle());
        tab(profiles, "Tunnels");
        addTunnel(profiles, "j47 one", "ssh");
        addTunnel(profiles, "j47 two", "ssh");
        tab(profiles, "Profiles");
        click(profiles, RepositoryProfileTexts.getAddLabel());
        JDialog wizard = awaitDialog(RepositoryProfileTexts.getAddProfileTitle());
        click(wizard, "SVN");
        type(wizard, RepositoryProfileTexts.getServerNameLabel(), "127.0.0.1");
        type(wizard, RepositoryProfileTexts.getRepositoryPathLabel(), "/");
        click(wizard, RepositoryStrings.getNonDefaultLabel());
        type(wizard, RepositoryStrings.getServerPortLabel(), String.valueOf(url.getPort()));
        click(wizard, Labels.next());
        click(wizard, Labels.next());
        awaitShown(wizard, url.toString());
        click(wizard, Labels.finish());
        // The new profile is selected; it has no name and was never used.
        JTable table = shown(profiles, JTable.class, t -> true);
        SwingUtilities.invokeAndWait(() -> {
            for (int column : new int[] {1, 2}) {
                int row = table.getSelectedRow();
                assertEquals("", ((JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText());
            }
        });

        selectRow(profiles, url.toString());
        click(profiles, RepositoryProfileTexts.getEditLabel());
        wizard = awaitDialog(RepositoryProfileTexts.getAddProfileTitle());
        click(wizard, Labels.next());
        click(wizard, Labels.next());
        awaitShown(wizard, url.toString());
        click(wizard, RepositoryProfileTexts.getUseFollowingProfileNameLabel());
        JTextField name = shown(wizard, JTextField.class, f -> f.isEnabled() && !f.getText().startsWith("svn:"));
        for (String typed : new String[] {"o", "ours"}) {
            SwingUtilities.invokeAndWait(() -> name.setText(typed));
        }
        click(wizard, Labels.finish());
        assertEquals("ours", ((ConnectionProfile) table.getValueAt(table.getSelectedRow(), 0)).getName());
        // J47: Edit... again shows the name, and Finish without touching it keeps it.
        click(profiles, RepositoryProfileTexts.getEditLabel());
        wizard = awaitDialog(RepositoryProfileTexts.getAddProfileTitle());
        click(wizard, Labels.next());
        click(wizard, Labels.next());
        awaitShown(wizard, "ours");
        click(wizard, Labels.finish());
        assertEquals("ours", ((ConnectionProfile) table.getValueAt(table.getSelectedRow(), 0)).getName());

        tab(profiles, "Tunnels");
        selectRow(profiles, "j47 two");
        AbstractButton edit = shown(profiles, AbstractButton.class, b -> Labels.withEllipsis(Labels.getEditButtonText()).equals(b.getText()));
        AbstractButton delete = shown(profiles, AbstractButton.class, b -> Labels.getDeleteButtonText().equals(b.getText()));
        assertTrue(edit.isEnabled() && delete.isEnabled());
        JTable tunnels = shown(profiles, JTable.class, t -> true);
        SwingUtilities.invokeAndWait(tunnels::clearSelection);
        assertFalse(edit.isEnabled() || delete.isEnabled());
        selectRow(profiles, "j47 two");
        click(profiles, Labels.withEllipsis(Labels.getEditButtonText()));
        JDialog entry = awaitDialog("Edit tunnel");
        type(entry, TunnelTexts.getParametersLabel(), "-p 2200 ${host} ${command}");
        click(entry, Labels.getEditButtonText());
        String[] parameters = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            for (int row = 0; row < tunnels.getRowCount(); row++) {
                TunnelSpec tunnel = (TunnelSpec) tunnels.getValueAt(row, 0);
                parameters[0] = "j47 two".equals(tunnel.getName()) ? tunnel.getVariables() : parameters[0];
            }
        });
        assertEquals("-p 2200 ${host} ${command}", parameters[0]);
        // Cancel leaves the stored profiles and tunnels as they were.
        click(profiles, "Cancel");
        SwingUtilities.invokeAndWait(() -> browser.getWindow().close());
    }

    // J47, J48: an svn+ssh profile whose login is a tunnel (here a script that runs svnserve -t)
    // is verified on Next, edited unchanged and browsed through that tunnel's command line.
    @Test
    void svnSshProfileConnectsThroughItsTunnel() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("first", fx.write("trunk/a.txt", "a\n"));
        File ran = new File(fx.root, "tunnel.log");
        File script = new File(fx.root, "tunnel.sh");
        Files.writeString(script.toPath(), "#!/bin/sh\necho \"$@\" >> " + ran + "\nexec svnserve -t -r " + fx.repositoryDir + "\n");
        assertTrue(script.setExecutable(true));
        RepositoryBrowser browser = browser();
        menu(browser, ActionMenuBuilder.profileManager);
        JDialog profiles = awaitDialog(RepositoryProfileTexts.getRepositoryProfilesTitle());
        tab(profiles, "Tunnels");
        addTunnel(profiles, "j47 script", script.getPath());
        tab(profiles, "Profiles");
        click(profiles, RepositoryProfileTexts.getAddLabel());
        JDialog wizard = awaitDialog(RepositoryProfileTexts.getAddProfileTitle());
        click(wizard, "SVN+SSH");
        type(wizard, RepositoryProfileTexts.getServerNameLabel(), "tunnel.test");
        type(wizard, RepositoryProfileTexts.getRepositoryPathLabel(), "/trunk");
        click(wizard, Labels.next());
        type(wizard, SshStrings.getLoginNameLabel(), "alice");
        click(wizard, SshStrings.getTunnelLabel());
        JComboBox choice = shown(wizard, JComboBox.class, JComboBox::isEnabled);
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < choice.getItemCount(); i++) {
                if ("j47 script".equals(String.valueOf(choice.getItemAt(i)))) {
                    choice.setSelectedIndex(i);
                }
            }
        });
        click(wizard, Labels.next());
        awaitShown(wizard, "svn+ssh://tunnel.test/trunk");
        assertEquals("alice@tunnel.test svnserve -t\n", Files.readString(ran.toPath()));
        click(wizard, Labels.finish());
        // J47: Edit... shows the saved login and tunnel; Next and Finish keep them.
        selectRow(profiles, "svn+ssh://tunnel.test/trunk");
        click(profiles, RepositoryProfileTexts.getEditLabel());
        wizard = awaitDialog(RepositoryProfileTexts.getAddProfileTitle());
        click(wizard, Labels.next());
        assertEquals("alice", field(wizard, SshStrings.getLoginNameLabel()).getText());
        click(wizard, Labels.next());
        awaitShown(wizard, "svn+ssh://tunnel.test/trunk");
        click(wizard, Labels.finish());
        click(profiles, "OK");
        ConnectionProfile profile = store().getConfiguration().findProfile(RepositoryUrl.parse("svn+ssh://tunnel.test/trunk"));
        try {
            open(browser, profile);
            assertEquals(java.util.List.of("trunk"), browsed(browser));
        } finally {
            store().getConfiguration().getProfiles().remove(profile);
            java.util.Set tunnels = store().getConfiguration().getTunnels().getTunnels();
            tunnels.removeIf(tunnel -> "j47 script".equals(((TunnelSpec) tunnel).getName()));
            store().getConfiguration().getTunnels().setTunnels(tunnels);
            SwingUtilities.invokeAndWait(() -> browser.getWindow().close());
        }
    }

    /**
     * Tunnels tab > Add...: a tunnel of the name that runs the command with the host and the server
     * command as its parameters.
     */
    static void addTunnel(JDialog profiles, String name, String command) throws Exception {
        click(profiles, RepositoryProfileTexts.getAddLabel());
        JDialog entry = awaitDialog("Add tunnel");
        type(entry, TunnelTexts.getNameLabel(), name);
        JComboBox commands = shown(entry, JComboBox.class, box -> true);
        SwingUtilities.invokeAndWait(() -> commands.setSelectedItem(command));
        type(entry, TunnelTexts.getParametersLabel(), "${user}@${host} ${command}");
        click(entry, Labels.getAddButtonText());
    }

    static File keyStore(File directory, String name, String password) throws Exception {
        File file = new File(directory, name + ".p12");
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
                "-alias", name, "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=" + name,
                "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", password, "-keypass", password)
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        assertEquals(0, keytool.waitFor());
        return file;
    }

    /**
     * An https server on 127.0.0.1 with the key store's certificate that wants a client
     * certificate and records whose it got; it answers every request with 404.
     */
    static com.sun.net.httpserver.HttpsServer httpsServer(File keyStore, String password, String[] client) throws Exception {
        java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
        try (java.io.InputStream in = new java.io.FileInputStream(keyStore)) {
            keys.load(in, password.toCharArray());
        }
        javax.net.ssl.KeyManagerFactory keyManagers = javax.net.ssl.KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, password.toCharArray());
        javax.net.ssl.X509TrustManager anyClient = new javax.net.ssl.X509TrustManager() {
            public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String type) {
            }

            public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String type) {
            }

            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                return new java.security.cert.X509Certificate[0];
            }
        };
        javax.net.ssl.SSLContext context = javax.net.ssl.SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), new javax.net.ssl.TrustManager[] {anyClient}, null);
        com.sun.net.httpserver.HttpsServer server = com.sun.net.httpserver.HttpsServer.create(
                new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(context) {
            public void configure(com.sun.net.httpserver.HttpsParameters parameters) {
                javax.net.ssl.SSLParameters ssl = context.getDefaultSSLParameters();
                ssl.setNeedClientAuth(true);
                parameters.setSSLParameters(ssl);
            }
        });
        server.createContext("/", exchange -> {
            try {
                client[0] = ((com.sun.net.httpserver.HttpsExchange) exchange).getSSLSession().getPeerPrincipal().getName();
            } catch (javax.net.ssl.SSLPeerUnverifiedException e) {
                client[0] = "none";
            }
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    // J48: Repository > Open on an https profile without a client certificate, at a server that
    // wants one: the program asks to accept the server's fingerprint, then for the certificate in
    // the SSL dialog, and goes on with the .p12 chosen there.
    @Test
    void httpsProfileAsksForTheFingerprintAndTheClientCertificate() throws Exception {
        File directory = Files.createTempDirectory("talvatra-ssl").toFile();
        File serverKeys = keyStore(directory, "server", "serverpw");
        File clientKeys = keyStore(directory, "client", "clientpw");
        String[] client = new String[1];
        com.sun.net.httpserver.HttpsServer server = httpsServer(serverKeys, "serverpw", client);
        try {
            HttpsRepositoryProfile profile = (HttpsRepositoryProfile) ConnectionProfileFactory.create(store(),
                    RepositoryUrl.parse("https://127.0.0.1:" + server.getAddress().getPort() + "/repos"));
            store().getConfiguration().getProfiles().add(profile);
            RepositoryBrowser browser = browser();
            open(browser, profile);
            click(awaitDialog(SSLMessages.serverFingerprintLabel()), SSLMessages.acceptButton());
            JDialog certificate = awaitDialog(SSLMessages.connectionTitle());
            click(certificate, SSLMessages.useClientAuthLabel());
            type(certificate, SSLMessages.certificateFileLabel(), clientKeys.getPath());
            type(certificate, SSLMessages.passphraseLabel(), "clientpw");
            click(certificate, SSLMessages.loginButton());
            SvnFixture.await(() -> client[0] != null);
            assertEquals("CN=client", client[0]);
            assertNotNull(profile.getConnector().getFingerprint());
            assertEquals(clientKeys, profile.getConnector().getCertificateFile());
            // The stand-in server holds no repository.
            click(awaitDialog("Processing Command"), "OK");
        } finally {
            server.stop(0);
        }
    }
    /**
     * One entry of Subversion's hash file format.
     */
    static String entry(String key, String value) {
        return "K " + key.length() + "\n" + key + "\nV " + value.length() + "\n" + value + "\n";
    }

    // J47: importing the svn client's saved logins and proxies (what the import question's
    // Import runs): a profile per login with its user and password, behind the configured proxy.
    @Test
    void importReadsLoginsAndProxiesOfTheSvnConfiguration() throws Exception {
        File config = Files.createTempDirectory("talvatra-svn-config").toFile();
        File simple = new File(config, "auth/svn.simple");
        simple.mkdirs();
        Files.writeString(new File(simple, "0123456789abcdef0123456789abcdef").toPath(),
                entry("passtype", "simple") + entry("password", "secret")
                + entry("svn:realmstring", "<svn://svn.example.test:3690> test") + entry("username", "alice") + "END\n",
                StandardCharsets.UTF_8);
        Files.writeString(new File(config, "servers").toPath(),
                "[global]\nhttp-proxy-host = proxy.example.test\nhttp-proxy-port = 8080\n", StandardCharsets.UTF_8);

        ApplicationContext2 profiles = new ApplicationContext2(store());
        java.lang.reflect.Constructor<AuthProfileImporter> constructor = AuthProfileImporter.class.getDeclaredConstructor(
                ApplicationContext2.class, ParentWindow.class);
        constructor.setAccessible(true);
        constructor.newInstance(profiles, parent()).importFrom(config);

        assertEquals(1, profiles.getProfiles().size());
        SvnProtocolLocation profile = (SvnProtocolLocation) profiles.getProfiles().get(0);
        assertEquals("svn://alice@svn.example.test:3690", profile.getUrl().asString());
        assertEquals("secret", profile.getCredentials().getPassword(null));
        assertEquals("proxy.example.test", profile.getProxy().getHost());
        assertEquals(8080, profile.getProxy().getPort());
        assertEquals(1, profiles.getProxyStore().getServers().size());

        // An https login takes the client certificate and its password that the servers file
        // configures.
        Files.writeString(new File(simple, "fedcba9876543210fedcba9876543210").toPath(),
                entry("passtype", "simple") + entry("password", "secret")
                + entry("svn:realmstring", "<https://svn.example.test:443> test") + entry("username", "alice") + "END\n",
                StandardCharsets.UTF_8);
        File certificate = new File(config, "client.p12");
        Files.writeString(new File(config, "servers").toPath(), "[global]\nssl-client-cert-file = " + certificate.getPath()
                + "\nssl-client-cert-password = certpass\n", StandardCharsets.UTF_8);
        ApplicationContext2 withCertificate = new ApplicationContext2(store());
        constructor.newInstance(withCertificate, parent()).importFrom(config);
        HttpsRepositoryProfile https = (HttpsRepositoryProfile) withCertificate.getProfiles().stream()
                .filter(p -> p instanceof HttpsRepositoryProfile).findFirst().orElseThrow();
        assertEquals(certificate, https.getConnector().getCertificateFile());
        assertEquals("certpass", https.getConnector().getCertificateCredentials().getPassword(null));
    }

    /**
     * A new RSA key in PEM form, enciphered with the passphrase as ssh-keygen -m PEM writes it:
     * AES-128-CBC under OpenSSL's key from the passphrase and the first 8 bytes of the IV.
     */
    static File privateKey(File directory, String passphrase) throws Exception {
        java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        byte[] pkcs8 = generator.generateKeyPair().getPrivate().getEncoded();
        // The PKCS#1 key is the octet string that ends the PKCS#8 form, after 26 bytes for RSA 2048.
        byte[] pkcs1 = java.util.Arrays.copyOfRange(pkcs8, 26, pkcs8.length);
        byte[] iv = new byte[16];
        new java.security.SecureRandom().nextBytes(iv);
        java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
        md5.update(passphrase.getBytes(StandardCharsets.US_ASCII));
        md5.update(iv, 0, 8);
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(md5.digest(), "AES"),
                new javax.crypto.spec.IvParameterSpec(iv));
        File file = new File(directory, "id_rsa");
        Files.writeString(file.toPath(), "-----BEGIN RSA PRIVATE KEY-----\nProc-Type: 4,ENCRYPTED\nDEK-Info: AES-128-CBC,"
                + java.util.HexFormat.of().withUpperCase().formatHex(iv) + "\n\n"
                + java.util.Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(cipher.doFinal(pkcs1))
                + "\n-----END RSA PRIVATE KEY-----\n", StandardCharsets.US_ASCII);
        return file;
    }

    // J48: Repository > Open on an svn+ssh profile whose key has a passphrase: the SSH dialog asks
    // for it, and the key opened with it takes the program on to the server (here one that only
    // greets and hangs up; SVNKit reads the key before it connects).
    @Test
    void sshKeyIsOpenedWithThePassphraseGivenInTheSshDialog() throws Exception {
        File key = privateKey(Files.createTempDirectory("talvatra-ssh").toFile(), "kpass");
        try (ServerSocket sshd = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            SshLocation profile = (SshLocation) ConnectionProfileFactory.create(store(),
                    RepositoryUrl.parse("svn+ssh://127.0.0.1:" + sshd.getLocalPort() + "/repos"));
            SshKeyAuthentication keyLogin = new SshKeyAuthentication(new CredentialsStore());
            keyLogin.setKeyFile(key);
            profile.getConnectionSettings().setLoginName("alice");
            profile.getConnectionSettings().setAuthMethod(keyLogin);
            store().getConfiguration().getProfiles().add(profile);
            RepositoryBrowser browser = browser();
            open(browser, profile);
            JDialog login = awaitDialog(SshStrings.getConnectionTitle());
            type(login, SshStrings.getPassphraseLabel(), "kpass");
            click(login, "OK");
            sshd.setSoTimeout(30000);
            try (java.net.Socket client = sshd.accept()) {
                client.getOutputStream().write("SSH-2.0-test\r\n".getBytes(StandardCharsets.US_ASCII));
            }
            click(awaitDialog("Processing Command"), "OK");
        }
    }

    // J47: a wrong master password: Change Master Password... enciphers the saved password; when
    // Open needs it after a restart, a wrong master password is told and asked for again, and the
    // right one opens the repository.
    @Test
    void wrongMasterPasswordIsToldAndAskedForAgain() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("first", fx.write("trunk/a.txt", "a\n"));
        int port = servePassword(fx);
        ConnectionStore store = store();
        SvnProtocolLocation profile = (SvnProtocolLocation) ConnectionProfileFactory.create(store,
                RepositoryUrl.parse("svn://alice@127.0.0.1:" + port));
        profile.getCredentials().store("secret", true, null);
        store.getConfiguration().getProfiles().add(profile);
        RepositoryBrowser browser = browser();
        menu(browser, ActionMenuBuilder.changeMasterPassword);
        JDialog change = awaitDialog(MasterPasswordStrings.getTitle());
        type(change, MasterPasswordStrings.getNewLabel(), "m4ster");
        type(change, MasterPasswordStrings.getRepeatLabel(), "m4ster");
        click(change, "OK");
        try {
            SvnFixture.await(() -> {
                try {
                    return Files.readString(TempFiles.resolveFile("repositories.xml").toPath()).contains("masterCheck");
                } catch (java.io.IOException e) {
                    return false;
                }
            });
            // After a restart the profile's password is still enciphered.
            ConnectionStore reloaded = ConnectionStore.load(new HashSet(), store.getAppContext());
            SvnProtocolLocation read = (SvnProtocolLocation) reloaded.getConfiguration().findProfile(profile.getUrl());
            store.getConfiguration().getProfiles().set(store.getConfiguration().getProfiles().indexOf(profile), read);
            open(browser, read);
            for (String given : new String[] {"wrong", "m4ster"}) {
                JDialog prompt = awaitDialog(MasterPasswordStrings.getPromptTitle(), dialog -> find(dialog, JPasswordField.class) != null);
                type(prompt, RepositoryStrings.getPasswordLabel(), given);
                click(prompt, "OK");
                if (given.equals("wrong")) {
                    JDialog told = awaitDialog(MasterPasswordStrings.getPromptTitle(), dialog -> find(dialog, JPasswordField.class) == null);
                    awaitShown(told, MasterPasswordStrings.getWrongPasswordMessage());
                    click(told, "OK");
                }
            }
            assertEquals(java.util.List.of("trunk"), browsed(browser));
        } finally {
            ((BrowserEnvironment.ChangeMasterPasswordTask) new BrowserEnvironment(SvnFixture.application()).getRepositoryFactory()
                    .createAction(parent())).apply("m4ster", "", "");
        }
    }

    static <T extends Component> java.util.List<T> all(Container root, Class<T> type, java.util.List<T> found) {
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                all((Container) child, type, found);
            }
        }
        return found;
    }

    /**
     * A new repository browser window of the program, as Project > New Repository Browser opens.
     */
    static RepositoryBrowser browser() throws Exception {
        Application application = SvnFixture.application();
        RepositoryBrowser[] browser = new RepositoryBrowser[1];
        SwingUtilities.invokeAndWait(() -> browser[0] = RepositoryBrowser.create(application.getBrowserContext()));
        return browser[0];
    }

    /**
     * Chooses the item of the browser's Repository menu; returns at once, as its dialogs are modal.
     */
    static void menu(RepositoryBrowser browser, ActionModel item) {
        SwingUtilities.invokeLater(() -> browser.menus.taskFor(item).run());
    }

    /**
     * Repository > Open, the profile chosen, Browse.
     */
    static void open(RepositoryBrowser browser, ConnectionProfile profile) throws Exception {
        menu(browser, ActionMenuBuilder.openProfile);
        JDialog open = awaitDialog(BrowserStrings.getBrowseLabel());
        int index = store().getConfiguration().getProfiles().indexOf(profile);
        JComboBox profiles = shown(open, JComboBox.class, box -> true);
        SwingUtilities.invokeAndWait(() -> profiles.setSelectedIndex(index));
        click(open, BrowserStrings.getBrowseCaption());
    }

    /**
     * The names of the top entries once the browser has loaded a repository.
     */
    static java.util.List<String> browsed(RepositoryBrowser browser) throws Exception {
        RepositoryBrowserPanel panel = browser.menus.getBrowserSelection().getBrowser();
        SvnFixture.await(() -> panel.getRoot() != null && panel.getRoot().isLoaded());
        return BrowserJobsTest.names(panel.getRoot().getChildren());
    }

    /**
     * The first showing component of the type that passes the test.
     */
    static <T extends Component> T shown(Container root, Class<T> type, java.util.function.Predicate<T> test) throws Exception {
        java.util.List<T> found = new java.util.ArrayList<>();
        SwingUtilities.invokeAndWait(() -> all(root, type, new java.util.ArrayList<>()).stream()
                .filter(component -> component.isShowing() && test.test(component)).findFirst().ifPresent(found::add));
        assertFalse(found.isEmpty(), type.getSimpleName() + " not shown");
        return found.get(0);
    }

    /**
     * Waits until a component showing the text is shown.
     */
    static void awaitShown(Container root, String text) throws Exception {
        SvnFixture.await(() -> all(root, Component.class, new java.util.ArrayList<>()).stream().anyMatch(component -> component.isShowing()
                && (component instanceof JLabel && String.valueOf(((JLabel) component).getText()).contains(text)
                || component instanceof JTextComponent && ((JTextComponent) component).getText().contains(text))));
    }

    /**
     * Clicks the showing button (radio button, check box) with the text, as the user does.
     */
    static void click(Container root, String text) throws Exception {
        AbstractButton button = shown(root, AbstractButton.class, b -> text.equals(b.getText()) && b.isEnabled());
        SwingUtilities.invokeLater(button::doClick);
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * The text field that the showing label names, or that sits beside the choice it names.
     */
    static JTextComponent field(Container root, String label) throws Exception {
        Component named = shown(root, JLabel.class, l -> label.equals(l.getText())).getLabelFor();
        return named instanceof JTextComponent ? (JTextComponent) named : shown(named.getParent(), JTextComponent.class, f -> true);
    }

    static void type(Container root, String label, String text) throws Exception {
        JTextComponent field = field(root, label);
        SwingUtilities.invokeAndWait(() -> field.setText(text));
    }

    /**
     * Selects the row of the shown table whose first column holds the text.
     */
    static void selectRow(Container root, String text) throws Exception {
        JTable table = shown(root, JTable.class, t -> true);
        SwingUtilities.invokeAndWait(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                if (String.valueOf(table.getValueAt(row, 0)).contains(text)) {
                    table.setRowSelectionInterval(row, row);
                }
            }
        });
    }

    static void tab(Container root, String title) throws Exception {
        JTabbedPane tabs = shown(root, JTabbedPane.class, t -> true);
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tabs.indexOfTab(title)));
    }
}
