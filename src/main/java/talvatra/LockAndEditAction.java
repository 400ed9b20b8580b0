/*
 * Opens files for editing, first locking the ones whose status carries svn:needs-lock but holds no
 * lock. lockAndEdit reads status for each file, splits the files into external-editor launches and
 * plain files, asks through a dialog when unlocked needs-lock files exist, and schedules an
 * instance through EventDispatch. commit then optionally updates, locks the chosen files with
 * SVNKit, verifies every one is locked, runs the prepared launches, and loads each plain file for
 * the built-in editor, opened later through Initializer. A failed verification throws before any
 * editor opens.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnInfo;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnSetLock;
import org.tmatesoft.svn.core.wc2.SvnUpdate;

public final class LockAndEditAction implements Committer {
   final WorkspaceContext fileEditor;
   final Preferences listener;
   /**
    * Files with no external editor; commit loads each into a document for a FileEditorView.
    */
   private final List plainFiles;
   /**
    * Prepared EditorLaunch objects, one per file with an external editor, run in commit after any
    * locking.
    */
   private final List postActions;
   /**
    * All unlocked needs-lock files only when the dialog returned 8; otherwise empty, and commit
    * then skips update and lock.
    */
   private final Set filesToLock;
   private final WorkingCopyLocator authProvider;
   /**
    * Read from the dialog with the two flags below; null and false when no dialog was shown.
    */
   private final String lockMessage;
   private final boolean updateFirst;
   private final boolean stealLock;
   final ProjectWindow workingCopyProvider;
   private final Context context;

   public static void lockAndEdit(List files, ProjectWindow workingCopyProvider, WorkspaceContext fileEditor, Preferences listener, Context context, MessageAreaFactory messageAreaFactory) {
      if (files == null) {
         throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
      } else if (workingCopyProvider == null) {
         throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
      } else if (fileEditor == null) {
         throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
      } else if (listener == null) {
         throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
      } else if (context == null) {
         throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
      } else if (messageAreaFactory == null) {
         throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
      } else {
         List plainFiles = new ArrayList();
         List postActions = new ArrayList();
         List unlockedFiles = new ArrayList();
         Repository2 context2 = context.getRepositoryManager();
         // Held for the status reads and released in the finally, including on the early return
         // after the dialog.
         Repository repository = context2.acquire();
         WorkingCopyLocator authProvider;
         Set filesToLock;
         String lockMessage;
         boolean stealLock;
         boolean updateFirst;

         try {
            authProvider = context.getWorkingCopyLocator();

            // Both checks run for every file independently, so a file can be a lock candidate and
            // also have an external editor.
            for (EntryPath entry : (List<EntryPath>) files) {
               File file = entry.getFile();

               try {
                  if (needsLock(entry, repository)) {
                     unlockedFiles.add(entry);
                  }
               } catch (SVNException e) {
                  // A status read failure is only logged; that file is then treated as not needing
                  // a lock.
                  CompareSpec.LOG.debug(e.getMessage());
               }

               // The external editor is chosen by file name and launched with the encoding from
               // the project's text file settings. Files without one open in the built-in editor.
               Editor externalEditor = fileEditor.getSettings2().findEditor(file.getName());
               if (externalEditor != null) {
                  TextFileSettings record = context.getProject().getSettings().getTextFileSettings();
                  postActions.add(externalEditor.prepareLaunch(file, record.getEncoding(), context.getProject(), context.getParentWindow()));
               } else {
                  plainFiles.add(entry);
               }
            }

            if (unlockedFiles.size() > 0) {
               ParentWindow parent = context.getParentWindow();
               String message;
               // Example: three unlocked files give "You have selected 3 files which require
               // locking before editing...".
               if (unlockedFiles.size() == 1) {
                  message = "You have selected a file which requires locking before editing, otherwise it may only be viewed read-only.";
               } else {
                  message = "You have selected " + unlockedFiles.size() + " files which require locking before editing, otherwise they may only be viewed read-only.";
               }

               PatchOptionsPanel panel = new PatchOptionsPanel(message, messageAreaFactory, parent);
               int button = panel.showDialog();
               // Result 8 locks every unlocked file, 4 goes on with an empty lock set, and any
               // other result returns before anything is scheduled.
               if (button == 8) {
                  filesToLock = new HashSet(unlockedFiles);
               } else {
                  if (button != 4) {
                     return;
                  }

                  filesToLock = Collections.emptySet();
               }

               // Message, steal-lock and update-first come from the dialog even when result 4
               // locks nothing.
               lockMessage = panel.getSelectedText();
               stealLock = panel.isCheckBoxSelected();
               updateFirst = panel.isRecursiveSelected();
            } else {
               filesToLock = Collections.emptySet();
               lockMessage = null;
               stealLock = false;
               updateFirst = false;
            }
         } finally {
            repository.release();
         }

         // False only for an empty input list, since each file lands in exactly one of the two
         // lists.
         if (plainFiles.size() >= 1 || postActions.size() >= 1) {
            EventDispatch.execute(context, new LockAndEditAction(plainFiles, postActions, filesToLock, lockMessage, updateFirst, stealLock, workingCopyProvider, fileEditor, listener, authProvider, context));
         }

      }
   }

   private LockAndEditAction(List plainFiles, List postActions, Set filesToLock, String lockMessage, boolean updateFirst, boolean stealLock, ProjectWindow workingCopyProvider, WorkspaceContext fileEditor, Preferences listener, WorkingCopyLocator authProvider, Context context) {
      if (plainFiles == null) {
         throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
      } else if (postActions == null) {
         throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
      } else if (filesToLock == null) {
         throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
      } else if (workingCopyProvider == null) {
         throw new IllegalArgumentException("Argument 6 for @NotNull parameter must not be null");
      } else if (fileEditor == null) {
         throw new IllegalArgumentException("Argument 7 for @NotNull parameter must not be null");
      } else if (listener == null) {
         throw new IllegalArgumentException("Argument 8 for @NotNull parameter must not be null");
      } else if (authProvider == null) {
         throw new IllegalArgumentException("Argument 9 for @NotNull parameter must not be null");
      } else if (context == null) {
         throw new IllegalArgumentException("Argument 10 for @NotNull parameter must not be null");
      } else {
         this.plainFiles = plainFiles;
         this.postActions = postActions;
         this.filesToLock = filesToLock;
         this.lockMessage = lockMessage;
         this.updateFirst = updateFirst;
         this.stealLock = stealLock;
         this.workingCopyProvider = workingCopyProvider;
         this.fileEditor = fileEditor;
         this.listener = listener;
         this.authProvider = authProvider;
         this.context = context;
      }
   }

   /**
    * Steps run in order: optional update, lock, verification, external launches, then built-in
    * editors; a failure in the lock stage throws before any launch or editor.
    */
   public void commit(Repository repository, ProgressMonitor progress, CancelMonitor cancel) throws SVNException {
      if (this.filesToLock.size() > 0) {
         boolean complete = false;
         // Stays "Interrupted" and false unless the lock stage finishes; the finally reports both
         // to the activity either way.
         String completeMessage = "Interrupted";
         Activity handle = this.workingCopyProvider.startActivity(Strings.get("Lock and Edit"));

         try {
            TaskListener client = new TaskListener(handle, this.authProvider);
            List paths = EntryFiles.toFiles(this.filesToLock);
            SvnOperationFactory factory = repository.createOperationFactory(client);
            File[] pathArray = (File[])paths.toArray(new File[paths.size()]);
            // Brings each file alone to HEAD, with sticky empty depth, before it is locked.
            if (this.updateFirst) {
               SvnUpdate update = factory.createUpdate();
               TargetSetter2.setTargets(update, this.filesToLock);
               update.setRevision(SVNRevision.HEAD);
               update.setDepth(SVNDepth.EMPTY);
               update.setDepthIsSticky(true);
               update.run();
            }

            SvnSetLock lock = factory.createSetLock();
            LockTargets.addTargets(lock, this.filesToLock);
            lock.setStealLock(this.stealLock);
            lock.setLockMessage(this.lockMessage);
            lock.run();

            // Re-reads each file's info and maps its lock id; any file not mapped to LOCKED aborts
            // the whole action with MultiRepositoryException.
            for (File path : pathArray) {
               SvnInfo info = InfoReader.getInfo(EntryPath.local(path), repository);
               FileState state = EntryStateMapper.map(info.getLock() != null ? info.getLock().getID() : null, null, false);
               if (state != FileState.LOCKED) {
                  throw new MultiRepositoryException("At least one file could not be locked.", "Editing of the selected file(s) has been cancelled.");
               }
            }

            complete = true;
            completeMessage = "Locked files";
            // Reached only when every file verified; the listener gets a copy of the lock set as a
            // list.
            this.listener.refreshLockedFiles(new ArrayList(this.filesToLock));
         } finally {
            handle.finish(completeMessage, complete);
         }
      }

      // External editors launch even when nothing was locked.
      for (EditorLaunch action : (List<EditorLaunch>) this.postActions) {
         action.launch();
      }

      for (EntryPath file : (List<EntryPath>) this.plainFiles) {
         // Cancellation is checked before each plain file, not during the lock stage or launches.
         ProgressHelper.checkCancelled(cancel);
         this.editFile(file);
      }

   }

   /**
    * Loads the file's document now and defers opening the editor to Initializer.invokeLater, with
    * a callback that refreshes the entry once the editor reports this file.
    */
   private void editFile(EntryPath fileEntry) throws MultiRepositoryException {
      // The encoding comes from the project's text file settings.
      WorkingCopy repositoryInformation = WorkingCopyLookup.find(fileEntry, this.context.getRepositoryManager());
      if (repositoryInformation == null) {
         // A file outside any known working copy aborts this and all remaining plain files.
         throw new MultiRepositoryException("No working copy found for file '" + fileEntry + "'.");
      } else {
         File file = fileEntry.getFile();
         String encoding = this.context.getProject().getSettings().getTextFileSettings().getEncoding();

         EditorDocument source;
         try {
            source = FileEditorPanel.loadDocument(repositoryInformation, file, encoding);
         } catch (IOException e) {
            // A load failure becomes a MultiRepositoryException, ending commit for the remaining
            // files.
            throw new MultiRepositoryException(e);
         }

         FileCallback2 callback = new LockedFileCallback(this, file, fileEntry);
         Initializer.invokeLater(new OpenResultTask(this, source, fileEntry, callback));
      }
   }

   /**
    * True only when the status and its properties exist, svn:needs-lock is present with a non-null
    * value, and no lock is held. Example: needs-lock set and locked gives false; needs-lock set
    * and unlocked gives true.
    */
   private static boolean needsLock(EntryPath fileEntry, Repository adminContext) throws SVNException {
      com.miratra.svn.status.EntryStatus info = com.miratra.svn.status.StatusReader.readStatus(fileEntry.getFile(), adminContext);
      if (info == null) {
         return false;
      } else {
         com.miratra.svn.status.PropertySet readData = info.getProperties();
         if (readData == null) {
            return false;
         } else {
            boolean attributeFound = false;

            for (PropertyData property : (List<PropertyData>) PropertyData.listOf(readData)) {
               // Stops at the first matching property.
               if (property.getName().equals("svn:needs-lock") && property.getValue() != null) {
                  attributeFound = true;
                  break;
               }
            }

            if (!attributeFound) {
               return false;
            } else {
               return info.getLock() == null;
            }
         }
      }
   }
}
