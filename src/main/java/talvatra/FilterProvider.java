/*
 * getFormatter returns a properties-based formatter only when a filter is given and it has
 * properties, and null otherwise. The owning log entry is only stored.
 */
package talvatra;

class FilterProvider implements FormatterSource
{
  final WorkingCopyProperties properties;
  final CachedLogEntry owner;

  FilterProvider(final CachedLogEntry cachedlogentry, final WorkingCopyProperties filter)
  {
    owner = cachedlogentry;
    properties = filter;
  }

  public TextFormatter getFormatter()
  {
    return properties == null ? null : WorkingCopyProperties.propertiesOf( properties ) == null ? null : new PropertiesFormatter( properties );
  }
}
