package talvatra;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

class ProjectJobsTest {
    @Test
    void probe() throws Exception {
        SvnFixture fx = SvnFixture.create();
        Constructor<Application> c = Application.class.getDeclaredConstructor(Installation.class);
        c.setAccessible(true);
        Application app = c.newInstance(new Installation());
        Method start = Application.class.getDeclaredMethod("start", File.class);
        start.setAccessible(true);
        start.invoke(app, fx.workingCopy);
        Thread.sleep(5000);
        javax.swing.SwingUtilities.invokeAndWait(() -> {});
        MainFrame frame = app.getMainFrame();
        assertNotNull(frame);
        System.out.println("project: " + frame.getProject());
    }
}
