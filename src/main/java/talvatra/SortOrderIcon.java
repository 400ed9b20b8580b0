/*
 * Draws the current sort order's arrow, tinted with the caller's color and the opacity set here.
 * NONE has no arrow and yields no icon.
 */
package talvatra;

import java.awt.Color;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class SortOrderIcon extends IconBase {

  public static final SortOrder NONE = new SortOrder("None", null);
  public static final SortOrder ASCENDING = new SortOrder("Ascending", new AscendingArrowIcon());
  public static final SortOrder DESCENDING = new SortOrder("Descending", new DescendingArrowIcon());

  private SortOrder order = NONE;
  private int alpha;

  @Override
  protected Icon createIcon(Color color) {
    // The arrow belongs to a static SortOrder, so setting its color here affects every
    // SortOrderIcon that shows that order.
    final ArrowIcon icon = order.getIcon();
    if (icon == null) {
      return null;
    }
    if (color == null) {
      // A missing color falls back to black before the alpha is applied.
      color = Color.BLACK;
    }
    icon.setColor(ColorUtils.withAlpha(color, alpha));
    return icon;
  }

  public void setOrder(@NotNull SortOrder order) {
    if (order == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    this.order = order;
  }

  public void setOpacity(double opacity) {
    // Opacity scales to an alpha from 0 to 255 and is clamped: 0.5 gives 127, and 1.5 gives 382,
    // clamped to 255. Until this is called, alpha stays 0.
    alpha = MathUtils.clamp(0, (int)(255.0D * opacity), 255);
  }

}
