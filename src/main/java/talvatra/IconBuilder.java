package talvatra;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Draws an icon from painters at five times its size and scales the result down, which gives
 * smooth edges. The painters work in the oversampled coordinates.
 */
final class IconBuilder {
    static final int OVERSAMPLING = 5;

    private final int width;
    private final int height;
    private final List<Layer> layers = new ArrayList<Layer>();

    IconBuilder(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Adds a painter whose drawing is moved by x and y oversampled pixels.
     */
    public void add(IconPainter painter, int x, int y) {
        layers.add(new Layer(painter, x, y));
    }

    /**
     * The icon at its real size.
     */
    public BufferedImage toImage() {
        BufferedImage raw = render();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        try {
            graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            graphics.drawImage(raw.getScaledInstance(width, height, Image.SCALE_AREA_AVERAGING), 0, 0, null);
        } finally {
            graphics.dispose();
        }
        return image;
    }

    /**
     * Writes the oversampled picture as a PNG file.
     */
    public void save(File file) throws IOException {
        ImageIO.write(render(), "png", file);
    }

    private BufferedImage render() {
        BufferedImage raw = new BufferedImage(width * OVERSAMPLING, height * OVERSAMPLING, BufferedImage.TYPE_INT_ARGB);
        for (Layer layer : layers) {
            Graphics2D graphics = raw.createGraphics();
            try {
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                graphics.translate(layer.x, layer.y);
                layer.painter.paint(graphics);
            } finally {
                graphics.dispose();
            }
        }
        return raw;
    }

    /**
     * One painter and where its drawing goes.
     */
    private static final class Layer {
        final IconPainter painter;
        final int x;
        final int y;

        Layer(IconPainter painter, int x, int y) {
            this.painter = painter;
            this.x = x;
            this.y = y;
        }
    }
}
