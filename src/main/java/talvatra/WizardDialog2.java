/*
 * Modal wizard dialog that shows its pages one at a time in a card container. A page list sits on
 * one side, a header shows title, description, hint and status text, and a ButtonBar holds Back,
 * Next, Finish and Help tasks. Pages register themselves while being constructed, and
 * createComponent builds the layout and activates the first page. A task routes to the current
 * page's next or cancel, which call back into goNextPage, goPreviousPage or finish. Every switch
 * runs through activatePage, which calls the page hooks in a fixed order and recomputes which
 * buttons are usable.
 */
package talvatra;

import java.awt.Container;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class WizardDialog2 extends Dialog
{
    @NotNull private final PageList pageList;
    @NotNull
    private final DialogHeader header;
    @NotNull
    private final ButtonBar buttons;
    @Nullable
    private ContainerBuilder cards;

    /**
     * @param owner the owner
     */
    protected WizardDialog2(@NotNull ParentWindow owner)
    {
        this(null, owner);
    }

    protected WizardDialog2(Icon icon, @NotNull ParentWindow owner)
    {
        // The wizard has its own finish button, so the dialog adds only Cancel.
        super(Dialog.CANCEL_BUTTON | Dialog.MODAL | Dialog.RESIZABLE, owner);

        pageList = new PageList();
        header = new DialogHeader(null, null, icon);

        // The finish slot holds a CancelAction, so Finish runs the current page's cancel, which by
        // default calls finish.
        Task back = new PreviousAction(this);
        back.setLabel(Labels.back());
        Task next = new NextAction(this);
        next.setLabel(Labels.next());
        Task finish = new CancelAction(this);
        finish.setLabel(Labels.finish());

        HelpAction help = new HelpAction(getParentWindow(), new HelpConfiguration());
        help.setLabel(Labels.help());

        buttons = new ButtonBar(back, next, finish, help);
    }

    protected abstract void initPages();

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container owner)
    {
        // Pages are created first so that pageList holds them before the card container and page
        // list panel are built.
        initPages();

        JComponent panel = ComponentFactory.createPanel(owner);
        cards = new ContainerBuilder(panel);
        pageList.setCardContainer(cards);

        // create all components
        JComponent buttonPanel = buttons.createPanel(panel);
        JComponent treePanel = createTreePanel(panel);
        JComponent headerPanel = header.createPanel(panel);

        // Activation runs after the button panel is built so the button fields exist; the root
        // pane default is set later by focusPage in onOpen.
        activatePage(pageList.getFirstPage());

        GridLayoutBuilder grid = new GridLayoutBuilder(panel);
        grid.addColumn();
        grid.addGapColumn();
        grid.addFillColumn();

        grid.addColumn(Theme.getInstance().getDialogInsets().right);
        grid.addRow(Theme.getInstance().getDialogInsets().top);
        grid.addRow();

        grid.addRow(6);
        grid.addFillRow();

        grid.addRow(Theme.getInstance().getButtonGap());
        grid.addRow();

        grid.addRow(Theme.getInstance().getDialogInsets().bottom);

        // layout with grid
        grid.add(treePanel, 0, 0, 4, 1);
        grid.add(headerPanel, 0, 1, 2, 3);
        grid.add(cards, 3, 2);
        grid.add(buttonPanel, 5, 2);
        return panel;
    }

    public void showHelp()
    {
        ButtonBar buttons = this.buttons;
        Task help = buttons.getHelpAction();
        help.run();
    }

    @Override
    protected void onOpen()
    {
        super.onOpen();

        // On open, every page gets onEnter in list order before focus moves to the current page;
        // ValidatedStep installs its validator here.
        for (WizardPage page = pageList.getFirstPage(); page != null; page = pageList.getNextPage(page))
            page.onEnter();

        focusPage(pageList.getCurrentPage(), buttons.getDefaultButton());
    }

    @Override
    protected void close(int value)
    {
        // Pages receive onExit only after the base close has run.
        super.close(value);

        for (WizardPage page = pageList.getFirstPage(); page != null; page = pageList.getNextPage(page))
            page.onExit();
    }

    protected abstract void onDisposeStep();

    @NotNull
    public final ButtonBar getButtons()
    {
        return buttons;
    }

    @NotNull
    public final WizardPage getCurrentPage()
    {
        WizardPage current = pageList.getCurrentPage();
        return current;
    }

    public final WizardPage getNextPage()
    {
        return pageList.getNextPage(pageList.getCurrentPage());
    }

    public final WizardPage getPreviousPage()
    {
        return pageList.getPreviousPage(pageList.getCurrentPage());
    }

    public void setHeaderText(@Nullable String text)
    {
        header.setHintText(text);
    }

    /**
     * Whether the page takes part in the wizard (addPage may leave it out). StepValidator uses
     * this to propagate messages only from pages that are shown.
     */
    public final boolean containsPage(WizardPage page)
    {
        return pageList.isIncluded(page);
    }

    /**
     * Includes or excludes a page, then refreshes the Back and last-page state for the current
     * page.
     */
    public void addPage(@NotNull WizardPage page, boolean imported)
    {
        pageList.setIncluded(page, imported);

        updateButtons(pageList.getCurrentPage());
    }

    public final void showPageWithButtons(WizardPage page)
    {
        activatePage(page);
        focusPage(page, buttons.getDefaultButton());
    }

    public final void setHeader(@NotNull JComponent component, String title, String desc)
    {
        cards.show(component);
        header.setTitle(title);
        header.setDescription(desc);
    }

    public final void finish()
    {
        onDisposeStep();
        close(OK);
    }

    public final void goNextPage()
    {
        Initializer.assertEventThread();

        showPageWithButtons(getNextPage());
    }

    public final void showCurrentPage()
    {
        showPageWithButtons(pageList.getCurrentPage());
    }

    public void goPreviousPage()
    {
        showPageWithButtons(getPreviousPage());
    }

    /**
     * Lets the page decide; WizardPage.next by default calls goNextPage.
     */
    void goNext()
    {
        getCurrentPage().next();
    }

    void cancelFromPage()
    {
        getCurrentPage().cancel();
    }

    @NotNull
    public JComponent getPageComponent(@NotNull WizardPage page)
    {
        JComponent component = pageList.getComponent(page);
        return component;
    }

    /**
     * Order matters. The old page is dismissed first. The new page gets onShow, which by default
     * clears status and hint text and re-enables the buttons. Its card and header are shown and it
     * becomes current. onHide then runs, where ValidatedStep revalidates. The buttons are
     * refreshed last so they see the new current page.
     */
    protected void activatePage(@NotNull WizardPage page)
    {
        pageList.getCurrentPage().onDismiss();
        page.onShow();
        setHeader(getPageComponent(page), page.getTitle(), page.getDescription());

        pageList.setCurrentPage(page);

        page.onHide();

        updateButtons(page);
    }

    /**
     * Registers the page in pageList; WizardPage's constructor calls this for every page it
     * creates.
     */
    final void removePage(@NotNull WizardPage page)
    {
        pageList.register(page);
    }

    /**
     * The flag becomes ButtonBar's enabled state, which gates the availability of Next and Finish.
     */
    void setStatusText(String text, boolean finishPossible)
    {
        header.setStatusText(text);
        buttons.setEnabled(finishPossible);
    }

    @NotNull
    final JComponent renderComponent(@NotNull ComponentRenderer renderer)
    {
        JComponent component = (JComponent)renderer.render(cards);
        return component;
    }

    /**
     * Example with pages A, B, C: on A, Back is disallowed and lastPage is false, so Next can be
     * available. On C, Back is allowed and lastPage is true, so Finish replaces Next.
     */
    private void updateButtons(@NotNull WizardPage current)
    {
        // Back is allowed only when a previous page exists. setLastPage receives true when no next
        // page exists.
        buttons.setBackAllowed(pageList.getPreviousPage(current) != null);
        buttons.setLastPage(pageList.getNextPage(pageList.getCurrentPage()) == null);
    }

    /**
     * Focus falls back from the page's own default focus to the first focusable component in its
     * card, then to the default button; nothing is requested if all are null.
     */
    private void focusPage(@NotNull WizardPage current, JButton defaultButton)
    {
        if (defaultButton != null)
            defaultButton.getRootPane().setDefaultButton(defaultButton);

        JComponent focus = current.getDefaultFocus();
        if (focus == null)
            focus = ComponentSizing.findFocusableComponent(getPageComponent(current));
        if (focus == null)
            focus = defaultButton;

        if (focus != null)
            focus.requestFocusInWindow();
    }

    private JComponent createTreePanel(Container owner)
    {
        JComponent container = ComponentFactory.createPanel(owner);
        container.setOpaque(true);

        container.setBackground(UIManager.getColor(Platform.isWindows() ? "Tree.background" : "window"));
        container.setBorder(new SideLineBorder(UIManager.getColor("control"), false, false, true, true));
        GridLayoutBuilder grid = new GridLayoutBuilder(container);

        grid.addColumn(Theme.getInstance().getDialogInsets().left);
        grid.addColumn();
        grid.addGapColumn();

        grid.addRow(Theme.getInstance().getDialogInsets().top);
        grid.addRow();

        grid.addGapRow();

        // The page list panel reads pageList, which initPages has filled before this panel is
        // created.
        grid.add(new PageListPanel(pageList, container), 1, 1);

        return container;
    }
}
