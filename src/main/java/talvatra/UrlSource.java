package talvatra;

import java.util.Set;

/**
 * The repository URLs a view is restricted to; an empty set means no restriction.
 */
public interface UrlSource {
    Set getUrls();
}
