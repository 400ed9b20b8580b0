package talvatra;

/**
 * Subversion-related view settings: recent repositories and bookmarks.
 */
public interface SvnSettings {
}
