package talvatra;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;

/**
 * Base class for implementing the logic behind linking components to change sources. Reacts on source state changes and component
 * property changes.
 */
public abstract class EnablementBinding implements PropertyChangeListener, ChangeListener3{

  /**
   * Creates an effect linking a change source to the enabling state.
   *
   * @param changeSource the change source
   * @return the effect
   */
  public static Effect enabledTarget(final ChangeSource changeSource) {
    // Shorthand for target with the flag set to true.
    return target(changeSource, true);
  }

  /**
   * Creates an effect linking a change source to the enabling state.
   *
   * @param changeSource the change source
   * @param enabled      flag passed on to the effect
   * @return the effect
   */
  public static Effect target(ChangeSource changeSource, boolean enabled) {
    // The last argument is the inversion flag. invertedTarget passes true here.
    return new TargetEffect(changeSource, enabled, false);
  }

  /**
   * Creates an inverted effect linking a change source to the enabling state.
   *
   * @param changeSource the change source
   * @return the effect
   */
  public static Effect disabledTarget(final ChangeSource changeSource) {
    return invertedTarget(changeSource, true);
  }

  /**
   * Creates an inverted effect linking a change source to the enabling state.
   *
   * @param changeSource the change source
   * @param enabled      flag passed on to the effect
   * @return the effect
   */
  public static Effect invertedTarget(final ChangeSource changeSource, boolean enabled) {
    return new TargetEffect(changeSource, enabled, true);
  }

  /**
   * Creates an effect for a plain component.
   *
   * @param component the component
   * @return the effect
   */
  public static Effect componentTarget(JComponent component) {
    return new ComponentEffect(component);
  }

  /**
   * The field's component is the only watched component. The constructor has already evaluated the
   * condition once before the binding is handed to the field.
   */
  public static EnablementBinding bindAdapter(CheckBoxField checkBoxField, Effect... effects) {
    AdapterBinding binding = new AdapterBinding(Collections.singletonList(checkBoxField.getComponent()), effects, checkBoxField);
    checkBoxField.addChangeListener(binding);
    return binding;
  }

  public static EnablementBinding bindOne(RadioButton button, Effect... effects) {
    return bindAll(Collections.singletonList(button), effects);
  }

  /**
   * Every choice's component is watched for property changes, and each choice gets the same
   * binding. An empty list gives a binding with no watched components, so no component is active
   * until addComponent is called.
   */
  public static EnablementBinding bindAll(List<RadioButton> choices, Effect... effects) {
    List<JComponent> visibilityTargets = new ArrayList<JComponent>();
    for (RadioButton choice : choices) {
      visibilityTargets.add(choice.getComponent());
    }
    ListBinding binding = new ListBinding(visibilityTargets, effects, choices);
    for (RadioButton choice : choices) {
      choice.addChangeListener(binding);
    }
    return binding;
  }

  /**
   * The condition holds while the two-way choice is enabled and its flag has the given value.
   */
  public static EnablementBinding bind(final CheckBoxField2 choice, final Boolean value, Effect... effects) {
    FlagBinding binding = new FlagBinding(Collections.singletonList(choice.getComponent()), effects, choice, value);
    choice.addChangeListener(binding);
    return binding;
  }

  /**
   * Watches the option component of every value in the group, and the group then takes its value
   * from the binding.
   */
  public static EnablementBinding bindModel(RadioGroup radioGroup, Object parameter, Effect... effects) {
    List<JComponent> visibilityTargets = new ArrayList<JComponent>();
    for (Object value : radioGroup.getValues()) {
      visibilityTargets.add(radioGroup.getOptionComponent(value));
    }
    ModelBinding binding = new ModelBinding(visibilityTargets, effects, radioGroup, parameter);
    radioGroup.addChangeListener(binding);
    return binding;
  }

  /**
   * Sets the new enabled state for a component, trying to keep the input focus in an enabled component.
   */
  public static void applyEnabled(@NotNull JComponent component, boolean isEnabled, @NotNull List focusCandidates) {
    // Returns early when the state already matches, so no focus transfer is scheduled.
    if (component.isEnabled() == isEnabled) {
      return;
    }
    // The focus owner is not disabled here. It is handed to FocusRunnable on the event dispatch
    // thread together with the candidates. With no candidates, it is disabled at once.
    if (!isEnabled && component.isFocusOwner() && !focusCandidates.isEmpty()) {
      SwingUtilities.invokeLater(new FocusRunnable(focusCandidates, component));
    } else {
      component.setEnabled(isEnabled);
    }
  }

  /**
   * Same as {@link EnablementBinding#applyEnabled(javax.swing.JComponent,boolean,java.util.List)} but for a change source, optionally
   * also setting the visibility to the same state.
   */
  public static void applyState(@NotNull ChangeSource changeSource, boolean isEnabled, boolean changeVisibility, @NotNull List focusCandidates) {
    if (changeSource.isEnabled() == isEnabled) {
      return;
    }
    // Counts as focused when the focus owner is the component or lies inside it.
    if (!isEnabled && hasFocus(changeSource) && !focusCandidates.isEmpty()) {
      SwingUtilities.invokeLater(new TargetRunnable(focusCandidates, changeSource, changeVisibility));
    } else {
      setState(changeSource, isEnabled, changeVisibility);
    }
  }

  private static EnablementBinding current;

  private static final class FlagBinding extends EnablementBinding {
    private final CheckBoxField2 choice;
    private final Boolean value;

    FlagBinding(List components, Effect[] effects, CheckBoxField2 choice, Boolean value) {
      // assigned first, the super constructor already evaluates the condition
      this.choice = choice;
      this.value = value;
      super(components, effects);
    }

