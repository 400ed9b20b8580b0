package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static talvatra.PreferencesJobsTest.awaitWindow;
import static talvatra.PreferencesJobsTest.click;
import static talvatra.PreferencesJobsTest.menuTask;
import static talvatra.PreferencesJobsTest.onEdt;
import static talvatra.PreferencesJobsTest.press;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.internal.wc2.SvnWcGeneration;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc2.SvnCheckout;
import org.tmatesoft.svn.core.wc2.SvnGetProperties;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnSetProperty;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Properties (J30) and working-copy format upgrade, admin-area validation and repair (J31): the
 * project window's property commands through their dialogs, the validate command and a start on
 * an old working copy with their questions answered.
 */
class PropertyJobsTest {

    // J30: Properties > Set Property... on a directory of the tree: with the directory itself left
    // out, the recursive set reaches everything below it but not the directory; Delete property
    // removes it again
    @Test
    void setPropertyCommandSetsBelowADirectoryAndDeletesIt() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File x = fx.write("d/x.txt", "x\n");
        File y = fx.write("d/e/y.txt", "y\n");
        fx.addAndCommit("d", x, y);
        File d = x.getParentFile();
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);

        setPropertyOf(frame, "d", "review:owner", "ann", PropertyTexts.getIncludeDirectoryLabel());
        // The command sets the files one after another: wait for all of them.
        SvnFixture.await(() -> "ann".equals(property(y, "review:owner")) && "ann".equals(property(x, "review:owner"))
                && "ann".equals(property(y.getParentFile(), "review:owner")));
        assertNull(property(d, "review:owner"));

        setPropertyOf(frame, "d", "review:owner", null, PropertyTexts.getDeletePropertyLabel());
        SvnFixture.await(() -> property(y, "review:owner") == null && property(x, "review:owner") == null);
    }

    /**
     * Runs Set Property... on the directory of the tree with the name, the value (none for null)
     * and the button clicked, then OK.
     */
    static void setPropertyOf(MainFrame frame, String directory, String name, String value, String button) throws Exception {
        SvnFixture.selectDirectory(frame, directory);
        SvnFixture.runCommand(frame, CommandMenu.SET_PROPERTIES);
        Window dialog = SvnFixture.awaitWindow(PropertyTexts.getSetOrDeleteTitle());
        SwingUtilities.invokeAndWait(() -> {
            ((JTextComponent) PreferencesJobsTest.find(dialog, JComboBox.class, JComboBox::isEditable).getEditor()
                    .getEditorComponent()).setText(name);
            PreferencesJobsTest.find(dialog, JTextArea.class, area -> true).setText(value);
            SvnFixture.button(dialog, button).doClick();
        });
        press(dialog, "OK");
    }

    // J30: Properties > Change Keyword Substitution... on two files: the dialog (titled so) changes
    // only the keywords it sets or unsets; each file keeps the others it had, and a file without
    // keywords gets none of its neighbour's
    @Test
    void keywordCommandKeepsEachFilesOtherKeywords() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "$Id$\n");
        File b = fx.write("b.txt", "$Date$\n");
        File c = fx.write("c.txt", "$URL$\n");
        fx.addAndCommit("files", a, b, c);
        setProperty(a, "svn:keywords", "Id Author");
        setProperty(b, "svn:keywords", "Date");
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);

        SvnFixture.selectFiles(frame, null, "a.txt", "b.txt");
        SvnFixture.runCommand(frame, CommandMenu.KEYWORDS);
        Window dialog = SvnFixture.awaitWindow(KeywordTexts.changeKeywordSubstitutionTitle());
        // Three choices (unset, don't change, set) per keyword: author, date, id, revision, url, header.
        SwingUtilities.invokeAndWait(() -> {
            List<JRadioButton> choices = PreferencesJobsTest.findAll(dialog, JRadioButton.class);
            choices.get(0).doClick();
            choices.get(3 * 3 + 2).doClick();
        });
        press(dialog, KeywordTexts.changeKeywordSubstitutionName());
        SvnFixture.await(() -> property(b, "svn:keywords") != null && property(b, "svn:keywords").contains("Revision"));
        assertEquals(KeywordFlags.of(false, false, true, true, false, false), KeywordAliases.parseFlags(property(a, "svn:keywords")));
        assertEquals(KeywordFlags.of(false, true, false, true, false, false), KeywordAliases.parseFlags(property(b, "svn:keywords")));

        SvnFixture.selectFiles(frame, null, "a.txt", "c.txt");
        SvnFixture.runCommand(frame, CommandMenu.KEYWORDS);
        Window none = SvnFixture.awaitWindow(KeywordTexts.changeKeywordSubstitutionTitle());
        SwingUtilities.invokeAndWait(() -> PreferencesJobsTest.findAll(none, JRadioButton.class).get(4 * 3 + 2).doClick());
        press(none, KeywordTexts.changeKeywordSubstitutionName());
        SvnFixture.await(() -> property(c, "svn:keywords") != null);
        assertEquals(KeywordFlags.of(false, false, false, false, true, false), KeywordAliases.parseFlags(property(c, "svn:keywords")));
    }

    // J30: Executable Property..., MIME-Type... and Edit Merge Info... on a file of the table (EOL
    // style: JoinJobsTest): each dialog's OK sets its property on the file
    @Test
    void propertyCommandsOnAFileSetTheirProperties() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        fx.addAndCommit("a", a);
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);

        Window executable = openOn(frame, "a.txt", CommandMenu.EXECUTABLE, ExecutableTexts.getTitle());
        SwingUtilities.invokeAndWait(SvnFixture.button(executable, ExecutableTexts.getExecutableLabel())::doClick);
        press(executable, "OK");
        SvnFixture.await(() -> "*".equals(property(a, "svn:executable")));
        SvnFixture.await(() -> SvnFixture.shownState(frame, "a.txt") == ConflictState.PROPERTIES_MODIFIED);

        Window mimeType = openOn(frame, "a.txt", CommandMenu.GET_MIME_TYPE, MimeTypeTexts.getTitle());
        SwingUtilities.invokeAndWait(SvnFixture.button(mimeType, MimeTypeTexts.getBinaryLabel())::doClick);
        press(mimeType, "OK");
        SvnFixture.await(() -> "application/octet-stream".equals(property(a, "svn:mime-type")));

        Window mergeInfo = openOn(frame, "a.txt", CommandMenu.EDIT_MERGE_INFO, MergeInfoStrings.getButtonText());
        SwingUtilities.invokeAndWait(() -> PreferencesJobsTest.find(mergeInfo, JTextArea.class, area -> true).setText("/branches/b/a.txt:2"));
        press(mergeInfo, "OK");
        SvnFixture.await(() -> "/branches/b/a.txt:2".equals(property(a, "svn:mergeinfo")));
    }

    /**
     * Selects the file of the working copy's root and runs the command; its dialog of that title.
     */
    private static Window openOn(MainFrame frame, String file, ActionModel command, String title) throws Exception {
        SvnFixture.selectFiles(frame, null, file);
        SvnFixture.runCommand(frame, command);
        return SvnFixture.awaitWindow(title);
    }

    // J30: Properties > Bugtraq Properties... on the working copy's root: the dialog shows the
    // root's bugtraq properties, and its OK writes the edited issue-tracker URL and message
    @Test
    void bugtraqPropertiesCommandEditsThoseOfTheRoot() throws Exception {
        SvnFixture fx = SvnFixture.create();
        setProperty(fx.workingCopy, "bugtraq:label", "Ticket:");
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);
        MergeJobsTest.selectRoot(frame);
        Task command = menuTask(frame, MenuLabels.getProperties(), BugtraqTexts.subtitle() + "...");
        SvnFixture.await(JoinJobsTest.onEventThread(command::isEnabled));

        click(command::run);
        JDialog dialog = awaitWindow(JDialog.class, BugtraqTexts.subtitle());
        assertEquals("Ticket:", fieldAfter(dialog, BugtraqTexts.revisionUrlCaption()).getText());
        JTextComponent url = fieldAfter(dialog, BugtraqTexts.issueIdCaption());
        JTextComponent message = fieldAfter(dialog, BugtraqTexts.messageCaption());
        onEdt(() -> {
            url.setText("https://issues.example/%BUGID%");
            message.setText("Issue %BUGID%");
            return null;
        });
        press(dialog, "OK");
        SvnFixture.await(() -> property(fx.workingCopy, "bugtraq:url") != null);
        assertEquals("https://issues.example/%BUGID%", property(fx.workingCopy, "bugtraq:url"));
        assertEquals("Issue %BUGID%", property(fx.workingCopy, "bugtraq:message"));
        assertEquals("Ticket:", property(fx.workingCopy, "bugtraq:label"));
    }

    // J30: bugtraq properties that differ between the two working copies of a commit: the commit
    // wizard's Issue Tracker page names its two choices; committing the roots together warns that
    // their bugtraq properties go unused, and Finish keeps it as the merge choice
    @Test
    void commitOfTwoRootsNamesTheBugtraqChoice() throws Exception {
        Application app = SvnFixture.application();
        SvnFixture one = SvnFixture.create();
        SvnFixture two = SvnFixture.create();
        setProperty(one.workingCopy, "bugtraq:url", "https://one.example/%BUGID%");
        setProperty(two.workingCopy, "bugtraq:url", "https://two.example/%BUGID%");
        File a = one.write("a.txt", "a\n");
        File b = two.write("b.txt", "b\n");
        one.addAndCommit("one", a);
        two.addAndCommit("two", b);
        one.write("a.txt", "a2\n");
        two.write("b.txt", "b2\n");
        CommitWizardSettings choice = app.getSettings().getWindowBounds().getCommitWizard();
        assertEquals(List.of("ok"), StartJobsTest.request("commit", a.getPath(), b.getPath()));
        Window wizard = SvnFixture.awaitWindow("Commit");
        try {
            // The files page lists the changes of each root under its own entry.
            SvnFixture.await(() -> ConflictJobsTest.components(wizard, JComboBox.class).stream()
                    .anyMatch(c -> c.isShowing() && c.getItemCount() == 2));
            CommitJobsTest.press(wizard, "both", "Next >");
            SvnFixture.await(() -> option(wizard, "each root with its own bugtraq properties") != null);
            JRadioButton together = option(wizard, "together");
            SwingUtilities.invokeAndWait(together::doClick);
            SvnFixture.await(() -> ConflictJobsTest.components(wizard, JLabel.class).stream()
                    .anyMatch(l -> l.isShowing() && String.valueOf(l.getText()).contains("'" + together.getText() + "'")));
            CommitJobsTest.press(wizard, null, "Finish");
            SvnFixture.await(() -> ScheduleJobsTest.status(one, a) == SVNStatusType.STATUS_NORMAL
                    && ScheduleJobsTest.status(two, b) == SVNStatusType.STATUS_NORMAL);
            assertTrue(choice.isMergeEnabled());
        } finally {
            choice.setMergeEnabled(false);
        }
    }

    /**
     * The showing option of the window whose text holds the words; null while there is none.
     */
    private static JRadioButton option(Window window, String words) {
        return ConflictJobsTest.components(window, JRadioButton.class).stream()
                .filter(r -> r.isShowing() && r.getText().contains(words)).findFirst().orElse(null);
    }

    /**
     * The text field that follows the label in the dialog.
     */
    static JTextComponent fieldAfter(Container root, String label) throws Exception {
        return onEdt(() -> {
            boolean found = false;
            for (Component c : all(root)) {
                found |= c instanceof JLabel && label.equals(((JLabel) c).getText());
                if (found && c instanceof JTextComponent) {
                    return (JTextComponent) c;
                }
            }
            return null;
        });
    }

    private static List<Component> all(Container root) {
        List<Component> all = new ArrayList<>();
        for (Component child : root.getComponents()) {
            all.add(child);
            if (child instanceof Container) {
                all.addAll(all((Container) child));
            }
        }
        return all;
    }

    // J31: Tools > Validate Admin Area... on the working copy's root, confirmed: it finds that the
    // working copy lost its pristine texts, asks, and its Repair fetches them again
    @Test
    void validateAdminAreaCommandFindsAndRepairsLostPristines() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        fx.addAndCommit("a", a);
        Path pristine = new File(fx.workingCopy, ".svn/pristine").toPath();
        List<Path> texts = pristines(pristine);
        assertFalse(texts.isEmpty());
        for (Path text : texts) {
            Files.delete(text);
        }
        MainFrame frame = SvnFixture.openProject(fx.workingCopy);

        SvnFixture.selectDirectory(frame, null);
        SvnFixture.runCommand(frame, CommandMenu.VALIDATE_ADMIN_AREA);
        Window confirm = awaitWindow(Window.class, ValidateAdminAreaTexts.getTitle());
        press(confirm, "Validate");
        press(awaitWindow(Window.class, ValidateAdminAreaTexts.getTitle(), confirm), "Repair");
        SvnFixture.await(() -> texts.stream().allMatch(Files::isRegularFile));
        assertEquals(texts, pristines(pristine));
    }

    // J31: upgrade working copy format: a start (open-frame) on an old working copy, Upgrade answered
    @Test
    void openingAnOldWorkingCopyUpgradesItsFormat() throws Exception {
        SvnFixture fx = SvnFixture.create();
        fx.addAndCommit("files", fx.write("a.txt", "a\n"));
        File old = checkoutOldFormat(fx, "old");
        File older = checkoutOldFormat(fx, "older");
        assertEquals(SvnWcGeneration.V16, SvnOperationFactory.detectWcGeneration(old, false));
        MainFrame frame = SvnFixture.application().getMainFrame();

        SvnFixture.shell("open-frame", old);
        press(awaitWindow(Window.class, "Project"), "Upgrade");
        SvnFixture.await(() -> new File(old, ".svn/wc.db").isFile());
        SvnFixture.await(() -> frame.changeSetHolder != null && !frame.changeSetHolder.getLocalModels().isEmpty()
                && ((LocalTreeModel) frame.changeSetHolder.getLocalModels().get(0)).isRefreshed());
        assertEquals(SvnWcGeneration.V17, SvnOperationFactory.detectWcGeneration(old, false));
        assertFalse(new File(old, ".svn/entries").exists() && new File(old, ".svn/text-base").exists());

        // A refresh whose scan fails (the old format under the open project) clears its status text
        // and leaves the window's background thread working: the project opened next still lists
        // its files.
        Files.move(new File(old, ".svn").toPath(), new File(old, ".svn-kept").toPath());
        Files.move(new File(older, ".svn").toPath(), new File(old, ".svn").toPath());
        fx.write("a.txt", "changed\n");
        String refreshing = Labels.get("Local Refreshing");
        List<String> shown = new CopyOnWriteArrayList<>();
        List<JLabel> labels = ConflictJobsTest.components(frame.getFrame(), JLabel.class);
        labels.forEach(label -> label.addPropertyChangeListener("text", e -> shown.add(String.valueOf(e.getNewValue()))));
        SvnFixture.runCommand(frame, CommandMenu.REFRESH);
        SvnFixture.await(() -> shown.contains(refreshing) && labels.stream().noneMatch(label -> refreshing.equals(label.getText())));
        SvnFixture.shell("open-frame", fx.workingCopy);
        SvnFixture.await(() -> frame.changeSetHolder != null
                && frame.changeSetHolder.findTree(EntryPath.local(fx.workingCopy)) != null
                && frame.changeSetHolder.findTree(EntryPath.local(fx.workingCopy)).isRefreshed()
                && frame.changeSetHolder.findTree(EntryPath.local(fx.workingCopy)).getFile(ModelPath.of("a.txt")) != null);
    }

    static File checkoutOldFormat(SvnFixture fx, String name) throws SVNException {
        File target = new File(fx.root, name);
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            factory.setPrimaryWcGeneration(SvnWcGeneration.V16);
            SvnCheckout checkout = factory.createCheckout();
            checkout.setSource(SvnTarget.fromURL(fx.url));
            checkout.setSingleTarget(SvnTarget.fromFile(target));
            checkout.run();
        } finally {
            factory.dispose();
        }
        return target;
    }

    static List<Path> pristines(Path pristine) throws IOException {
        try (Stream<Path> files = Files.walk(pristine)) {
            return files.filter(p -> p.toString().endsWith(".svn-base")).sorted().toList();
        }
    }

    /**
     * The working value of a property, read with plain SVNKit; null when unset.
     */
    static String property(File file, String name) {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnGetProperties get = factory.createGetProperties();
            get.setSingleTarget(SvnTarget.fromFile(file));
            get.setRevision(SVNRevision.WORKING);
            SVNProperties properties = get.run();
            SVNPropertyValue value = properties == null ? null : properties.getSVNPropertyValue(name);
            return value == null ? null : SVNPropertyValue.getPropertyAsString(value);
        } catch (SVNException e) {
            return null;
        } finally {
            factory.dispose();
        }
    }

    static void setProperty(File file, String name, String value) throws SVNException {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnSetProperty set = factory.createSetProperty();
            set.setSingleTarget(SvnTarget.fromFile(file));
            set.setPropertyName(name);
            set.setPropertyValue(SVNPropertyValue.create(value));
            set.run();
        } finally {
            factory.dispose();
        }
    }
}
