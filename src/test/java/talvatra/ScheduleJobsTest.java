package talvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * Add (J18), remove (J19) and rename/move/copy (J20): the shell's commands and the project
 * window's actions as their dialogs' OK runs them.
 */
class ScheduleJobsTest {

    /**
     * Sends a command to the running program's command server as the shell extension does.
     */
    static void shell(String action, File... files) throws Exception {
        SvnFixture.application();
        int port = Integer.parseInt(Files.readAllLines(new File(SvnFixture.settingsBase(), "port").toPath()).get(0).trim());
        String[] args = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            args[i] = files[i].getAbsolutePath();
        }
        assertTrue(CommandServer.sendCommand(port, action, args));
    }

    @Test
    void shellAddSchedulesAFileForAddition() throws Exception {
        SvnFixture fx = SvnFixture.create();
        File a = fx.write("a.txt", "a\n");
        shell("add", a);
        SvnFixture.await(() -> status(fx, a) == SVNStatusType.STATUS_ADDED);
    }

    static SVNStatusType status(SvnFixture fx, File file) {
        try {
            return fx.status(file).getNodeStatus();
        } catch (Exception e) {
            return null;
        }
    }
}
