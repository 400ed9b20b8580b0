package talvatra;

/**
 * A window layout that tool panels place their toolbars into.
 */
public interface Layout {
    void add(ToolBarSpec toolBar, Constraints constraints);
}
