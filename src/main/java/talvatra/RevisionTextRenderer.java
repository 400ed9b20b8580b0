package talvatra;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A text column that shows each log item's revision info text; the header uses the author label.
 */
public final class RevisionTextRenderer extends BaseTextColumn {
  public RevisionTextRenderer() {
    super(LogLabels.getAuthorLabel());
  }

  @Nullable
  public String formatRevision(@NotNull LogItem entry) {
    // The value may be null, as declared.
    return entry.getRevisionInfo().getText();
  }

  @Override
  public String getText(Object item) {
    return formatRevision((LogItem)item);
  }
}
