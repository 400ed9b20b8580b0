/*
 * Builds the commit message editor, which is a labelled text area next to a History popup button.
 * load rebuilds the popup from two lists: the message sources each registered factory makes for
 * the current entry path, and the recent messages from the history source. It then gives the area
 * a fresh document with editor actions and completion and sets the normalized text. Sources made
 * by one load are disposed at the next load or reset. Text read from or inserted into the area has
 * the platform line separator replaced by a newline.
 */
package talvatra;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MessageHistoryPanel
{
  /**
   * Read once from the system property. On a platform whose separator is \r\n, normalize maps that
   * pair to \n.
   */
  private static final String LINE_SEPARATOR = System.getProperty( "line.separator" );

  @NotNull
  public static MessageHistoryPanel create(
      final Set entryPaths, final HistorySourceProvider historysourceprovider,
      final RepositoryCache repositorycache, final EditorEnvironment environment, final ParentWindow parentwindow,
      final JComponent jcomponent )
  {
    // The panel sees one entry path derived from the whole set, while the history key is built
    // from the name of each path in the set.
    EntryPathSource contextpath = new FixedEntryPathSource( EntryPath.fromSet( entryPaths ) );
    final ChangeSetNames historykey = new ChangeSetNames( entryPaths );
    return new MessageHistoryPanel( ChangeSetStrings.getMessageLabel(),
                                    historysourceprovider, environment, parentwindow, historykey, contextpath,
                                    repositorycache, jcomponent );
  }

  @NotNull
  public static MessageTextArea createArea( final String s, @NotNull final EditorEnvironment environment,
                                            @NotNull final ParentWindow parentwindow, final Container container )
  {
    MessageTextArea messagetextarea = new MessageTextArea( s, container );
    JEditorPane jeditorpane = ( JEditorPane ) messagetextarea.getTextComponent();
    // The pane gets a fresh default document from its own editor kit before the EditorContext is
    // built around it and actions and completion are installed.
    jeditorpane.setDocument( jeditorpane.getEditorKit().createDefaultDocument() );
    EditorContext pdcontext = new EditorContext( environment, jeditorpane, parentwindow );
    EditorActions.install( pdcontext );
    EditorCompletion.install( environment, pdcontext, parentwindow );
    return messagetextarea;
  }

  public static MessageHistoryPanel create( final String label, final HistorySourceProvider source,
                                             @Nullable final EditorEnvironment environment, final ParentWindow parent,
                                             final HistoryKeys key, final EntryPathSource context,
                                             final RepositoryCache cache, final JComponent parentComponent )
  {
    return new MessageHistoryPanel( label, source, environment, parent,
        key, context, cache, parentComponent );
  }

  final MessageTextArea textArea;
  private final PopupButton historyButton;

  /**
   * Holds the message sources built by load. clearEntries disposes each one and empties the list
   * before the next load fills it again.
   */
  private final List entries = new ArrayList();
  final HistorySourceProvider sourceProvider;
  private final EntryPathSource entryPath;
  private final RepositoryCache repositoryCache;
  private final Container parentContainer;

  @Nullable private final EditorEnvironment context;
  final ParentWindow parentWindow;


  public String getMessage()
  {
    // A null value passes through as null, while any other text has platform line separators
    // turned into \n.
    String message = textArea.getValue();
    if ( message != null )
    {
      message = normalize( message );
    }
    return message;
  }

  public void setEnabled( final boolean flag )
  {
    textArea.setEnabled( flag );
    historyButton.setEnabled( flag );
  }

  public JComponent getComponent()
  {
    return textArea.getTextComponent();
  }


  public void load( final String text, @Nullable final WorkingCopyProperties filter )
  {
    // This source is kept for its recent messages, while the factory list in the loop comes from a
    // second getSource call.
    HistorySource historysource = sourceProvider.getSource();
    // Disposes the previous load's sources first so that they do not remain in the new menu.
    clearEntries();

    for ( Iterator iterator = sourceProvider.getSource().getFactoryList().getFactories().iterator(); iterator.hasNext(); )
    {
      MessageSourceFactory messagesourcefactory = ( MessageSourceFactory ) iterator.next();
      EntryPath path = entryPath.getEntryPath();
      // When there is no entry path, no factory is asked, and the menu holds only the recent
      // messages and the fixed items.
      if ( path == null )
      {
        continue;
      }
      MessageSource messagesource = messagesourcefactory.create( path,
                                     repositoryCache, filter, parentWindow );
      // Factories may return null, as NullMessageSource.create always does, and such results add
      // no menu item.
      if ( messagesource != null )
      {
        entries.add( messagesource );
      }
    }

    historyButton.setPopupMenu( buildMenu( historysource.getEntries(), entries ) );

    JEditorPane jeditorpane = ( JEditorPane ) textArea.getTextComponent();
    // Each load swaps in a fresh document, which drops the old text before actions and completion
    // are installed again.
    jeditorpane.setDocument( jeditorpane.getEditorKit().createDefaultDocument() );

    // context can be null through the second create overload. In that case the area gets plain
    // editing with no actions or completion.
    if ( context != null )
    {
      EditorContext pdcontext = new EditorContext( context, jeditorpane,
                                                                    parentWindow );
      EditorActions.install( pdcontext );
      EditorCompletion.install( context, pdcontext, parentWindow );
    }

    // normalize turns null into an empty string, so load(null, filter) leaves the area empty.
    textArea.setText( normalize( text ) );
  }


  private MessageHistoryPanel( final String label, final HistorySourceProvider historysourceprovider,
                               @Nullable final EditorEnvironment context, final ParentWindow parentwindow,
                               final HistoryKeys historykey, final EntryPathSource pathSource,
                               final RepositoryCache repositorycache, final Container parentcontainer)
  {
    sourceProvider = historysourceprovider;
    this.context = context;
    parentWindow = parentwindow;
    entryPath = pathSource;
    repositoryCache = repositorycache;
    parentContainer = parentcontainer;

    textArea = new MessageTextArea( label, parentcontainer );

    historyButton = new PopupButton( "History" );

    HistoryKeyBinding.bind(
        textArea.getTextComponent(), historykey );

  }

  public void addComponents( final ComponentBatch componentbatch )
  {
    textArea.addTo( componentbatch );
    Trace.mark( "historyButton" );
  }

  public void addListener( final ChangeListener3 changelistener )
  {
    // Clearing first leaves exactly one listener, so repeated calls replace the listener rather
    // than add to it.
    textArea.clearListeners();
    textArea.addChangeListener( changelistener );
  }

  public void layoutDefault()
  {
    GridLayoutBuilder grideditor = new GridLayoutBuilder( parentContainer );
    grideditor.addFillRow();
    grideditor.addGapRow();
    grideditor.addRow();
    grideditor.addColumn();
    grideditor.addGapColumn();
    grideditor.addFillColumn();

    grideditor.add( textArea.getLabel(), 0, 0, 1, 1, false, true, true, false );
    grideditor.add( historyButton.createComponent( parentContainer ), 2, 0 );

    grideditor.add( textArea.getComponent(), 0, 2, 3, 1 );
  }

  public void layout( @NotNull final JComponent jcomponent )
  {
    // The first grid index is the row. The five rows (fill, gap, row, gap, row) put the label, the
    // extra component and the history button in rows 0, 2 and 4 of the first column. The area
    // spans all five rows in the fill column, which is why its span is 5 here and 3 in
    // layoutDefault.
    GridLayoutBuilder grideditor = new GridLayoutBuilder( parentContainer );
    grideditor.addFillRow();
    grideditor.addGapRow();
    grideditor.addRow();
    grideditor.addGapRow();
    grideditor.addRow();
    grideditor.addColumn();
    grideditor.addGapColumn();
    grideditor.addFillColumn();

    grideditor.add( textArea.getLabel(), 0, 0, 1, 1, false, true, true, false );
    grideditor.add( jcomponent, 2, 0 );
    grideditor.add( historyButton.createComponent( parentContainer ), 4, 0 );

    grideditor.add( textArea.getComponent(), 0, 2, 5, 1 );
  }

  public void requestFocus()
  {
    textArea.requestFocus();
  }

  public void refreshHistory()
  {
    // Re-reads the recent messages and rebuilds the menu with the existing sources. Unlike load,
    // it creates no new sources and leaves the text as it is.
    HistorySource historysource = sourceProvider.getSource();
    historysource.refresh();
    historyButton.setPopupMenu( buildMenu( historysource.getEntries(), entries ) );
  }

  public void reset()
  {
    clearEntries();
  }

  private void clearEntries()
  {
    // Each source is disposed before the list is emptied, so every source made by load is released
    // exactly once.
    for ( Iterator iterator = entries.iterator(); iterator.hasNext(); ( ( MessageSource ) iterator.next() ).dispose() )
    {
    }
    entries.clear();
  }

  private JPopupMenu buildMenu( final List recentMessages, final List messageSources )
  {
    PopupMenuBuilder popupmenubuilder =
        new PopupMenuBuilder( "popup", false );

    // Message sources come first, then a separator, then the recent messages with blank ones
    // skipped. For ["", "  "] the menu shows no message items and no placeholder, because the
    // placeholder appears only when the list is empty.
    for ( Iterator iterator = messageSources.iterator(); iterator.hasNext(); popupmenubuilder.add(
        new HistoryMenuItem2( ( MessageSource ) iterator.next(), textArea ) ) )
    {
    }
    popupmenubuilder.addSeparator();

    if ( recentMessages.size() > 0 )
    {
      for ( Iterator it = recentMessages.iterator(); it.hasNext(); )
      {
        String message = ( String ) it.next();
        if ( !TextUtil.isBlank( message ) )
        {
          popupmenubuilder.add( new RecentMessageMenuItem( message, textArea ) );
        }
      }
    }
    else
    {
      popupmenubuilder.addLabel( "< No previous messages >" );
    }
    popupmenubuilder.addSeparator();
    // Passes true whenever the recent list is non-empty, even if every entry in it is blank.
    popupmenubuilder.add( new MessageHistoryAction( this, recentMessages.size() > 0 ) );

    return ( JPopupMenu ) popupmenubuilder.getMenu().getPopupMenu();
  }

  private static String normalize( final String s )
  {
    if ( s == null )
    {
      return "";
    }
    else
    {
      // For example, with separator \r\n the text "a\r\nb" becomes "a\nb", while a lone \r stays
      // as it is.
      return s.replace( LINE_SEPARATOR, "\n" );
    }
  }

  static void insertText( final String text, final TextComponentBase area )
  {
    String s = normalize( text );
    JTextComponent jtextcomponent = area.getTextComponent();
    // The inserted text replaces the selection and ends up selected. With a selection starting at
    // 5 and the text "fix", characters 5 to 8 are selected afterwards.
    int i = jtextcomponent.getSelectionStart();
    jtextcomponent.replaceSelection( s );
    jtextcomponent.select( i, i + s.length() );
    area.requestFocus();
  }
}
