/*
 * Holds four color pairs for the revision graph's merge states and persists them under fixed keys.
 * createRegistry registers both this class and ColorPair with their factories, so stored objects
 * can be created again when read.
 */
package talvatra;

import java.awt.Color;

public final class RevisionGraphColors extends AbstractSettings {
  private ColorPair mergeTargetColor;
  private ColorPair mergedColor;
  private ColorPair mergedNowColor;
  private ColorPair notYetMergedColor;

  public static Registry createRegistry() {
    RegistryBuilder r = new RegistryBuilder();
    r.register("RevisionGraphColors", RevisionGraphColors.class, new RevisionGraphColorsFactory());
    r.register("ColorPair", ColorPair.class, new ColorPairFactory());
    return r;
  }

  public ColorPair getMergeTargetColor() {
		// Each getter stores back what withDefault returns for the current field and two HSB
		// colors of one hue. One is light (saturation .2, brightness .9) and one darker
		// (saturation .4, brightness .5). The hue is .1 here, and .35, .25 and 0 in the other
		// three getters.
		mergeTargetColor = withDefault(mergeTargetColor, Color.getHSBColor(.1f, .2f, .9f), Color.getHSBColor(.1f, .4f, .5f));
		return mergeTargetColor;
	}

	public ColorPair getMergedColor() {
		mergedColor = withDefault(mergedColor, Color.getHSBColor(.35f, .2f, .9f), Color.getHSBColor(.35f, .4f, .5f));
		return mergedColor;
	}

	public ColorPair getMergedNowColor() {
		mergedNowColor = withDefault(mergedNowColor, Color.getHSBColor(.25f, .2f, .9f), Color.getHSBColor(.25f, .4f, .5f));
		return mergedNowColor;
	}

	public ColorPair getNotYetMergedColor() {
		notYetMergedColor = withDefault(notYetMergedColor, Color.getHSBColor(0, .2f, .9f), Color.getHSBColor(0, .4f, .5f));
		return notYetMergedColor;
	}

  @Override
  public void saveState(SettingsWriter w) {
    if (w == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    super.saveState(w);
    // Fields are written as they stand, so a pair whose getter never ran and that was never loaded
    // is saved as null.
    w.writeObject("mergeTarget", mergeTargetColor);
    w.writeObject("merged", mergedColor);
    w.writeObject("mergedNow", mergedNowColor);
    w.writeObject("notYetMerged", notYetMergedColor);
  }

  @Override
  public void loadState(Reader r) {
    if (r == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    super.loadState(r);
    // Missing keys load as null, which the getters then pass to withDefault again.
    mergeTargetColor = (ColorPair)r.readObject("mergeTarget", (Copyable)null);
    mergedColor = (ColorPair)r.readObject("merged", (Copyable)null);
    mergedNowColor = (ColorPair)r.readObject("mergedNow", (Copyable)null);
    notYetMergedColor = (ColorPair)r.readObject("notYetMerged", (Copyable)null);
  }
}
