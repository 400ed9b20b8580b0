/*
 * Holds one registered quick command: its id, display label, menu group and the handler that
 * decides its availability. The registry creates and reads these values.
 */
package talvatra;

final class QuickCommand {
  private final CommandHandler owner;
  private final String label;
  private final String group;
  private final String id;

  public QuickCommand(CommandHandler owner, String id, String label, String group) {
    this.owner = owner;
    this.id = id;
    this.label = label;
    this.group = group;
  }

  public String getId() {
    return id;
  }

  public CommandHandler getOwner() {
    return owner;
  }

  public String getLabel() {
    return label;
  }

  public String getGroup() {
    return group;
  }
}
