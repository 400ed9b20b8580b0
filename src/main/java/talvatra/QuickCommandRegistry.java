/*
 * Keeps quick commands in registration order and renders them as tab-separated menu lines.
 * register appends the id and maps it to a QuickCommand. buildMenuLines asks each owner for
 * availability against a status cache and groups commands in first-seen group order. It emits an
 * optional quick-commands block, a top-level group header, one block per group and a final launch
 * group. findOwner maps an id back to its handler.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class QuickCommandRegistry {

  /**
   * Ids in registration order. Registering an id twice adds it twice here, while the map keeps
   * only the latest command for that id.
   */
  private final List entries = new ArrayList();

  private final Map commandsById = new HashMap();
  private final ProjectList commandSetSource;

  public QuickCommandRegistry(ProjectList commandSetSource) {
    this.commandSetSource = commandSetSource;
  }

  public void register(String id, CommandHandler owner, String label, String group) {
    entries.add(id);
    commandsById.put(id, new QuickCommand(owner, id, label, group));
  }

  public List buildMenuLines(StatusCache cache) {
    List acceptedQuickCommands = new ArrayList();
    Set acceptedCommands = new HashSet();
    List groups = new ArrayList();
    Map commandsPerGroup = new HashMap();

    for (Iterator i = entries.iterator(); i.hasNext();) {
      String id = (String)i.next();
      QuickCommand info = (QuickCommand)commandsById.get(id);
      Assert.notNull(info);
      // SKIP leaves the command out entirely. NO lists it with false. Any other answer lists it
      // with true, and QUICK also puts it in the quick block.
      PromptAnswer accepted = info.getOwner().checkAvailability(cache);
      if (accepted == PromptAnswer.SKIP) {
        continue;
      }
      if (accepted != PromptAnswer.NO) {
        acceptedCommands.add(info);
      }
      String group = info.getGroup();
      if (!groups.contains(group)) {
        groups.add(group);
      }
      List commandsForGroup = (List)commandsPerGroup.get(group);
      if (commandsForGroup == null) {
        commandsForGroup = new ArrayList();
        commandsPerGroup.put(group, commandsForGroup);
      }
      commandsForGroup.add(info);
      if (accepted == PromptAnswer.QUICK) {
        acceptedQuickCommands.add(info);
      }
    }

    List result = new ArrayList();
    // A project line is added only when the cache is a file root whose single root is itself one
    // of the located project's root files.
    boolean hasProject = cache.isFileRoot() && hasProjectFile(commandSetSource, cache.getSingleRoot());
    // Example: two QUICK commands and a matching project give count 3. That yields
    // "quick-commands<TAB>3", two command lines and the Open Project line.
    int count = acceptedQuickCommands.size() + (hasProject ? 1 : 0);
    if (count > 0) {
      result.add("quick-commands" + "\t" + count);
      for (Iterator i = acceptedQuickCommands.iterator(); i.hasNext();) {
        QuickCommand info = (QuickCommand)i.next();
        result.add(info.getId() + "\t" + info.getLabel() + "\t" + "true");
      }
      if (hasProject) {
        addOpenProjectLine(result);
      }
    }
    // The count is the number of groups plus one, which covers the Launch group appended after the
    // group blocks.
    result.add("group" + "\t" + (groups.size() + 1) + "\t" + "talvatra" + "\t" + "TalvaTra");
    for (Iterator i = groups.iterator(); i.hasNext();) {
      String group = (String)i.next();
      List commandsForGroup = (List)commandsPerGroup.get(group);
      Assert.isTrue(commandsForGroup.size() >= 1);
      // Example: group Tools with three commands gives "group<TAB>3<TAB>tools<TAB>Tools", followed
      // by three lines ending in true or false.
      result.add("group" + "\t" + commandsForGroup.size() + "\t" + group.toLowerCase() + "\t" + group);
      for (Iterator j = commandsForGroup.iterator(); j.hasNext();) {
        QuickCommand info = (QuickCommand)j.next();
        result.add(info.getId() + "\t" + info.getLabel() + "\t" + acceptedCommands.contains(info));
      }
    }
    result.add("group" + "\t" + 1 + "\t" + "launch" + "\t" + "Launch");
    // The Launch group always holds exactly one line: Open Project when shouldOpenFrame holds,
    // otherwise Open TalvaTra.
    if (shouldOpenFrame(cache)) {
      addOpenProjectLine(result);
    }
    else {
      result.add("open-frame" + "\t" + "Open TalvaTra" + "\t" + "true");
    }
    return result;
  }

  public CommandHandler findOwner(String id) {
    QuickCommand info = (QuickCommand)commandsById.get(id);
    return info != null ? info.getOwner() : null;
  }

  /**
   * True when the cache is not a file root, or when its single root is non-null and that root's
   * file state is a root.
   */
  private boolean shouldOpenFrame(StatusCache cache) {
    if (!cache.isFileRoot()) {
      return true;
    }
    File wcRoot = cache.getSingleRoot();
    return wcRoot != null && cache.getFileState(wcRoot).isRoot();
  }

  private static void addOpenProjectLine(List result) {
    result.add("open-frame" + "\t" + "Open Project" + "\t" + "true");
  }

  private static boolean hasProjectFile(ProjectList commandSetSource, File wcRoot) {
    if (wcRoot == null) {
      return false;
    }
    Project2 project = ProjectLocator.find(commandSetSource, wcRoot);
    if (project == null) {
      return false;
    }
    return project.getRoots().getFiles().contains(wcRoot);
  }
}
