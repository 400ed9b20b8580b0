/*
 * Formats the filter table's values by casting each one to TreeItemBase and showing its name. A
 * null value is rejected with an IllegalArgumentException.
 */
package talvatra;

class NodeLabelProvider extends ValueFormatter
  {
    final FilterPanelBuilder owner;

    NodeLabelProvider(FilterPanelBuilder builder)
    {
      owner = builder;
    }

    public String getLabel(TreeItemBase node)
    {
      if (node == null)
      {
        throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
      }

      return node.getName();
    }

    @Override
    public String format(Object value)
    {
      return getLabel((TreeItemBase)value);
    }
  }
