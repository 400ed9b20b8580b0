/*
 * List model that shows each item, expected to be a RepositoryUrl, as its full toString text.
 * formatPath is the protected hook that subclasses can override to change that text.
 */
package talvatra;

import java.awt.Container;

import org.jetbrains.annotations.NotNull;

class PathLabelRenderer extends ListModel {
  final CacheRootChooser request;

  PathLabelRenderer(final CacheRootChooser request, final String params,
                        final Container parent) {
    super(params, parent);
    this.request = request;
  }

  protected @NotNull String formatPath(final @NotNull RepositoryUrl url) {
    String result = url.toString();
    return result;
  }

  @Override
  protected String toDisplayString(Object argument) {
    return formatPath((RepositoryUrl) argument);
  }
}
