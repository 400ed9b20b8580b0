package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static talvatra.PreferencesJobsTest.awaitClosed;
import static talvatra.PreferencesJobsTest.awaitWindow;
import static talvatra.PreferencesJobsTest.click;
import static talvatra.PreferencesJobsTest.find;
import static talvatra.PreferencesJobsTest.menuTask;
import static talvatra.PreferencesJobsTest.onEdt;
import static talvatra.PreferencesJobsTest.press;

import java.awt.Desktop;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

import talvatra.stubs.LicenseServerStub;

/**
 * The licence (J8): registering a licence file, giving up an evaluation, the first start's
 * wizard with its licence request, and the purchase link. No licence key exists for this
 * program, so every licence file is refused and the program stays the Foundation edition.
 */
class LicenseJobsTest {

    /**
     * Starts the licence-server stand-in of stubs/ on 127.0.0.1 at a free port for this test run
     * and points the program's licence-server setting at it.
     */
    static void startLicenseServer() throws Exception {
        int port;
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = probe.getLocalPort();
        }
        Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", new File(LicenseServerStub.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath(),
                LicenseServerStub.class.getName(), String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        SvnFixture.await(() -> {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress("127.0.0.1", port), 200);
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        System.setProperty("talvatra.license.server", "127.0.0.1:" + port);
    }

    static String texts(java.awt.Container root) {
        StringBuilder all = new StringBuilder();
        PreferencesJobsTest.findAll(root, JTextComponent.class).forEach(t -> all.append(t.getText()).append('\n'));
        PreferencesJobsTest.findAll(root, JLabel.class).forEach(l -> all.append(l.getText()).append('\n'));
        return all.toString();
    }

    // J8: Help > Register with a licence file chosen in the file chooser: the file is refused (no key exists),
    // nothing is installed; the Purchase link starts the browser or names the address it could not open
    @Test
    void registerRefusesTheLicenseFileAndOffersPurchase() throws Exception {
        Application app = SvnFixture.application();
        File installed = new File(SvnFixture.settingsBase(), LicenseStrings.getLicenseFileName());
        File offered = new File(Files.createTempDirectory("talvatra-licence").toFile(), "talvatra.license");
        Files.writeString(offered.toPath(), "Name: Some One\nEmail: someone@example.org\nLicense: Professional\n");

        // Without an evaluation licence there is no evaluation to abort.
        assertNull(menuTask(app.getMainFrame(), "Help", LicenseMessages.getAbortEvaluationActionLabel()));
        Task register = menuTask(app.getMainFrame(), "Help", RegisterTexts.registerLabel());
        assertNotNull(register);
        click(register::run);
        String title = RegisterTexts.registerTitle("TalvaTra");
        JDialog dialog = awaitWindow(JDialog.class, title);
        if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            press(dialog, RegisterTexts.purchaseLabel());
            JDialog failure = awaitWindow(JDialog.class, title, dialog);
            assertTrue(texts(failure).contains("http://www.vendor.example/purchase.html?origin=talvatraRegister"), texts(failure));
            press(failure, "OK");
            awaitClosed(failure);
        }

        press(dialog, "...");
        JFileChooser[] chooser = new JFileChooser[1];
        SvnFixture.await(() -> (chooser[0] = showingChooser()) != null);
        onEdt(() -> { chooser[0].setSelectedFile(offered); chooser[0].approveSelection(); return null; });
        JTextComponent field = onEdt(() -> find(dialog, JTextComponent.class, f -> f.isEditable() && f.isEnabled()));
        SvnFixture.await(() -> offered.getAbsolutePath().equals(field.getText()));
        press(dialog, RegisterTexts.registerButtonText());
        JDialog error = awaitWindow(JDialog.class, title, dialog);
        assertTrue(texts(error).contains(LicenseFileTexts.getInvalidFileError()), texts(error));
        press(error, "OK");
        awaitClosed(error);
        press(dialog, "Cancel");
        awaitClosed(dialog);

