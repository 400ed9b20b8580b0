/*
 * Entry point for managing log caches. run collects one CacheEntry per cache plus one per rejected
 * URL. Any IOException or SVNException is reported through ErrorReporter and stops the action. An
 * empty result shows a message; otherwise CacheDialog opens with the entry covering the current
 * context preselected. findCacheFor picks that entry by testing each cache's URLs as ancestors of
 * the context's change-set URL.
 */
package talvatra;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;

public final class LogCacheAction extends Task {

	private static final Logger LOG = LoggerFactory
			.getLogger("talvatra.actions.log-cache");

	private final RepoManager repository;

	private final AppContext jobs;

	private final ParentWindow parentWindow;

	private final Context context;

	private final LogCache2 source;

	/*
	 * Returns the entry whose cache covers one of the URLs containing the
	 * context's location.
	 */
	public static CacheEntry findCacheFor(final List entryList,
			final Context context) {
		// Any missing link (no context, no change set holder, no URL) yields null, which
		// CacheDialog treats as no preselection.
		if (context == null) {
			return null;
		}
		final ChangeSetHolder changes = context.getChangeSetHolder();
		if (changes == null) {
			return null;
		}
		{
			final RepositoryUrl changesUrl = ChangeSetHolder.toUrl(changes);
			if (changesUrl == null) {
				return null;
			}
			for (final Iterator all = entryList.iterator(); all.hasNext();) {
				final CacheEntry entry = (CacheEntry) all.next();
				final LogCache cache = entry.getCacheEntry();
				// Rejected URLs carry no cache and are skipped, so they are never preselected.
				if (cache == null) {
					continue;
				}
				// The first entry in list order with a covering URL wins, so when two caches
				// overlap the earlier one is chosen.
				for (final Iterator urls = cache.getUrls().iterator(); urls
						.hasNext();) {
					if (RepositoryUrl.of((SVNURL) urls.next()).isAncestorOf(
							changesUrl)) {
						return entry;
					}
				}
			}
			return null;
		}
	}

	public LogCacheAction(final @NotNull LogCache2 source,
			final @NotNull RepoManager repository, final @NotNull AppContext jobs,
			final ParentWindow parentWindow, final Context context) {
		super();
		this.jobs = jobs;
		this.parentWindow = parentWindow;
		this.context = context;
		this.source = source;
		this.repository = repository;
	}

	@Override
	public void run() {
		final List entries;
		try {
			entries = buildEntries(this.source);
		} catch (final IOException e) {
			ErrorReporter.reportIOException(e, this.parentWindow, LOG);
			return;
		} catch (final SVNException e) {
			ErrorReporter.reportSvnException(e, this.parentWindow, LOG);
			return;
		}

		// Empty means there are neither caches with URLs nor rejected URLs.
		if (entries.isEmpty()) {
			Dialogs.showMessage(LogCacheMessages.noEntriesTitle(),
					LogCacheMessages.noEntriesMessage(), null, false,
					this.parentWindow);
		} else {
			new CacheDialog(entries, findCacheFor(entries, this.context),
					this.jobs, this.source, this.repository, this.parentWindow)
					.showModal();
		}
	}

	/**
	 * Exceptions from the source propagate to run. Caches without URLs are dropped, and rejected
	 * URLs are appended after all caches.
	 */
	private static List buildEntries(final LogCache2 source)
			throws IOException, SVNException {
		final List result = new ArrayList();

		/*
		 * Collect cache entries.
		 */
		for (final Iterator all = source.getAllEntries().iterator(); all
				.hasNext();) {
			final LogCache cache = (LogCache) all.next();
			final List urls = new ArrayList();

			for (final Iterator urlsOnly = cache.getUrls().iterator(); urlsOnly
					.hasNext();) {
				urls.add(RepositoryUrl.of((SVNURL) urlsOnly.next()));
			}

			if (urls.isEmpty()) {
				continue;
			}
			// Sorting only picks a representative: the entry is labelled by the first URL in
			// RepositoryUrlComparator order.
			Collections.sort(urls, new RepositoryUrlComparator());
			result.add(new CacheEntry((RepositoryUrl) urls.get(0), cache));
		}

		/*
		 * Collect rejects.
		 */
		for (final Iterator all = source.getRejectedURLs().iterator(); all
				.hasNext();) {
			final RepositoryUrl next = (RepositoryUrl) all.next();
			// The null cache marks this entry as rejected; removal, rebuild and findCacheFor all
			// test for it.
			result.add(new CacheEntry(next, null));
		}
		return result;
	}
}
