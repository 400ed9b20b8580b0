package talvatra;

import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

/**
 * Prepares the project window before its content is built: its icons.
 */
final class FrameInit {
    FrameInit(MainFrame frame) {
        List<Image> images = new ArrayList<Image>();
        images.add(Icons.getTrayIcon().getImage());
        frame.getFrame().setIconImages(images);
    }
}
