/*
 * Builds a composite search input: an outer panel holds innerField, a non-focusable text field
 * acting as frame, inside which a grid places a menu button, the editable textField with a
 * placeholder label in the same cell, and a clear button. Typing reaches fireChanged through
 * SearchDocumentListener, refreshing action availability and notifying the single ChangeListener;
 * focus changes, setText and setEnabled recompute the placeholder. Helper listeners and tasks use
 * the package-visible fields directly. Icons are painted once into static fields.
 */
package talvatra;

import java.awt.Container;
import java.awt.Insets;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jetbrains.annotations.NotNull;

/**
 * Search field with a menu button, a placeholder label and a clear button.
 */
public final class SearchField {
  /**
   * Built by the first instance and reused afterwards, so later fields get these icons regardless
   * of their own text height.
   */
  private static Icon searchIcon;
  private static Icon clearIcon;

  private final JComponent panel;
  final JTextField textField;
  /**
   * Non-focusable frame around the row; it holds the grid with the buttons and textField and is
   * where MenuAction2 installs popupMenu.
   */
  final JTextField innerField;
  private final JLabel placeholder;
  private final Task menuAction;
  private final Task clearAction;
  private final AbstractButton clearButton;
  private ChangeListener changeListener;
  boolean focused;
  private boolean enabled;
  /**
   * While null, MenuAction2 reports itself unavailable.
   */
  JPopupMenu popupMenu;

  public SearchField(@NotNull final String text, @NotNull Container parent) {
    enabled = true;

    panel = ComponentFactory.createPanel(parent);

    innerField = createTextField(panel);
    placeholder = ComponentFactory.createLabel(text, innerField);
    // Disabled so it is drawn in the disabled text color; transparent so the text field sharing
    // its cell shows through.
    placeholder.setEnabled(false);
    placeholder.setOpaque(false);
    placeholder.setBorder(ComponentSizing.EMPTY_BORDER);
    placeholder.setHorizontalAlignment(SwingConstants.LEADING);
    placeholder.setVerticalAlignment(SwingConstants.CENTER);

    textField = ComponentFactory.createTextField(innerField);
    textField.setColumns(10);
    // The empty border is set before the icons below read the preferred height, so the icon size
    // follows the bare text height.
    textField.setBorder(ComponentSizing.EMPTY_BORDER);
    textField.addFocusListener(new SearchFocusListener(this));
    textField.addFocusListener(TextSelection.createFocusListener());
    textField.getDocument().addDocumentListener(new SearchDocumentListener(this));

    ContextMenuInstaller.install(textField, new SearchContextMenuFactory(this), false);

    menuAction = new MenuAction2(this);
    menuAction.setIcon(createSearchIcon(textField.getPreferredSize().height));

    clearAction = new ClearTextAction(this);
    clearAction.setIcon(createClearIcon(textField.getPreferredSize().height));
    clearAction.setDescription(Labels.clear());
    clearButton = createButton(clearAction, innerField);

    GridConstraints column = new GridConstraints();
    GridLayoutBuilder layout = new GridLayoutBuilder(innerField);
    // Five columns: menu button at 0, textField and placeholder stacked at 2 as the fill column,
    // clear button at 4; columns 1 and 3 hold nothing and space them apart.
    layout.addColumn();
    layout.addColumn(5);
    layout.addFillColumn();
    layout.addColumn(5);
    layout.addColumn();
    layout.addRow();
    layout.add(createButton(menuAction, innerField), 0, 0, 1, 1, false, true, false, true);
    layout.add(textField, 0, 2, 1, 1, false, true, false, true);
    layout.add(placeholder, 0, 2, 1, 1, false, true, false, true);
    layout.add(clearButton, 0, 4, 1, 1, false, true, false, true);

    GridLayoutBuilder panelLayout = new GridLayoutBuilder(panel);
    panelLayout.addFillColumn();
    panelLayout.addRow();
    panelLayout.add(innerField, 0, 0, 1, 1, false, true, false, true);
    ComponentSizing.fixSize(panel);

    updateState();
    updateVisibility();
  }

  public JComponent getPanel() {
    return panel;
  }

  public JComponent getTextField() {
    return textField;
  }

  public void setPopupMenu(JPopupMenu popupMenu) {
    // Re-setting the same menu is a no-op; otherwise refresh follows because the availability of
    // MenuAction2 depends on this field.
    if (this.popupMenu == popupMenu) {
      return;
    }
    this.popupMenu = popupMenu;
    menuAction.refresh();
  }

  public String getText() {
    // Tokenizes on spaces and tabs and trims; updateState and updateVisibility take a null result
    // as an empty field.
    return StringUtils.trim(StringUtils.tokenize(textField.getText(), " \t", true, false));
  }

  public void setText(String text) {
    TextSelection.replaceText(text, textField);
    // The document listener runs updateState through fireChanged, but placeholder visibility is
    // only recomputed here.
    updateState();
    updateVisibility();
  }

  public void setColumns(int columns) {
    textField.setColumns(columns);
  }

