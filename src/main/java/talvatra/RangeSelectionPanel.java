/*
 * Form section for choosing a revision range in one of several ways: a relative span in days,
 * weeks or months, an optional revision count, a date from a chooser, a revision picked through a
 * revision browser, or everything. buildPanel must run first because it creates every control.
 * applySettings then loads a RangeSettings and records limits taken from a revision entry, and
 * validate rechecks the input that changed. buildRange reads the selected radio, writes the chosen
 * mode back into the settings and returns a revision spec.
 */
package talvatra;

import java.awt.Container;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RangeSelectionPanel implements ChangeListener3, FormElement {
  /**
   * The multiplier is in days, so a month counts as 30.
   */
  private static final RangeUnit ONE_DAY_RANGE = new RangeUnit(RangeTexts.dayUnitName(), 1);
  private static final RangeUnit ONE_WEEK_RANGE = new RangeUnit(RangeTexts.weekUnitName(), 7);
  private static final RangeUnit ONE_MONTH_RANGE = new RangeUnit(RangeTexts.monthUnitName(), 30);

  /**
   * When false, the revision-count radio, field and validator are never created and stay null, and
   * each use of them checks for null.
   */
  private final boolean allowRevisionCount;
  private final RevisionTarget revisionsPanelSource;
  private final RepositoryCache settingsSource;
  private final ParentWindow dateSource;

  private DateChooser dateChooser;
  private RadioButton revisionCountRadio;
  private RadioButton relativeDateRadio;
  private RadioButton dateRadio;
  private RadioButton revisionRadio;
  private RadioButton headRadio;
  private TextField revisionCountField;
  private RangeValidator revisionCountSpinner;
  private TextField relativeDaysField;
  private RangeValidator relativeDaysSpinner;
  private ListModel rangeUnitCombo;
  private LogSearchPanel headRevisionField;

  /**
   * Set by applySettings to one millisecond before the entry's revision date, or null with no
   * entry or date.
   */
  private Date minDate;
  /**
   * The entry's revision minus one, or -1 without an entry; validate passes it to
   * resolveHeadRevision.
   */
  private long minRevision;
  /**
   * Holds the settings last given to applySettings. validate writes into them, so validate must
   * not run before applySettings.
   */
  private RangeSettings rangeSettings;

  public RangeSelectionPanel(final boolean allowRevisionCount, final RevisionTarget revisionsPanelSource,
                             final RepositoryCache settingsSource, final ParentWindow dateSource) {
    this.allowRevisionCount = allowRevisionCount;
    this.revisionsPanelSource = revisionsPanelSource;
    this.settingsSource = settingsSource;
    this.dateSource = dateSource;
  }

  /**
   * Updates the enabled inputs, then moves focus to the input of the radio that changed: dateRadio
   * to the span count, revisionCountRadio to the count field, revisionRadio to the chooser's text
   * field, and headRadio to the revision field.
   */
  public void valueChanged(@NotNull final ChangeSource source) {
    updateEnabledState();

    if (source == dateRadio) {
      relativeDaysField.requestFocus();
    } else if (source == revisionCountRadio) {
      revisionCountField.requestFocus();
    } else if (source == revisionRadio) {
      dateChooser.getDateEditor().getTextField().requestFocus();
    } else if (source == headRadio) {
      headRevisionField.requestFocus();
    }
  }

  /**
   * Rechecks only the input whose change was reported and writes the outcome into rangeSettings.
   * The unit combo and the span count share one check because both feed the relative span. Each
   * resolve method throws ValidationException on bad input.
   */
  public void validate(@NotNull final ChangeSource source) throws ValidationException {
    if (source == rangeUnitCombo.getChangeSource() || source == relativeDaysField) {
      resolveRelativeDate(minDate, rangeSettings);
    } else if (revisionCountSpinner != null && source == revisionCountField) {
      resolveRevisionCount(rangeSettings);
    } else if (dateChooser.getSources().contains(source)) {
      resolveDate(minDate, rangeSettings);
    } else if (source == headRevisionField) {
      resolveHeadRevision(minRevision, rangeSettings);
    }
  }

  public JComponent buildPanel(final Container parent) {
    final JComponent panel = ComponentFactory.createPanel(parent);

    final GridConstraints constraints = new GridConstraints();

    dateChooser = new DateChooser(settingsSource.getDateFormatSettings().getDateFormat());
    final JComponent dateRangePanel = dateChooser.createPanel(constraints, panel);

    final RevisionBrowser revisionBrowser = RevisionBrowser.createRevisionBrowser(revisionsPanelSource, settingsSource,
        dateSource, null);
    revisionBrowser.initialize();
    headRevisionField = new LogSearchPanel(revisionBrowser, panel);

    final FieldContext context = new FieldContext();

    relativeDateRadio = new RadioButton(RangeTexts.relativeDateOptionLabel(), context, panel);

    dateRadio = new RadioButton(FormLabel.withColon(RangeTexts.dateOptionLabel()), context, panel);
    // dateRadio starts selected, so the relative span inputs stay active until applySettings picks
    // another mode.
    dateRadio.select();

    revisionCountRadio = allowRevisionCount ? new RadioButton(RangeTexts.revisionCountOptionLabel(), context, panel) : null;

    revisionRadio = new RadioButton(FormLabel.withColon(RangeTexts.revisionOptionLabel()), context, panel);
    headRadio = new RadioButton(FormLabel.withColon(RangeTexts.headOptionLabel()), context, panel);

    // Creates relativeDaysField, relativeDaysSpinner and rangeUnitCombo; this must happen before
    // the focus request and setRelativeDays, which use them.
    final JComponent srcSettingsPanel = buildRelativeDatePanel(panel);

    relativeDaysField.requestFocus();

    // Default span of 14 days. Since 14 % 30 is not 0 and 14 % 7 is 0, it is shown as 2 weeks.
    setRelativeDays(14);

    // relativeDateRadio gets no listener here and is registered only in acceptVisitor.
    dateRadio.addChangeListener(this);
    if (revisionCountRadio != null) {
      revisionCountRadio.addChangeListener(this);
    }
    revisionRadio.addChangeListener(this);
    headRadio.addChangeListener(this);

    final JComponent revisionCountPanel;
    if (revisionCountRadio != null) {
      // Creates revisionCountField and revisionCountSpinner before updateEnabledState reads them.
      revisionCountPanel = buildRevisionCountPanel(panel);

      updateEnabledState();

      // Five columns: radio, three gaps, then a fill column. Content rows are 0, 2, 4, 6 and 9.
      // The extra gap row at 8 lets dateRangePanel, added at row 6 with a span of two, fit before
      // headRadio at row 9. relativeDateRadio spans all five columns because it has no input
      // beside it.
      final GridLayoutBuilder layout = new GridLayoutBuilder(panel);
      layout.addColumn();
      layout.addGapColumn();
      layout.addGapColumn();
      layout.addGapColumn();
      layout.addFillColumn();
      layout.addRow();
      layout.addGapRow();
      layout.addRow();
      layout.addGapRow();
      layout.addRow();
      layout.addGapRow();
      layout.addRow();
      layout.addGapRow();

      layout.addGapRow();
      layout.addRow();
      layout.add(relativeDateRadio.getComponent(), 0, 0, 1, 5, true, true, true, false);
      layout.add(dateRadio.getComponent(), 2, 0);
      layout.add(srcSettingsPanel, 2, 2, 1, 3, true, true, true, false);
      layout.add(revisionCountRadio.getComponent(), 4, 0);
      layout.add(revisionCountPanel, 4, 2, 1, 3, true, true, true, false);
      layout.add(revisionRadio.getComponent(), 6, 0);
      layout.add(dateRangePanel, 6, 2, 2, 3, true, true, true, false);
      layout.add(headRadio.getComponent(), 9, 0);
      layout.add(headRevisionField.getComponent(), 9, 2, 1, 3, true, true, true, false);
    } else {
      updateEnabledState();

      // Same grid without the count row: content rows 0, 2, 4 and 7, with dateRangePanel at row 4
      // spanning into the gap rows below it.
      final GridLayoutBuilder layout = new GridLayoutBuilder(panel);
      layout.addColumn();
      layout.addGapColumn();
      layout.addGapColumn();
      layout.addGapColumn();
      layout.addFillColumn();
      layout.addRow();
      layout.addGapRow();
      layout.addRow();
      layout.addGapRow();
      layout.addRow();
      layout.addGapRow();

      layout.addGapRow();
      layout.addRow();
      layout.add(relativeDateRadio.getComponent(), 0, 0, 1, 5, true, true, true, false);
      layout.add(dateRadio.getComponent(), 2, 0);
      layout.add(srcSettingsPanel, 2, 2, 1, 3, true, true, true, false);
      layout.add(revisionRadio.getComponent(), 4, 0);
      layout.add(dateRangePanel, 4, 2, 2, 3, true, true, true, false);
      layout.add(headRadio.getComponent(), 7, 0);
      layout.add(headRevisionField.getComponent(), 7, 2, 1, 3, true, true, true, false);
    }

    return panel;
  }

  public void setModel(final ComponentBatch batch) {
    dateRadio.addComponents(batch);
    if (revisionCountRadio != null) {
      revisionCountRadio.addComponents(batch);
    }
    revisionRadio.addComponents(batch);
    headRadio.addComponents(batch);
    relativeDateRadio.addComponents(batch);
  }

  public void applySettings(final RangeSettings rangeSettings, @Nullable final Boolean preferDate,
                            @Nullable final RevisionInfoProvider entry) {
    this.rangeSettings = rangeSettings;
    if (entry != null) {
      final Date date = entry.getRevisionInfo().getDate();
      if (date != null) {
        // A date of 5000 ms gives 4999 ms. A relative date equal to the entry's date is then after
        // minDate and is rejected.
        minDate = new Date(date.getTime() - 1);
      } else {
        minDate = null;
      }
    } else {
      minDate = null;
    }
    // An entry at revision 120 gives 119.
    minRevision = entry != null ? entry.getRevisionInfo().getRevision() - 1 : -1;

    // The stored span must be positive, since setRelativeDays asserts it.
    setRelativeDays(rangeSettings.getRelativeTimeDays());
    if (dateRadio.isSelected()) {
      relativeDaysField.requestFocus();
    }

    if (revisionCountSpinner != null) {
      revisionCountSpinner.setValue(rangeSettings.getRelativeRevisionCount());
      if (revisionCountRadio.isSelected()) {
        revisionCountField.requestFocus();
      }
    }

    // ALL selects relativeDateRadio, TIME selects dateRadio, and DAYS selects the count radio when
    // it exists. Any other mode, including null or DAYS without a count radio, falls back to
    // preferDate. If preferDate is null too, or is false with no count radio, the earlier
    // selection stays.
    final LogRangeMode mode = rangeSettings.getType();
    if (mode == LogRangeMode.ALL) {
      relativeDateRadio.select();
    } else if (mode == LogRangeMode.TIME) {
      dateRadio.select();
    } else if (mode == LogRangeMode.DAYS && revisionCountRadio != null) {
      revisionCountRadio.select();
    } else if (preferDate != null) {
      if (preferDate) {
        dateRadio.select();
      } else {
        if (revisionCountRadio != null) {
          revisionCountRadio.select();
        }
      }
    }

    // Runs after the selection, so the enabled inputs match the final radio.
    updateEnabledState();
  }

  /**
   * Registers this panel for every radio and input, including each date chooser source. The count
   * radio and count field are registered only when they exist.
   */
  public void acceptVisitor(final ChangeRegistry registry) {
    registry.register(dateRadio, this);
    registry.register(relativeDaysField, this);
    registry.register(rangeUnitCombo.getChangeSource(), this);
    if (revisionCountRadio != null) {
      registry.register(revisionCountRadio, this);
    }
    if (revisionCountSpinner != null) {
      registry.register(revisionCountField, this);
    }
    registry.register(revisionRadio, this);
    for (final ChangeSource source : (Collection<ChangeSource>)dateChooser.getSources()) {
      registry.register(source, this);
    }
    registry.register(headRadio, this);
    registry.register(headRevisionField, this);
    registry.register(relativeDateRadio, this);
  }

  /**
   * Each branch records its mode in settings through its resolve call. The span stores TIME and
   * its days, the count stores DAYS and the count, and the chooser and the head revision set the
   * type to null. relativeDateRadio stores ALL and returns FixedRevisionSpec(0, 0).
   */
  public RevisionSpec buildRange(final Date maxDate, final long lastRevision, final RangeSettings settings)
      throws ValidationException {
    if (dateRadio.isSelected()) {
      return new DateRangeRevisionSpec(resolveRelativeDate(maxDate, settings));
    } else if (revisionCountRadio != null && revisionCountRadio.isSelected()) {
      return new FixedRevisionSpec(0, resolveRevisionCount(settings));
    } else if (revisionRadio.isSelected()) {
      return new DateRangeRevisionSpec(resolveDate(maxDate, settings));
    } else if (headRadio.isSelected()) {
      return new FixedRevisionSpec(resolveHeadRevision(lastRevision, settings), 0);
    } else if (relativeDateRadio.isSelected()) {
      settings.setType(LogRangeMode.ALL);
      return new FixedRevisionSpec(0, 0);
    } else {
      // Reached only when no radio is selected.
      throw new ConsistencyException();
    }
  }

  private JComponent buildRelativeDatePanel(final Container parent) {
    final JComponent panel = ComponentFactory.createPanel(parent);

    relativeDaysField = TextField.createRight(null, panel);
    // Accepts 1 to 99 in the selected unit, so the longest span is 99 months, or 2970 days.
    relativeDaysSpinner = new RangeValidator(relativeDaysField, 1, 99);

    rangeUnitCombo = new RangeUnitCombo(this, null, panel);
    rangeUnitCombo.setItems(Arrays.asList(ONE_DAY_RANGE, ONE_WEEK_RANGE, ONE_MONTH_RANGE));

    final GridLayoutBuilder layout = new GridLayoutBuilder(panel);
    layout.addColumn();
    layout.addGapColumn();
    layout.addColumn();
    layout.addRow();
    layout.add(relativeDaysField.getComponent(), 0, 0);
    layout.add(rangeUnitCombo.getComponent(), 0, 2);

    return panel;
  }

  private JComponent buildRevisionCountPanel(final Container parent) {
    final JComponent panel = ComponentFactory.createPanel(parent);

    revisionCountField = TextField.createRight(null, panel);
    // Count limited to 1 to 99999; it starts at 100 until applySettings loads a stored count.
    revisionCountSpinner = new RangeValidator(revisionCountField, 1, 99999);
    revisionCountSpinner.setValue(100);

    final GridLayoutBuilder layout = new GridLayoutBuilder(panel);
    layout.addColumn();
    layout.addGapColumn();
    layout.addColumn();
    layout.addRow();
    layout.add(revisionCountField.getComponent(), 0, 0);
    layout.add(ComponentFactory.createLabel(RangeTexts.revisionCountUnitLabel(), panel), 0, 2);

    return panel;
  }

  private long resolveHeadRevision(final long lastRevision, final RangeSettings settings) throws ValidationException {
    final long revisionCount = headRevisionField.getRevisionCount("Enter or select the to-revision.");
    // A lastRevision of 0 or less skips the upper check. With lastRevision 500, entering 600 fails
    // and 500 passes.
    if (lastRevision > 0 && revisionCount > lastRevision) {
      throw new ValidationException("Specify a to-revision in the range from 1 to " + lastRevision + ".");
    }
    settings.setType(null);
    return revisionCount;
  }

  private Date resolveDate(final Date maxDate, final RangeSettings settings) throws ValidationException {
    final Date date = dateChooser.getDate();

    // Without maxDate, any chosen date is accepted.
    if (maxDate != null) {
      if (date.after(maxDate)) {
        throw new ValidationException("Specify an earlier date.");
      }
    }

    settings.setType(null);
    return date;
  }

  private int resolveRevisionCount(final RangeSettings settings) throws ValidationException {
    final int revisionCount = revisionCountSpinner.parseValue("Specify the revision count.");

    settings.setType(LogRangeMode.DAYS);
    settings.setRelativeRevisionCount(revisionCount);

    return revisionCount;
  }

  private Date resolveRelativeDate(final Date minDate, final RangeSettings settings) throws ValidationException {
    final RangeUnit unit = (RangeUnit)rangeUnitCombo.getSelectedItem();
    // The entered number times the unit's days, so 3 weeks gives 21.
    final int relativeDays = relativeDaysSpinner.parseValue("Specify the number of " + unit.getLabel().toLowerCase() + ".")
        * unit.getMultiplier();

    // The settings are written before the minDate check, so they keep the new span even when the
    // check then rejects it.
    settings.setType(LogRangeMode.TIME);
    settings.setRelativeTimeDays(relativeDays);

    final Date relativeDate = daysAgo(relativeDays);
    if (minDate != null) {
      if (relativeDate.after(minDate)) {
        throw new ValidationException("Specify an ealier date.");
      }
    }
    return relativeDate;
  }

  private void setRelativeDays(final int relativeDays) {
    Assert.isTrue(relativeDays > 0);
    // Picks months before weeks before days, using the first unit that divides the span evenly. 60
    // shows as 2 months, 21 as 3 weeks, 10 as 10 days, and 210, divisible by both, as 7 months.
    if (relativeDays % 30 == 0) {
      relativeDaysSpinner.setValue(relativeDays / 30);
      rangeUnitCombo.setSelectedItem(ONE_MONTH_RANGE);
    } else if (relativeDays % 7 == 0) {
      relativeDaysSpinner.setValue(relativeDays / 7);
      rangeUnitCombo.setSelectedItem(ONE_WEEK_RANGE);
    } else {
      relativeDaysSpinner.setValue(relativeDays);
      rangeUnitCombo.setSelectedItem(ONE_DAY_RANGE);
    }
  }

  /**
   * Only the selected radio's inputs are enabled; relativeDateRadio has no input of its own.
   */
  private void updateEnabledState() {
    final boolean isDate = dateRadio.isSelected();
    relativeDaysField.setEnabled(isDate);
    rangeUnitCombo.setEnabled(isDate);

    if (revisionCountField != null && revisionCountRadio != null) {
      revisionCountField.setEnabled(revisionCountRadio.isSelected());
    }

    headRevisionField.setEnabled(headRadio.isSelected());
    dateChooser.setEnabled(revisionRadio.isSelected());
  }

  private static Date daysAgo(final int days) {
    // Works in whole minutes. The current time is truncated to the minute, then days × 1440
    // minutes are subtracted, so the result has zero seconds and milliseconds.
    final long now = new Date().getTime() / 1000 / 60;
    return new Date((now - 24 * 60 * days) * 1000 * 60);
  }
}
