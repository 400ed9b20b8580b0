/*
 * Property writer that rewrites svn:keywords for the given paths by laying the dialog's tri-state
 * choices over the flags already stored.
 */
package talvatra;

import java.util.Collection;

class KeywordSubstitutionFilter extends PropertyWriter {
  final TriStateFlagSet settings;
  final KeywordSubstitutionHandler handler;

  KeywordSubstitutionFilter(final KeywordSubstitutionHandler handler1, final Collection paths, final String propertyName,
                               final boolean recursively, final TriStateFlagSet settings1) {
    super(paths, propertyName, recursively);
    handler = handler1;
    settings = settings1;
  }

  @Override
  protected byte[] transform(final byte[] value) {
    // Decodes the stored bytes and parses the flags, applies the choices with applyTo, then
    // encodes the resulting keyword list.
    final KeywordFlags keywords = KeywordAliases.parseFlags(PropertyData.decode(value));
    return PropertyData.encode(settings.applyTo(keywords).toKeywordList());
  }
}