        assertEquals(0, installed.length(), "no licence was installed");
        assertTrue(app.getLicenseCheck().isFoundation());
    }

    private static JFileChooser showingChooser() {
        for (java.awt.Window window : java.awt.Window.getWindows()) {
            if (window.isShowing() && !PreferencesJobsTest.findAll(window, JFileChooser.class).isEmpty()) {
                return PreferencesJobsTest.findAll(window, JFileChooser.class).get(0);
            }
        }
        return null;
    }

    // J8, J47: a first start with a new settings directory: the licence agreement (Next only once
    // it is accepted), the activation request refused by the stand-in, the Foundation edition
    // through the refusal's choice, the svn client's saved login imported, the first steps'
    // assistance in setting up the repository (Set Up Local Repository after the main window);
    // the next start shows no wizard.
    @Test
    void firstStartRunsTheWizardEndsInFoundationAndImportsSavedLogins() throws Exception {
        startLicenseServer();
        File settings = Files.createTempDirectory("talvatra-first-start").toFile();
        File home = Files.createTempDirectory("talvatra-home").toFile();
        File simple = new File(home, ".subversion/auth/svn.simple");
        simple.mkdirs();
        Files.writeString(new File(simple, "0123456789abcdef0123456789abcdef").toPath(), ProfileJobsTest.entry("passtype", "simple")
                + ProfileJobsTest.entry("password", "secret") + ProfileJobsTest.entry("svn:realmstring", "<svn://svn.example.test:3690> test")
                + ProfileJobsTest.entry("username", "alice") + "END\n");
        Files.writeString(new File(home, ".subversion/servers").toPath(), "[global]\nhttp-proxy-host = proxy.example.test\n");

        SvnFixture.runOwnStart(FirstStart.class, settings, home, SvnFixture.DONE, "accept");
        File licenseFile = new File(settings, LicenseStrings.getLicenseFileName());
        assertTrue(licenseFile.isFile());
        assertEquals(0, licenseFile.length());
        EditionLicenseChecker checker = new EditionLicenseChecker();
        checker.setDirectory(settings);
        checker.loadLicense();
        assertTrue(checker.getLicense().isFoundation());
        String profiles = Files.readString(new File(settings, "repositories.xml").toPath());
        assertTrue(profiles.contains("svn.example.test") && profiles.contains("alice") && profiles.contains("proxy.example.test"), profiles);

        // The ended program leaves its port file, whose port another program may have taken since.
        new File(settings, "port").delete();
        SvnFixture.runOwnStart(FirstStart.class, settings, home, SvnFixture.DONE, "again");
    }

    // J8: not accepting the licence agreement ends the program; the next start asks again.
    @Test
    void declinedAgreementEndsTheProgram() throws Exception {
        File settings = Files.createTempDirectory("talvatra-first-start").toFile();
        SvnFixture.runOwnStart(FirstStart.class, settings, settings, 0, "decline");
        assertFalse(new File(settings, LicenseStrings.getLicenseFileName()).exists());
    }

    /**
     * Plays the user of a start (SvnFixture.runOwnStart) in one of the modes: accept (through the
     * whole wizard and the import), again (no wizard before the main window) and decline (the
     * program ends by itself).
     */
    static final class FirstStart {
        public static void main(String[] args) {
            try {
                new Thread(() -> Application.main(new String[0])).start();
                if (args[0].equals("again")) {
                    // The wizard would hold the start before the main window.
                    awaitWindow(javax.swing.JFrame.class, "TalvaTra");
                    System.exit(SvnFixture.DONE);
                }
                JDialog wizard = awaitWindow(JDialog.class, LicenseTexts.setUpTitle("TalvaTra"));
                if (args[0].equals("decline")) {
                    press(wizard, "Cancel");
                    Thread.sleep(30000);
                    System.exit(1);
                }
                AbstractButton next = onEdt(() -> find(wizard, AbstractButton.class, b -> Labels.next().equals(b.getText())));
                assertFalse(onEdt(next::isEnabled));
                onEdt(() -> {
                    find(wizard, JCheckBox.class, b -> LicenseTexts.acceptText().equals(b.getText())).doClick();
                    return null;
                });
                press(wizard, Labels.next());
                SvnFixture.await(() -> shows(wizard, LicenseTexts.freeEditionText()));
                press(wizard, Labels.next());
                JDialog refusal = awaitWindow(JDialog.class, LicenseTexts.licenseLabel());
                assertTrue(texts(refusal).contains("issues no licences"), texts(refusal));
                press(refusal, LicenseTexts.useFoundationLabel());
                SvnFixture.await(() -> shows(wizard, ProductTexts.getFirstStepsDescription()));
                press(wizard, Labels.finish());
                press(awaitWindow(JDialog.class, ImportMessages.title()), ImportMessages.importButton());
                awaitWindow(javax.swing.JFrame.class, "TalvaTra");
                awaitWindow(JDialog.class, SetupTexts.getSetUpTitle());
                System.exit(SvnFixture.DONE);
            } catch (Throwable e) {
                e.printStackTrace();
                System.exit(1);
            }
        }
    }

    static boolean shows(java.awt.Container root, String text) {
        try {
            return onEdt(() -> texts(root).contains(text)
                    || find(root, AbstractButton.class, b -> text.equals(b.getText()) && b.isShowing()) != null);
        } catch (Exception e) {
            return false;
        }
    }
}