    @Override
    protected boolean isConditionMet() {
      return choice.isEnabled() && value.booleanValue() == choice.isChecked();
    }
  }

  private final List /* <JComponent> */ components;
  private final List /* <Effect> */ effects;
  private List /* <JComponent> */ extraComponents;

  /**
   * Subclass state read by isConditionMet must be set before this constructor runs, because update
   * is called here.
   */
  EnablementBinding(List components, Effect... effects) {
    if (components == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    this.components = components;
    // Fixed-size view of the varargs array, so effects cannot be added later.
    this.effects = Arrays.asList(effects);
    update(false);

    // Listeners are attached after the first update, so the initial evaluation does not come from
    // a property event.
    for (JComponent component : (List<JComponent>) components) {
      component.addPropertyChangeListener(this);
    }
  }

  /**
   * The argument is only null-checked. Every refresh re-evaluates the whole binding.
   */
  public final void valueChanged(ChangeSource target) {
    if (target == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    update(true);
  }

  /**
   * Any property change on any watched component re-evaluates the binding, for example toggling
   * enabled or visible.
   */
  public final void propertyChange(PropertyChangeEvent evt) {
    update(false);
  }

  public void update(boolean refreshing) {
    if (isCurrent()) {
      System.out.print("");
    }

    // The condition is evaluated once and passed to every effect, in list order.
    boolean isConditionMet = isConditionMet();
    List activeComponents = activeComponents();
    for (Iterator iterator = effects.iterator(); iterator.hasNext();) {
      Effect effect = (Effect) iterator.next();
      effect.apply(isConditionMet, activeComponents);
    }

    // The remaining steps run only when refreshing with the condition met and some watched
    // component visible.
    if (!isConditionMet || !refreshing) {
      return;
    }

    if (!anyVisible()) {
      return;
    }

    for (Iterator iterator = effects.iterator(); iterator.hasNext();) {
      Effect effect = (Effect) iterator.next();
      if (effect.isActive()) {
        return;
      }
    }
  }

  protected abstract boolean isConditionMet();

  /**
   * Adds the component of the given change source.
   *
   * @return this
   */
  public EnablementBinding addSource(ChangeSource changeSource) {
    if (changeSource == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    return addComponent(changeSource.getComponent());
  }

  /**
   * Adds another component which is affected by this binding.
   *
   * @return this
   */
  public EnablementBinding addComponent(final JComponent component) {
    if (component == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    // On the first call, a single base component is copied in so it stays active next to the added
    // ones. With several base components, only the added ones become active.
    if (extraComponents == null) {
      extraComponents = new ArrayList(2);
      if (components.size() == 1) {
        extraComponents.addAll(components);
      }
    }

    extraComponents.add(component);
    return this;
  }

  /**
   * Returns the extra list if there is one, otherwise the single component. Several components
   * with no extras give an empty list.
   */
  private List activeComponents() {
    if (extraComponents != null) return extraComponents;
    return 1 == components.size() ? components : Collections.emptyList();
  }

  /**
   * False for an empty component list.
   */
  private boolean anyVisible() {
    for (Iterator iterator = components.iterator(); iterator.hasNext();) {
      JComponent component = (JComponent) iterator.next();
      if (component.isVisible()) {
        return true;
      }
    }
    return false;
  }

  private boolean isCurrent() {
    return current == this;
  }

  /**
   * Does nothing when no candidate qualifies. The button is made focusable first, because
   * requestFocusInWindow fails on a non-focusable component.
   */
  static void focusFirst(List components) {
    if (components == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    JComponent available = findFocusable(components);
    if (available == null) {
      return;
    }
    available.setFocusable(true);
    available.requestFocusInWindow();
  }

  private static JComponent findFocusable(List components) {
    if (components == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    for (Iterator iterator = components.iterator(); iterator.hasNext();) {
      JComponent candidate = (JComponent) iterator.next();
      if (!candidate.isEnabled()) {
        continue;
      }
      // Only enabled, showing buttons with a DefaultButtonModel qualify. Anything else is skipped.
      if (!(candidate instanceof AbstractButton) || !candidate.isShowing()) {
        continue;
      }
      AbstractButton button = (AbstractButton) candidate;
      ButtonModel model = button.getModel();
      if (!(model instanceof DefaultButtonModel)) {
        continue;
      }
      // An ungrouped button is returned as is.
      ButtonGroup group = ((DefaultButtonModel) model).getGroup();
      if (group == null) {
        return button;
      }
      // A grouped candidate stands for its group. The first focusable member in group order is
      // returned, which may be another button. If no member is focusable, the search moves on.
      for (Enumeration enumeration = group.getElements(); enumeration.hasMoreElements();) {
        AbstractButton buddy = (AbstractButton) enumeration.nextElement();
        if (buddy.isFocusable()) {
          return buddy;
        }
      }
    }

    return null;
  }

  private static boolean hasFocus(ChangeSource changeSource) {
    JComponent component = changeSource.getComponent();
    // Walks up from the focus owner through its parents. When there is no focus owner, the result
    // is false.
    for (Component focusComponent = FocusManager.getCurrentManager().getFocusOwner();
         focusComponent != null;
         focusComponent = focusComponent.getParent()) {
      if (component == focusComponent) {
        return true;
      }
    }

    return false;
  }

  /**
   * Enabled is set first. Visibility follows the same flag only when changeVisibility is set.
   */
  static void setState(ChangeSource changeSource, boolean isEnabled, boolean changeVisibility) {
    changeSource.setEnabled(isEnabled);
    if (changeVisibility) {
      changeSource.setVisible(isEnabled);
    }
  }
}
