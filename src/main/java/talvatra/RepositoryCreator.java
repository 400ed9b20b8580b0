/*
 * Creates the local repository and registers it as a connection profile, as a job started from the
 * credentials page. execute runs svnadmin create on the chosen directory and checks that
 * conf/svnserve.conf appeared. It then rewrites conf/passwd to add the user, and
 * conf/svnserve.conf to set the access settings. A creation error is shown in a dialog and ends
 * the job, while a failed rewrite only warns and leaves the repository in place. On success a
 * localhost profile gets the credentials, and the wizard stores it and advances through
 * Initializer.invokeLater.
 */
package talvatra;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

final class RepositoryCreator implements Job
{
  final SetupWizard wizard;
  private final String username;
  private final String password;
  private final ProxyConfig binaryPaths;
  private final ParentWindow parentWindow;

  public RepositoryCreator(SetupWizard wizard, String username, String password, ProxyConfig binaryPaths, ParentWindow parentWindow)
  {
    this.wizard = wizard;
    this.username = username;
    this.password = password;
    this.binaryPaths = binaryPaths;
    this.parentWindow = parentWindow;
  }

  public void execute(ProgressMonitor monitor, CancelMonitor cancelMonitor)
  {
    if (monitor == null)
    {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (cancelMonitor == null)
    {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    File svnadmin = binaryPaths.getSvnadminFile();

    try
    {
      createRepository
          (
              svnadmin,
              wizard.getRepositoryDirectory(),
              username,
              password,
              wizard.getSettingsStore(),
              parentWindow
          );
    }

    catch (IOException e)
    {
      // Both exception types end with a dialog and a return, so no profile is registered and the
      // wizard does not advance.
      Dialogs.showError
          (
              SetupTexts.getCreatingRepositoryTitle(),
              e.getMessage(),
              null,
              false,
              parentWindow
          );
      return;
    }
    catch (InterruptedException e)
    {
      Dialogs.showError
          (
              SetupTexts.getCreatingRepositoryTitle(),
              e.getMessage(),
              null,
              false,
              parentWindow
          );
      return;
    }

    final SvnProtocolLocation location = registerServerEntry(wizard.getRepositoryList(), password, username, parentWindow);

    Initializer.invokeLater(new Runnable()
    {
      public void run()
      {
        // The server entry is given to the wizard before goNextPage because ServerStartPage reads
        // it when the user finishes.
        wizard.setServerEntry(location);
        wizard.goNextPage();
      }
    });

  }

  private static File svnserveConfFile(File repositoryPath)
  {
    return new File(repositoryPath, "conf/svnserve.conf");
  }

  /**
   * Looks up an existing profile by the URL of a fresh localhost location with path "/". If one
   * exists it is reused; otherwise the new location is inserted at index 0 of the profile list.
   * Either way the user name and password are set on it, and it becomes the current connection
   * profile.
   */
  private static SvnProtocolLocation registerServerEntry
      (
          ApplicationContext2 repositoryList,
          String password,
          String username,
          ParentWindow parentWindow)
  {
    SvnProtocolLocation fromList = new SvnProtocolLocation
        (
            repositoryList.getConnectionContext(), "localhost", "/", null, null
        );

    SvnProtocolLocation registered = (SvnProtocolLocation)repositoryList.findProfile(fromList.getUrl());

    SvnProtocolLocation svnProtocolLocation;
    if (registered != null)
    {
      svnProtocolLocation = registered;
    }
    else
    {
      svnProtocolLocation = fromList;
      repositoryList.getProfiles().add(0, svnProtocolLocation);
    }
    svnProtocolLocation.setUserName(username);
    try
    {
      svnProtocolLocation.getCredentials().store(password, false, new CredentialsRequest(parentWindow));
    }
    catch (CredentialsException e)
    {
      // A credentials failure becomes a ConsistencyException, and the profile is not made current.
      throw new ConsistencyException();
    }
    repositoryList.setConnectionProfile(svnProtocolLocation);

    return svnProtocolLocation;
  }

  private static void createRepository
      (
          File svnadmin,
          File repositoryDirectory,
          String username,
          String password,
          AppContext appContext,
          ParentWindow parentWindow
      )
      throws IOException, InterruptedException
  {
    Process p = Runtime.getRuntime().exec(new String[]{svnadmin.getAbsolutePath(), "create", repositoryDirectory.getAbsolutePath()});

    ByteArrayOutputStream error = new ByteArrayOutputStream();
    StreamPumper.pumpOutputSync(p, error, appContext);

    p.waitFor();

    // The captured text decides success: any non-blank output collected into error counts as
    // failure, and the exit code of waitFor is not consulted.
    String errorText = StringUtils.nullIfBlank(new String(error.toByteArray()));
    if (errorText != null)
    {
      throw new IOException
          (
              "The repository could not be created, because svnadmin failed with:\n" + errorText
          );
    }
    // The presence of conf/svnserve.conf is taken as the sign that svnadmin produced the expected
    // layout.
    if (!svnserveConfFile(repositoryDirectory).isFile())
    {
      throw new IOException
          (
              "The repository structure has not been created as expected."
          );
    }
    // Problems in the two rewrites are warnings only, but an IOException from them, such as a
    // missing file, still propagates to execute.
    File file = new File(repositoryDirectory, "conf/passwd");
    if (!writePasswordEntry(file, username, password))
    {
      Dialogs.showWarning
          (
              SetupTexts.getCreatingRepositoryTitle(),
              "File '" + file + "' could not be configured. Please add" +
                  " username/password yourself.",
              null,
              false,
              parentWindow
          );
    }
    file = svnserveConfFile(repositoryDirectory);
    if (!writeServerConfig(file))
    {
      Dialogs.showWarning
          (
              SetupTexts.getCreatingRepositoryTitle(),
              "File '" + file + "' could not be configured. Please configure" +
                  " access yourself.",
              null,
              false,
              parentWindow
          );
    }
  }

  /**
   * Copies the file line by line into a temporary file beside it, inserting "username = password"
   * right after each [users] header. Any existing line with exactly that pair is dropped so it is
   * not duplicated. Example for user u and password p: "[users]", "# x = y" becomes "[users]", "u
   * = p", "# x = y". With no [users] header the temporary file is deleted and false returned,
   * leaving the original untouched.
   */
  private static boolean writePasswordEntry(File file, String username, String password) throws IOException
  {
    if (!file.isFile())
    {
      throw new IOException("File '" + file + "' does not exist, as expected.");
    }
    File temp = File.createTempFile("passwd", null, file.getParentFile());
    PrintWriter writer = new PrintWriter(new FileWriter(temp));
    boolean replaced = false;
    try
    {
      BufferedReader reader = new BufferedReader(new FileReader(file));
      try
      {
        for (String line = reader.readLine(); line != null; line = reader.readLine())
        {
          if (matchesKeyValue(line, username, password))
          {
            continue;
          }
          writer.println(line);
          if (line.trim().equals("[users]"))
          {
            writer.println(username + " = " + password);
            replaced = true;
          }
        }
      }
      finally
      {
        reader.close();
      }
    }
    finally
    {
      writer.close();
    }

    if (!replaced)
    {
      FileUtils.deleteFile(temp);
      return false;
    }
    FileUtils.deleteFile(file);
    FileUtils.replaceFile(temp, file, true);
    return true;
  }

  /**
   * Rewrites svnserve.conf so that its [general] section sets anon-access = read, auth-access =
   * write and password-db = passwd. skipEntries is true while the reader is inside [general]: a
   * commented [general] header is written uncommented and opens the section, a plain one opens it,
   * and any other "[" header closes it. Inside the section, a line holding one of the three
   * settings is written uncommented, so "# auth-access = write" becomes "auth-access = write". The
   * original is replaced only when all three were found.
   */
  private static boolean writeServerConfig(File file) throws IOException
  {
    if (!file.isFile())
    {
      throw new IOException("File '" + file + "' does not exist, as expected.");
    }
    boolean anonAccessSet = false;
    boolean authAccessSet = false;
    boolean pwdDBSet = false;

    File temp = File.createTempFile("passwd", null, file.getParentFile());
    PrintWriter writer = new PrintWriter(new FileWriter(temp));
    try
    {
      BufferedReader reader = new BufferedReader(new FileReader(file));
      try
      {
        boolean skipEntries = false;
        for (String line = reader.readLine(); line != null; line = reader.readLine())
        {
          if (isCommentedKey(line, "[general]") && !skipEntries)
          {
            writer.println("[general]");
            skipEntries = true;
          }
          else
          {
            if (line.trim().equals("[general]"))
            {
              skipEntries = true;
            }
            else if (line.trim().startsWith("["))
            {
              skipEntries = false;
            }
            if (skipEntries)
            {
              // anon-access is rewritten only once; a later matching line falls through and is
              // copied unchanged.
              if (matchesSetting(line, "anon-access", "read") && !anonAccessSet)
              {
                writer.println("anon-access = read");
                anonAccessSet = true;
                continue;
              }
              if (matchesSetting(line, "auth-access", "write"))
              {
                writer.println("auth-access = write");
                authAccessSet = true;
                continue;
              }
              if (matchesSetting(line, "password-db", "passwd"))
              {
                writer.println("password-db = passwd");
                pwdDBSet = true;
                continue;
              }
            }
            writer.println(line);
          }
        }
      }
      finally
      {
        reader.close();
      }
    }
    finally
    {
      writer.close();
    }

    if (!anonAccessSet || !authAccessSet || !pwdDBSet)
    {
      FileUtils.deleteFile(temp);
      return false;
    }
    FileUtils.deleteFile(file);
    FileUtils.replaceFile(temp, file, true);
    return true;
  }

  private static boolean isCommentedKey(String line, String key)
  {
    // Example: "### [general]" strips to " [general]", which trims to a match for key "[general]";
    // a line without a leading '#' never matches.
    return line.startsWith("#") && removeHashes(line).trim().startsWith(key);
  }

  private static boolean matchesSetting(String line, String key, String value)
  {
    return line.startsWith("#") ?
        matchesKeyValue(removeHashes(line).trim(), key, value) :
        matchesKeyValue(line, key, value);
  }

  /**
   * Removes only the leading run of '#' characters, so "## a # b" becomes " a # b".
   */
  private static String removeHashes(String line)
  {
    while (line.startsWith("#"))
    {
      line = line.substring(1);
    }
    return line;
  }

  private static boolean matchesKeyValue(String line, String key, String value)
  {
    List entries = StringUtils.split(line, "=", false);
    // A line that does not split around "=" into exactly two entries never matches; otherwise both
    // trimmed parts must equal key and value.
    if (entries.size() != 2)
    {
      return false;
    }
    String k = (String)entries.get(0);
    String v = (String)entries.get(1);
    return k.trim().equals(key) && v.trim().equals(value);
  }
}
