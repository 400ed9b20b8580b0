/*
 * Adds a single flag for ignoring the binary MIME type to the BaseSettings compare options, and
 * registers itself under "CompareSettings" alongside the base registrations from registerDefaults.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final public class CompareSettings2 extends BaseSettings {

  private boolean ignoreBinaryMimeType;

  public static Registry buildRegistry() {
    final RegistryBuilder registryBuilder = new RegistryBuilder();

    registryBuilder.register("CompareSettings", CompareSettings2.class, new CompareSettingsFactory());
    registerDefaults(registryBuilder);

    return registryBuilder;
  }

  public boolean isIgnoreBinaryMimeType() {
    return ignoreBinaryMimeType;
  }

  public void setIgnoreBinaryMimeType(boolean ignoreBinaryMimeType) {
    this.ignoreBinaryMimeType = ignoreBinaryMimeType;
  }

  /**
   * Writes the base fields first and then the flag under "ignoreBinaryMIMEType". load reads in the
   * same order and keeps the current value when that key is missing.
   */
  @Override
  public void save(@NotNull SettingsWriter writer) {
    super.save(writer);
    writer.writeBoolean("ignoreBinaryMIMEType", ignoreBinaryMimeType);
  }

  @Override
  public void load(@NotNull Reader reader) throws ReadException {
    super.load(reader);
    ignoreBinaryMimeType = reader.readBoolean("ignoreBinaryMIMEType", ignoreBinaryMimeType);
  }
}
