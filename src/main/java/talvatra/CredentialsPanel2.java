/*
 * Builds and drives a login form with a user name field, a password field, a save option and, when
 * allowSavingCredentials is set, a two-way box labelled Anonymous and User Name and Password.
 * createComponent() must run before any other method that touches the fields, because it creates
 * them. Credentials count only while the panel is enabled and, if the box exists, the box is
 * checked; getUserName() and requestCredentials() both apply this test. setCredentials() fills the
 * form from a callback and requestCredentials() writes back into one.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

public final class CredentialsPanel2
    implements FormElement
{

    /**
     * Used only as the title of the box created in createComponent().
     */
    private final String title;
    private final boolean allowSavingCredentials;
    private final ParentWindow connection;
    /**
     * Null when saving credentials is not allowed; every use is guarded for that case.
     */
    private CheckBoxField2 savePasswordBox;
    private TextField userNameField;
    private PasswordField passwordField;
    private CheckBoxField optionsField;
    /**
     * Panel-wide switch; false makes the panel report no user name and no password.
     */
    private boolean enabled;

    public CredentialsPanel2( final String title, final boolean allowSavingCredentials,
                              final ParentWindow connection )
    {
        // Set before the null check, so the field is initialized even if construction fails.
        enabled = true;
        if(connection == null)
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        this.title = title;
        this.allowSavingCredentials = allowSavingCredentials;
        this.connection = connection;
    }

    public void validate( final ChangeSource changeSource )
        throws ValidationException
    {
        if(changeSource == null)
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        // Only the user name field is checked; other sources pass without error.
        if ( changeSource == userNameField )
        {
            final String userName = getUserName();
            // Null means anonymous or disabled and is accepted; only an empty string fails.
            if ( userName != null && userName.length() == 0 )
            {
                throw new ValidationException( "Please enter the user name." );
            }
        }
    }

    /**
     * Returns the currently specified user name. If anonymous login is selected this method will always return <code>null</code>.
     *
     * @return the currently specified user name.
     */
    public String getUserName()
    {
        // With the box absent, only the enabled flag decides whether the typed name is returned.
        return enabled && ( savePasswordBox == null || savePasswordBox.isChecked() ) ? userNameField
                .requireValue() : null;
    }

    public String requireUserName()
        throws CommandException
    {
        final String userName = getUserName();
        // A null name (anonymous) passes through as null; only an empty entry is rejected.
        if ( "".equals( userName ) )
        {
            throw new CommandException( userNameField, "Please enter a valid user name." );
        }
        else
        {
            return userName;
        }
    }

    public void setEnabled( final boolean enabled )
    {
        this.enabled = enabled;
        // The text fields follow the box through the enablement binding made in createComponent().
        if ( savePasswordBox != null )
            savePasswordBox.setEnabled( enabled );
    }

    public ChangeSource getPasswordField()
    {
        return passwordField;
    }

    public JComponent createComponent( final GridConstraints constraints,
                                       final Container parent )
    {
        final JComponent jComponent = ComponentFactory.createPanel( parent );
        // The box is created only when saving credentials is allowed.
        savePasswordBox = allowSavingCredentials
                ? CheckBoxField2.create( title, RepositoryStrings.getAnonymousLabel(), RepositoryStrings.getUserNameAndPasswordLabel(), false, jComponent )
                : (CheckBoxField2)null;
        userNameField = TextField.createLeft( RepositoryStrings.getUserNameLabel(), jComponent );
        passwordField = new PasswordField( RepositoryStrings.getPasswordLabel(), jComponent );
        optionsField = new CheckBoxField( RepositoryProfileTexts.getSavePasswordLabel(), jComponent );
        userNameField.setColumns2( 12 );
        passwordField.setColumns( 12 );
        // Ties the enabled state of all three fields to the box being true.
        if ( savePasswordBox != null )
            EnablementBinding.bind( savePasswordBox, Boolean.TRUE, EnablementBinding
                    .enabledTarget( userNameField ), EnablementBinding.enabledTarget( passwordField ),
                    EnablementBinding
                            .enabledTarget( optionsField ) );
        // Without the box the grid has three content rows at 0, 2 and 4 with gap rows between; the
        // label column is 0 and the field column 2.
        if ( savePasswordBox == null )
        {
            final GridLayoutBuilder gridLayoutBuilder = new GridLayoutBuilder( jComponent );
            gridLayoutBuilder.addColumn();
            gridLayoutBuilder.addGapColumn();
            gridLayoutBuilder.addFillColumn();
            gridLayoutBuilder.addRow();
            gridLayoutBuilder.addGapRow();
            gridLayoutBuilder.addRow();
            gridLayoutBuilder.addGapRow();
            gridLayoutBuilder.addRow();
            gridLayoutBuilder.add( userNameField.getLabel(), 0, 0 );
            gridLayoutBuilder.add( userNameField.getComponent(), 0, 2, true, false, true, false );
            gridLayoutBuilder.add( passwordField.getLabel(), 2, 0 );
            gridLayoutBuilder.add( passwordField.getComponent(), 2, 2, true, false, true, false );
            gridLayoutBuilder.add( optionsField.getComponent(), 4, 2, true, true, true, false );
        }
        else
        {
            // With the box, the box takes row 0 and the fields shift down to rows 2, 4 and 6.
            final GridLayoutBuilder gridLayoutBuilder1 = new GridLayoutBuilder( jComponent );
            gridLayoutBuilder1.addColumn();
            gridLayoutBuilder1.addGapColumn();
            gridLayoutBuilder1.addFillColumn();
            gridLayoutBuilder1.addRow();
            gridLayoutBuilder1.addGapRow();
            gridLayoutBuilder1.addRow();
            gridLayoutBuilder1.addGapRow();
            gridLayoutBuilder1.addRow();
            gridLayoutBuilder1.addGapRow();
            gridLayoutBuilder1.addRow();
            gridLayoutBuilder1.add( savePasswordBox.getComponent(), 0, 0, 1, 3 );
            gridLayoutBuilder1.add( userNameField.getLabel(), 2, 0 );
            gridLayoutBuilder1.add( userNameField.getComponent(), 2, 2, true, false, true, false );
            gridLayoutBuilder1.add( passwordField.getLabel(), 4, 0 );
            gridLayoutBuilder1.add( passwordField.getComponent(), 4, 2, true, false, true, false );
            gridLayoutBuilder1.add( optionsField.getComponent(), 6, 2, true, true, true, false );
        }
        return jComponent;
    }

    public void accept( final ComponentBatch componentBatch )
    {
        if ( savePasswordBox != null )
            savePasswordBox.addComponents( componentBatch );
        userNameField.addComponents( componentBatch );
        passwordField.addComponents( componentBatch );
        optionsField.addComponents( componentBatch );
    }

    public void registerListeners( final ChangeRegistry changeRegistry )
    {
        // The box is registered too, so toggling it triggers validation of this panel.
        changeRegistry.registerElement( userNameField, this );
        if ( savePasswordBox != null )
            changeRegistry.registerElement( savePasswordBox, this );
    }

    /**
     * Passes the credentials entered in this panel to the callback.
     * @param callback the credentials callback. Must not be <code>null</code>.
     */
    public void requestCredentials( final CredentialsCallback callback )
    {
        // Same condition as getUserName(), so name and password are either both given or both
        // withheld.
        if ( enabled && ( savePasswordBox == null || savePasswordBox.isChecked() ))
        {
            callback.store( FieldUtils.readText( passwordField ), optionsField.isSelected(),
                    new CredentialsRequest( connection ) );
        }
        else
        {
            // Anonymous or disabled: no password and no save request are stored.
            callback.store( null, false, new CredentialsRequest( connection ) );
        }
    }

    /**
     * Fills this panel with the user name and the credentials of the callback.
     * @param userName the user name.
     * @param callback the credentials callback.
     */
    public void setCredentials( final String userName, final CredentialsCallback callback )
    {
        // A null name with the box present means anonymous: the box is cleared and every field
        // emptied.
        if ( userName == null && savePasswordBox != null )
        {
            savePasswordBox.setFlag( false );
            userNameField.setText( (String)null );
            passwordField.setText( (String)null );
            optionsField.setSelected( false );
        }
        else
        {
            if ( savePasswordBox != null )
                savePasswordBox.setFlag( true );
            userNameField.setText( userName );
            // Password text is taken from the callback for this connection instead of being set
            // directly.
            FieldUtils.bind( passwordField, callback, new CredentialsRequest( connection ) );
            optionsField.setSelected( callback.isSavePassword() );
        }

    }

    public void focusEmptyField()
    {
        // Focus goes to the name field while it is empty, otherwise to the password field.
        if ( userNameField.getValue() == null )
            userNameField.requestFocus();
        else
            passwordField.requestFocus();
    }
}
