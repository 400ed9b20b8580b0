/*
 * Defines what an editor for one kind of connection profile must do: build its component, show a
 * profile's values, write edited values back (failing with a CommandException), and toggle, reset
 * or register listeners on its fields.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

/**
 * Base class for the editors of a connection profile.
 */
public abstract class ChangeViewer {

  public abstract JComponent createComponent(GridConstraints constraints, boolean compactLayout, Container parent);

  public abstract SettingsTab getState();

  public abstract void showChange(ConnectionProfile change);

  public abstract void applyChange(ConnectionProfile change) throws CommandException;

  public abstract void setEnabled(boolean enabled);

  public abstract void setSettings(ComponentBatch myAutoSettings);

  public abstract void reset();

  public abstract void setOptions(ChangeRegistry option);
}
