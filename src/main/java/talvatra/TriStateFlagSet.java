/*
 * Holds six three-state keyword settings, in a fixed order: author, date, id, revision, URL and
 * header. The mapping is set by `setFrom`, `applyTo` and `restrictTo`. Each field holds a
 * KeywordValue: DONT_CHANGE, SET or another value. `applyTo` resolves the six values against
 * existing KeywordFlags. `restrictTo` reduces each value to DONT_CHANGE unless it agrees with the
 * matching flag, and reports whether any value other than DONT_CHANGE remains.
 */
package talvatra;

final class TriStateFlagSet {
  /**
   * Corresponds to the author flag; the following fields are date, id, revision, URL and header in
   * that order.
   */
  private KeywordValue first;
  private KeywordValue second;
  private KeywordValue third;
  private KeywordValue fourth;
  private KeywordValue fifth;
  private KeywordValue sixth;

  /**
   * The first five arguments must be non-null; the sixth, the header value, is stored without a
   * check.
   */
  public TriStateFlagSet(final KeywordValue first, final KeywordValue second, final KeywordValue third, final KeywordValue fourth, final KeywordValue fifth, final KeywordValue sixth) {
    if (first == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (second == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    if (third == null)
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    if (fourth == null)
      throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
    if (fifth == null)
      throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.fifth = fifth;
    this.sixth = sixth;
  }

  public KeywordValue getFirst() {
    return first;
  }

  public KeywordValue getSecond() {
    return second;
  }

  public KeywordValue getThird() {
    return third;
  }

  public KeywordValue getFourth() {
    return fourth;
  }

  public KeywordValue getFifth() {
    return fifth;
  }

  public KeywordValue getSixth() {
    return sixth;
  }

  /**
   * All six start as DONT_CHANGE, so applying a fresh set changes nothing.
   */
  public TriStateFlagSet() {
    first = KeywordValue.DONT_CHANGE;
    second = KeywordValue.DONT_CHANGE;
    third = KeywordValue.DONT_CHANGE;
    fourth = KeywordValue.DONT_CHANGE;
    fifth = KeywordValue.DONT_CHANGE;
    sixth = KeywordValue.DONT_CHANGE;
  }

  /**
   * Overwrites all six values from concrete booleans, so no DONT_CHANGE remains afterwards.
   */
  public void setFrom(KeywordFlags flags) {
    first = KeywordValue.fromBoolean(flags.isAuthor());
    second = KeywordValue.fromBoolean(flags.isDate());
    third = KeywordValue.fromBoolean(flags.isId());
    fourth = KeywordValue.fromBoolean(flags.isRevision());
    fifth = KeywordValue.fromBoolean(flags.isUrl());
    sixth = KeywordValue.fromBoolean(flags.isHeader());
  }

  /**
   * Returns new flags and leaves both this object and `flags` unmodified; each value decides
   * through `resolve` how it combines with the current flag.
   */
  public KeywordFlags applyTo(KeywordFlags flags) {
    return KeywordFlags.of(first.resolve(flags.isAuthor()),
            second.resolve(flags.isDate()),
            third.resolve(flags.isId()),
            fourth.resolve(flags.isRevision()),
            fifth.resolve(flags.isUrl()),
            sixth.resolve(flags.isHeader()));
  }

  /**
   * @return a val indicating if there would be a change even after the restriction
   */
  public boolean restrictTo(KeywordFlags flags) {
    // Mutates the fields in place; each field is filtered against the matching flag in the same
    // author-to-header order.
    first = filter(first, flags.isAuthor());
    second = filter(second, flags.isDate());
    third = filter(third, flags.isId());
    fourth = filter(fourth, flags.isRevision());
    fifth = filter(fifth, flags.isUrl());
    sixth = filter(sixth, flags.isHeader());
    // False only when all six became DONT_CHANGE. A new set restricted against any flags therefore
    // returns false.
    return first != KeywordValue.DONT_CHANGE ||
            second != KeywordValue.DONT_CHANGE ||
            third != KeywordValue.DONT_CHANGE ||
            fourth != KeywordValue.DONT_CHANGE ||
            fifth != KeywordValue.DONT_CHANGE ||
            sixth != KeywordValue.DONT_CHANGE;
  }

  /**
   * DONT_CHANGE always stays DONT_CHANGE.
   */
  private KeywordValue filter(KeywordValue value, boolean flag) {
    if (value == KeywordValue.DONT_CHANGE)
      return KeywordValue.DONT_CHANGE;

    // SET survives only when the flag is true; any other value survives only when the flag is
    // false. Example: SET with flag false becomes DONT_CHANGE.
    if ((value == KeywordValue.SET) == flag) {
      return value;
    }
    else {
      return KeywordValue.DONT_CHANGE;
    }
  }

}