  public void setEnabled(boolean isEnabled) {
    if (this.enabled == isEnabled) {
      return;
    }

    this.enabled = isEnabled;
    updateState();
    updateVisibility();
  }

  public void addKeyListener(KeyListener keyListener) {
    textField.addKeyListener(keyListener);
  }

  /**
   * Selects the text and moves the focus to the search field.
   */
  public void focus() {
    TextSelection.selectAll(textField);
    textField.requestFocusInWindow();
  }

  public void setChangeListener(ChangeListener changeListener) {
    // Only one listener is held; the assertion requires none to be set yet.
    Assert.isTrue(null == this.changeListener, "multiple change listener currently are not supported");
    this.changeListener = changeListener;
  }

  /**
   * Called for each insertion or removal in textField's document; availability is refreshed before
   * the listener sees the change.
   */
  final void fireChanged() {
    updateState();
    if (null != changeListener) {
      changeListener.stateChanged(new ChangeEvent(this));
    }
  }

  private Icon createSearchIcon(int height) {
    // Built once: Mac gets a fixed 16-by-16 painter, elsewhere the icon is height by height with
    // scale height/13, so a height of 26 gives scale 2.0.
    if (null == searchIcon) {
      IconBuilder result;
      if (Platform.isMac()) {
        result = new IconBuilder(16, 16);
        IconPainter iconPainter = new SearchIconPainter(this);
        result.add(iconPainter, 0, 0);
      } else {
        double scale = (double) height / 13;
        result = new IconBuilder(height, height);
        IconPainter iconPainter = new ScaledSearchIconPainter(this, scale);
        result.add(iconPainter, 0, 0);
      }

      searchIcon = renderIcon(result, "search");
    }

    return searchIcon;
  }

  private Icon createClearIcon(int height) {
    if (null == clearIcon) {
      IconBuilder result;
      if (Platform.isMac()) {
        result = new IconBuilder(16, 16);
        IconPainter iconPainter = new ClearIconPainter(this);
        result.add(iconPainter, 0, 0);
      } else {
        double scale = (double) height / 13;
        result = new IconBuilder(height, height);
        IconPainter iconPainter = new ScaledClearIconPainter(this, scale);
        result.add(iconPainter, 0, 0);
      }

      clearIcon = renderIcon(result, "clear");
    }

    return clearIcon;
  }

  private Icon renderIcon(IconBuilder result, String filename) {
    BufferedImage rawResultImage = result.toImage();

    // When this system property is true, both images are written into the working directory; write
    // errors are ignored and the icon is returned either way.
    if (Boolean.getBoolean("q.findObjectEditor.icons.save")) {
      try {
        File rawResultFile = new File(filename + "-raw.png");
        result.save(rawResultFile);
        File resultFile = new File(filename + ".png");
        ImageIO.write(rawResultImage, "png", resultFile);
      } catch (IOException e) {
        // Intentionally left empty
      }
    }

    BufferedImage resultImage = rawResultImage;

    return new ImageIcon(resultImage);
  }

  private void updateState() {
    innerField.setEnabled(enabled);
    textField.setEnabled(enabled);

    menuAction.setAvailable(enabled);
    // Clear is available only with text in an enabled field; on Mac the clear button also hides
    // while the text is empty, elsewhere it stays visible.
    boolean hasText = getText() != null;
    if (Platform.isMac()) {
      clearButton.setVisible(hasText);
    }
    clearAction.setAvailable(enabled && hasText);
  }

  final void updateVisibility() {
    // The placeholder shows only for an enabled, empty and unfocused field; disabling an empty
    // field hides it too.
    boolean visible = enabled && getText() == null;
    placeholder.setVisible(visible && !focused);
  }

  private static AbstractButton createButton(final Task action, final Container parent) {
    final AbstractButton button = new ToolbarButton(parent);

    ButtonIcons.applyIcon(action.getIcon(), button);
    LabelledComponent.bind(action, button);

    button.setOpaque(false);
    button.setBorder(ComponentSizing.EMPTY_BORDER);
    button.setMargin(new Insets(0, 0, 0, 0));
    button.setBorderPainted(true);
    button.setContentAreaFilled(false);
    button.setOpaque(false);
    if (Platform.isMac()) {
      button.putClientProperty("Quaqua.Button.style", "toolBar");
    }

    button.setAction(action);
    action.addPropertyChangeListener(new ActionEnabledListener(button, action));

    return button;
  }

  private static JTextField createTextField(Container parent) {
    JTextField result = new NaturalSizeTextField();
    ComponentFactory.addTo(result, parent);
    // Not focusable, so keyboard focus goes to the embedded textField; on Mac the search style is
    // applied and the bottom and right margins shrink by 1 and 3.
    result.setFocusable(false);
    if (Platform.isMac()) {
      result.putClientProperty("Quaqua.TextField.style", "search");
      Insets margin = result.getMargin();
      result.setMargin(new Insets(margin.top, margin.left, margin.bottom - 1, margin.right - 3));
    }
    return result;
  }
}
