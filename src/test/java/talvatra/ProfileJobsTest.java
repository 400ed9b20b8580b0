package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static talvatra.CommitJobsTest.PROGRESS;
import static talvatra.CommitJobsTest.cancel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc2.SvnCheckout;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Repository profiles (J47), authentication prompts (J48) and listing what the working copy has
 * not yet (J49), against svnserve on 127.0.0.1.
 */
class ProfileJobsTest {

    static ConnectionStore store() throws Exception {
        return SvnFixture.application().getConnectionSettings();
    }

    static ParentWindow parent() throws Exception {
        return SvnFixture.application().getMainFrame().getParentWindow();
    }

    /**
     * Serves the fixture's repository to user alice (password secret) only; returns the port.
     */
    static int servePassword(SvnFixture fx) throws Exception {
        File users = new File(fx.root, "passwd");
        Files.writeString(users.toPath(), "[users]\nalice = secret\n", StandardCharsets.UTF_8);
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

    /**
     * What the profile dialog's OK runs with "verify connection" checked (EditProfileDialog.
     * saveProfile): the ConnectionVerifier over the profile's own authentication; true when the
     * verifier's callback ran.
     */
    static boolean verify(ConnectionProfile profile, boolean rootOnly) throws Exception {
        RepositoryAuthenticationProvider authentication = new RepositoryAuthenticationProvider(profile, parent());
        TaskManager manager = TaskManager.create();
        manager.add(authentication);
        TaskFactory factory = TaskFactory.create(manager, authentication, null, null);
        boolean[] verified = new boolean[1];
        new ConnectionVerifier(profile, factory, parent(), () -> verified[0] = true, rootOnly, store().getTunnelManager())
                .execute(PROGRESS, cancel());
        SvnFixture.await(() -> true);
        return verified[0];
    }

    // J47: create an svn:// profile, verify it against the server, save it and read it back.
    @Test
    void profileIsVerifiedSavedAndReadBack() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("trunk/a.txt", "a\n");
        fx.addAndCommit("first", a);
        int port = servePassword(fx);
        ConnectionStore store = store();

        SvnProtocolLocation profile = (SvnProtocolLocation) ConnectionProfileFactory.create(store,
                RepositoryUrl.parse("svn://alice@127.0.0.1:" + port + "/trunk"));
        assertNotNull(profile);
        profile.getCredentials().store("secret", true, null);
        // Verify with "root only" makes the profile point at the repository root.
        assertTrue(verify(profile, true));
        assertEquals("svn://alice@127.0.0.1:" + port, profile.getUrl().asString());
        assertTrue(profile.getCredentials().isStored());

        // Saved with the configuration, it is read back with its user and password.
        profile.setName("local svnserve " + port);
        store.getConfiguration().getProfiles().add(profile);
        store.save();
        ConnectionStore reloaded = ConnectionStore.load(new HashSet(), store.getAppContext());
        ConnectionProfile read = reloaded.getConfiguration().findProfile(RepositoryUrl.parse("svn://alice@127.0.0.1:" + port + "/trunk"));
        assertNotNull(read);
        assertEquals("local svnserve " + port, read.getName());
        assertEquals("alice", ((SvnProtocolLocation) read).getUserName());
        assertEquals("secret", ((SvnProtocolLocation) read).getCredentials().getPassword(null));
    }

