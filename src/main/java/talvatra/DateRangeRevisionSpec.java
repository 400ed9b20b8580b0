/*
 * Resolves a date into a revision range that starts one past the revision reported for that date.
 * The cached log is asked first. If that gives an empty range, RevisionLookup is asked directly.
 * If the range is still empty, the user gets a message dialog and null is returned, as the
 * RevisionSpec contract allows.
 */
package talvatra;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import lombok.SneakyThrows;

public final class DateRangeRevisionSpec
        implements RevisionSpec
{
    /**
     * Used only to print the date in the "No revisions found" message.
     */
    private static final DateFormat DATE_FORMAT =
            DateFormats.wrap(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

    private final Date date;

    public DateRangeRevisionSpec(final Date date)
    {
        this.date = date;
    }


    @SneakyThrows
    public RevisionRange resolve(final RepositoryUrl target,
                                     final CachedLogAccess logCache,
                                     final Repository handler,
                                     final String windowTitle,
                                     final ParentWindow parentWindow)
    {
        long fromRevision = 0L;
        long toRevision = 0L;

        try
        {
            // The +1 makes the range start after the revision reported for the date. IOExceptions
            // from the cache are rethrown as MultiRepositoryException, and @SneakyThrows lets
            // checked exceptions leave resolve without being declared.
            fromRevision = 1 + logCache.getRevisionByDate(target, date, handler);
            toRevision = logCache.getLatestRevision(target, handler);
        }
        catch (IOException e)
        {
            throw new MultiRepositoryException(e.getMessage());
        }

        // Example: if the date maps to revision 41, then from is 42. If the cache reports 41 as
        // the latest revision, 42 > 41 and the lookup is repeated through RevisionLookup.
        if (fromRevision > toRevision)
        {
            fromRevision = 1 + RevisionLookup.getRevisionByDate(target, date, handler);
            toRevision = RevisionLookup.getLatestRevision(target, handler);
        }

        // The range is still empty after the fallback, so the method shows the dialog and returns
        // null instead of a range.
        if (fromRevision > toRevision)
        {
            Dialogs.showMessage(windowTitle,
                    "No revisions found since " + DATE_FORMAT.format(date) + ".", null, false, parentWindow);

            return null;
        }

        // Only the start revision goes into the result; toRevision serves only for the emptiness
        // checks above.
        return RevisionRange.from(fromRevision);
    }


    public int getKind()
    {
        return 0;
    }

}
