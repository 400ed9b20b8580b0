/*
 * Text column showing each PatchIssue row's working-copy display name; the model value must be a
 * PatchIssue, or the cast fails.
 */
package talvatra;

class NameConverter extends BaseTextColumn {
   public NameConverter() {
      super(PatchStrings.getPathColumnName());
   }

   public String nameOf(PatchIssue issue) {
      if (issue == null) {
         throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
      } else {
         return issue.getWorkingCopy().getDisplayName();
      }
   }

   @Override
   public String getText(Object modelValue) {
      return this.nameOf((PatchIssue)modelValue);
   }
}
