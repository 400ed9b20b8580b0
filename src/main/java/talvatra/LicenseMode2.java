package talvatra;

/**
 * Whether the extended merge (xMerge) is licensed; the licence check decides.
 */
public enum LicenseMode2 {
    licensed, unlicensed
}
