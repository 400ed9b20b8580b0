package talvatra;

/**
 * The column of the tunnel table that shows the command line each tunnel runs.
 */
final class TunnelCommandColumn extends BaseTextColumn {
    TunnelCommandColumn() {
        super("Command");
    }

    @Override
    public String getText(Object tunnel) {
        TunnelSpec spec = (TunnelSpec) tunnel;
        String parameters = spec.getVariables();
        return parameters != null ? spec.getCommand() + " " + parameters : spec.getCommand();
    }
}
