package talvatra;

import java.awt.Container;

import org.tmatesoft.svn.core.SVNException;

/**
 * Input field for URLs.
 */
public final class UrlField
    extends TextField
{
    public UrlField( final String value, final Container container )
    {
        if(container == null)
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        super( value, false, container );
        setColumns2( 40 );
    }

    /**
     * Returns the URL entered in this field.
     *
     * @return the URL.
     * @throws CommandException when there is any problem with the URL field.
     */
    public RepositoryUrl getUrl()
        throws CommandException
    {
        // Parse errors and an empty field both become a CommandException naming this field as its
        // source.
        final RepositoryUrl url;
        try
        {
            url = parseUrl();
        }
        catch ( SVNException e )
        {
            throw new CommandException( this, SvnErrorMessages.getMessage( e ) );
        }
        if ( url == null )
        {
            throw new CommandException( this, RepositoryStrings.getMissingUrlMessage() );
        }
        else
        {
            return url;
        }
    }

    private RepositoryUrl parseUrl()
        throws SVNException
    {
        // An empty field yields null instead of a parse error, so callers report the missing-URL
        // message.
        final String value = getValue();
        if ( value == null )
            return null;
        return RepositoryUrl.parse( value );
    }

    /**
     * Sets the URL.
     *
     * @param url the URL. If <code>null</code> is passed the field will be empty.
     */
    public void setUrl( final RepositoryUrl url )
    {
        setText( url != null ? url.toUrlString() : null );
    }

    /**
     * Both parse errors and a missing value end up as null. Null means no usable URL.
     */
    public RepositoryUrl getUrlOrNull()
    {
        try
        {
            return getUrl();
        }
        catch ( CommandException e )
        {
            return null;
        }
    }

    /**
     * Same checks as getUrl, but reported as a ValidationException without a field reference.
     */
    public void validateUrl()
        throws ValidationException
    {
        RepositoryUrl url;
        try
        {
            url = parseUrl();
        }
        catch ( SVNException e )
        {
            throw new ValidationException( SvnErrorMessages.getMessage( e ) );
        }
        if ( url == null )
        {
            throw new ValidationException( RepositoryStrings.getMissingUrlMessage() );
        }
    }
}
