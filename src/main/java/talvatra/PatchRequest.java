/*
 * Pairs a DiffDescriptor with the SVNKit diff options chosen in the dialog; ComparePatchPage
 * creates it and RemotePatchTask reads it.
 */
package talvatra;

import org.tmatesoft.svn.core.wc.SVNDiffOptions;

public final class PatchRequest
{
    private final DiffDescriptor request;
    private final SVNDiffOptions options;

    public PatchRequest(DiffDescriptor request, SVNDiffOptions options)
    {
        this.request = request;
        this.options = options;
    }

    public DiffDescriptor getRequest()
    {
        return request;
    }

    public SVNDiffOptions getOptions()
    {
        return options;
    }
}
