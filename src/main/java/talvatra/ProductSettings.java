package talvatra;

/**
 * What a licence request tells the licence server about the installation: the licence data when
 * a licence is installed, the evaluation data otherwise.
 */
public interface ProductSettings {
    boolean hasLicense();

    String getLicenseInfo();

    String getEvaluationInfo();
}
