package talvatra;

/**
 * The column of the tunnel table that shows each tunnel's name.
 */
final class TunnelNameColumn extends BaseTextColumn {
    TunnelNameColumn() {
        super("Name");
    }

    @Override
    public String getText(Object tunnel) {
        return ((TunnelSpec) tunnel).getName();
    }
}
