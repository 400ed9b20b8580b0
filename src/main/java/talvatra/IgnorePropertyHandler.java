/*
 * Connects SetIgnorePropertyTask's property read to its dialog step. It stores the parsed patterns
 * and the target entry, and calls the task's `applyPatterns` once it is run with a parent window.
 */
package talvatra;

class IgnorePropertyHandler implements WindowTask {

  final IgnorePatternList patterns;

  final EntryPath target;

  final SetIgnorePropertyTask owner;

  IgnorePropertyHandler(final SetIgnorePropertyTask owner, final IgnorePatternList patterns, final EntryPath target) {
    this.owner = owner;
    this.patterns = patterns;
    this.target = target;
  }


  public void run(ParentWindow parent) {
    if(parent == null){
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    // The editor dialog opens only here, with the window supplied by the caller of `run`.
    owner.applyPatterns(patterns, target, parent);
  }


}