    /**
     * The shown dialog with the title; waits for it.
     */
    static JDialog awaitDialog(String title) throws Exception {
        JDialog[] found = new JDialog[1];
        SvnFixture.await(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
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

    // J48: a profile without a saved password: the program's authentication asks in its login dialog.
    @Test
    void loginDialogAsksForTheMissingPassword() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("trunk/a.txt", "a\n");
        long revision = fx.addAndCommit("first", a);
        int port = servePassword(fx);
        ConnectionStore store = store();
        SvnProtocolLocation profile = (SvnProtocolLocation) ConnectionProfileFactory.create(store,
                RepositoryUrl.parse("svn://alice@127.0.0.1:" + port));
        store.getConfiguration().getProfiles().add(profile);

        // A session of the program (as its operations get one) reads the repository in the background.
        Repository2 sessions = SvnFixture.application().getServerContext().createContext(parent()).createRepository(parent());
        CompletableFuture<Long> latest = CompletableFuture.supplyAsync(() -> {
            Repository session = sessions.getRepository();
            try {
                SVNRepository repository = session.openRepository(RepositoryUrl.parse("svn://127.0.0.1:" + port + "/trunk"), false);
                return repository.getLatestRevision();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            } finally {
                session.close();
            }
        });
        JDialog login = awaitDialog("Repository Login");
        SwingUtilities.invokeAndWait(() -> find(login, JPasswordField.class).setText("secret"));
        ok(login);
        assertEquals(revision, latest.get().longValue());
        assertEquals("secret", profile.getCredentials().getPassword(null));
        assertTrue(profile.getCredentials().isStored());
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

    // J47: an svn:// profile with a tunnel: verifying opens the tunnel's process (here a local
    // svnserve on the profile's port) for the check and closes it afterwards.
    @Test
    void verifyOpensAndClosesTheProfilesTunnel() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("first", fx.write("a.txt", "a\n"));
        ConnectionStore store = store();
        int port = freePort();
        TunnelSpec tunnel = new TunnelSpec();
        tunnel.setName("local svnserve " + port);
        tunnel.setCommand("svnserve");
        tunnel.setVariables("-d --foreground --listen-host ${host} --listen-port ${port} -r " + fx.repositoryDir.getAbsolutePath());
        Set tunnels = new HashSet(store.getConfiguration().getTunnels().getTunnels());
        tunnels.add(tunnel);
        store.getConfiguration().getTunnels().setTunnels(tunnels);

        SvnProtocolLocation profile = (SvnProtocolLocation) ConnectionProfileFactory.create(store,
                RepositoryUrl.parse("svn://127.0.0.1:" + port));
        profile.getTunnel().setName(tunnel.getName());
        profile.getTunnel().setAutoStart(true);
        assertTrue(verify(profile, false));
        SvnFixture.await(() -> {
            try (java.net.Socket socket = new java.net.Socket("127.0.0.1", port)) {
                return false;
            } catch (java.io.IOException e) {
                return true;
            }
        });
    }

    // J47: a profile's proxy: the program's sessions reach an http:// repository through it.
    @Test
    void httpProfileConnectsThroughItsProxy() throws Exception {
        ConnectionStore store = store();
        try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            AbstractRepositoryProfile profile = (AbstractRepositoryProfile) ConnectionProfileFactory.create(store,
                    RepositoryUrl.parse("http://svn.proxied.test/repos"));
            ProxyServer server = new ProxyServer(store);
            server.setHost("127.0.0.1");
            server.setPort(proxy.getLocalPort());
            profile.setProxy(server);
            store.getConfiguration().getProfiles().add(profile);

            Repository2 sessions = SvnFixture.application().getServerContext().createContext(parent()).createRepository(parent());
            CompletableFuture.runAsync(() -> {
                Repository session = sessions.getRepository();
                try {
                    session.openRepository(RepositoryUrl.parse("http://svn.proxied.test/repos/trunk"), false).testConnection();
                } catch (Exception e) {
                    // The stand-in proxy answers no request.
                } finally {
                    session.close();
                }
            });
            proxy.setSoTimeout(30000);
            try (java.net.Socket client = proxy.accept()) {
                String request = new java.io.BufferedReader(new java.io.InputStreamReader(client.getInputStream(),
                        StandardCharsets.US_ASCII)).readLine();
                assertTrue(request.startsWith("OPTIONS http://svn.proxied.test:80/repos/trunk "), request);
            }
        }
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

    // J48: an https profile: the program asks to accept the server's fingerprint and keeps it,
    // and logs in with the profile's client certificate.
    @Test
    void httpsProfileAcceptsTheServerFingerprintAndSendsTheClientCertificate() throws Exception {
        File directory = Files.createTempDirectory("talvatra-ssl").toFile();
        File serverKeys = keyStore(directory, "server", "serverpw");
        File clientKeys = keyStore(directory, "client", "clientpw");
        String[] client = new String[1];
        com.sun.net.httpserver.HttpsServer server = httpsServer(serverKeys, "serverpw", client);
        try {
            String url = "https://127.0.0.1:" + server.getAddress().getPort() + "/repos";
            ConnectionStore store = store();
            HttpsRepositoryProfile profile = (HttpsRepositoryProfile) ConnectionProfileFactory.create(store, RepositoryUrl.parse(url));
            profile.getConnector().setCertificateFile(clientKeys);
            profile.getConnector().getCertificateCredentials().store("clientpw", true, null);
            store.getConfiguration().getProfiles().add(profile);

            Repository2 sessions = SvnFixture.application().getServerContext().createContext(parent()).createRepository(parent());
            CompletableFuture.runAsync(() -> {
                Repository session = sessions.getRepository();
                try {
                    session.openRepository(RepositoryUrl.parse(url + "/trunk"), false).testConnection();
                } catch (Exception e) {
                    // The stand-in server holds no repository.
                } finally {
                    session.close();
                }
            });
            ok(awaitDialog(SSLMessages.serverFingerprintLabel()));
            SvnFixture.await(() -> client[0] != null);
            assertEquals("CN=client", client[0]);
            assertNotNull(profile.getConnector().getFingerprint());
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
    }

    // J48: an svn+ssh profile with no login yet: the program's authentication manager asks in the
    // SSH dialog and hands SVNKit the login entered there.
    @Test
    void sshLoginIsAskedForInTheSshDialog() throws Exception {
        ConnectionStore store = store();
        SshLocation profile = (SshLocation) ConnectionProfileFactory.create(store, RepositoryUrl.parse("svn+ssh://ssh.example.test/repos"));
        store.getConfiguration().getProfiles().add(profile);
        CommandFactory authentication = CommandFactory.create(ExecutorProvider.getDefault(), store.getConfiguration(), null, parent());
        org.tmatesoft.svn.core.SVNURL url = org.tmatesoft.svn.core.SVNURL.parseURIEncoded("svn+ssh://ssh.example.test/repos/trunk");
        CompletableFuture<org.tmatesoft.svn.core.auth.SVNAuthentication> asked = CompletableFuture.supplyAsync(() -> {
            try {
                return authentication.getFirstAuthentication(org.tmatesoft.svn.core.auth.ISVNAuthenticationManager.SSH,
                        "<svn+ssh://ssh.example.test:22>", url);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        JDialog dialog = awaitDialog(SshStrings.getConnectionTitle());
        SwingUtilities.invokeAndWait(() -> {
            java.util.List<javax.swing.JTextField> fields = all(dialog, javax.swing.JTextField.class, new java.util.ArrayList<>());
            fields.stream().filter(f -> !(f instanceof JPasswordField) && f.isShowing()).findFirst().get().setText("bob");
            fields.stream().filter(f -> f instanceof JPasswordField && f.isShowing()).findFirst().get().setText("hunter2");
        });
        ok(dialog);
        org.tmatesoft.svn.core.auth.SVNSSHAuthentication login = (org.tmatesoft.svn.core.auth.SVNSSHAuthentication) asked.get();
        assertEquals("bob", login.getUserName());
        assertEquals("hunter2", login.getPassword());
    }

    // J47: master password: Change Master Password... enciphers the saved secrets with it; a reload asks for it.
    @Test
    void masterPasswordGuardsTheSavedSecrets() throws Exception {
        ConnectionStore store = store();
        SvnProtocolLocation profile = (SvnProtocolLocation) ConnectionProfileFactory.create(store,
                RepositoryUrl.parse("svn://alice@127.0.0.1:" + freePort()));
        profile.getCredentials().store("s3cret-J47", true, null);
        store.getConfiguration().getProfiles().add(profile);
        BrowserEnvironment.ChangeMasterPasswordTask change = (BrowserEnvironment.ChangeMasterPasswordTask)
                new BrowserEnvironment(SvnFixture.application()).getRepositoryFactory().createAction(parent());
        assertEquals(MasterPasswordStrings.getTitle(), change.getLabel());
        try {
            change.apply(null, "m4ster", "m4ster");
            String xml = Files.readString(TempFiles.resolveFile("repositories.xml").toPath(), StandardCharsets.UTF_8);
            org.tmatesoft.svn.core.internal.wc.SVNPasswordCipher plain = org.tmatesoft.svn.core.internal.wc.SVNPasswordCipher
                    .getInstance(org.tmatesoft.svn.core.internal.wc.SVNPasswordCipher.getDefaultCipherType());
            assertFalse(xml.contains(new String(plain.encrypt("s3cret-J47".toCharArray()))));
            assertFalse(xml.contains("s3cret-J47"));

            ConnectionStore reloaded = ConnectionStore.load(new HashSet(), store.getAppContext());
            CredentialsCallback read = ((SvnProtocolLocation) reloaded.getConfiguration().findProfile(profile.getUrl())).getCredentials();
            assertNull(read.getPassword(null));
            // Opening the store asks for the master password: a wrong one is refused, the right one unlocks.
            for (String given : new String[] {"wrong", "m4ster"}) {
                CompletableFuture<Session> opened = CompletableFuture.supplyAsync(() -> {
                    try {
                        return reloaded.requestAuthentication(new WindowCallback(parent()));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                });
                JDialog dialog = awaitDialog(MasterPasswordStrings.getPromptTitle());
                SwingUtilities.invokeAndWait(() -> find(dialog, JPasswordField.class).setText(given));
                ok(dialog);
                if (given.equals("wrong")) {
                    Exception refused = org.junit.jupiter.api.Assertions.assertThrows(Exception.class, opened::join);
                    assertTrue(refused.getCause().getCause() instanceof RepositoryFactoryException);
                } else {
                    assertEquals(reloaded, opened.get());
                }
            }
            assertEquals("s3cret-J47", read.getPassword(null));
        } finally {
            change.apply("m4ster", "", "");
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
}
