/*
 * Loads every application image once, during class initialization, and hands out the shared
 * ImageIcon instances through static getters. Plain icons come straight from field initializers.
 * After Swing and native setup run, the static block builds the sized application icons, picks the
 * tray icon and fills two read-only tray-badge sets. Each image is resolved under the
 * /images/talvatra/ resource folder, and a missing one ends the process with exit status 1. A
 * failed load therefore surfaces on the first use of Icons, whichever member triggers it.
 */
package talvatra;

import java.awt.Color;
import java.util.Collections;
import java.util.HashSet;
import java.util.MissingResourceException;
import java.util.Set;

import javax.swing.ImageIcon;

public final class Icons {
    /**
     * Field initializers run in declaration order before the static block below, so these loads
     * happen before SwingSetup and NativeSetup are applied. Each getter then returns the very same
     * mutable ImageIcon, so a change made through one caller is seen by all.
     */
    private static final ImageIcon directories = loadIcon("directories.png");
    private static final ImageIcon directoryChanges = loadIcon("directory-changes.png");
    private static final ImageIcon files = loadIcon("files.png");
    private static final ImageIcon treelogDirectories = loadIcon("treelog-directories.png");
    private static final ImageIcon treelogFiles = loadIcon("treelog-files.png");
    private static final ImageIcon commitChanges = loadIcon("commit-changes.png");
    private static final ImageIcon changesets = loadIcon("changesets.png");
    /**
     * Blank finals that the static block assigns exactly once, since their values need the
     * platform checks in createSizedIcon and usesSystemIconSize.
     */
    private static final ImageIcon trayIcon;
    private static final ImageIcon icon32;
    private static final ImageIcon icon64;
    private static final ImageIcon symbol48 = loadIcon("symbol-48.png");
    private static final ImageIcon add = loadIcon("add.png");
    private static final ImageIcon annotate = loadIcon("annotate.png");
    private static final ImageIcon changeReport = loadIcon("change-report.png");
    private static final ImageIcon checkoutAs = loadIcon("checkout-as.png");
    private static final ImageIcon createDirectory = loadIcon("create-directory.png");
    private static final ImageIcon delete = loadIcon("delete.png");
    private static final ImageIcon smallStop = loadIcon("small-stop.png");
    private static final ImageIcon stop = loadIcon("stop.png");
    private static final ImageIcon splash = loadIcon("splash.png");
    private static final ImageIcon update = loadIcon("update.png");
    private static final ImageIcon commit = loadIcon("commit.png");
    private static final ImageIcon remove = loadIcon("remove.png");
    private static final ImageIcon compare = loadIcon("compare.png");
    private static final ImageIcon merge = loadIcon("merge.png");
    private static final ImageIcon move = loadIcon("move.png");
    private static final ImageIcon copy = loadIcon("copy.png");
    private static final ImageIcon lock = loadIcon("lock.png");
    private static final ImageIcon log = loadIcon("log.png");
    private static final ImageIcon perspectiveMain = loadIcon("perspective-main.png");
    private static final ImageIcon perspectiveReview = loadIcon("perspective-review.png");
    private static final ImageIcon refresh = loadIcon("refresh.png");
    private static final ImageIcon status = loadIcon("status.png");
    private static final ImageIcon repair = loadIcon("repair.png");
    private static final ImageIcon repositoryDirectories = loadIcon("repository-directories.png");
    private static final ImageIcon repositoryRoot = loadIcon("repository-root.png");
    private static final ImageIcon repositoryRootError = loadIcon("repository-root-error.png");
    private static final ImageIcon revisionGraph = loadIcon("revision-graph.png");
    private static final ImageIcon revert = loadIcon("revert.png");
    private static final ImageIcon switchIcon = loadIcon("switch.png");
    private static final ImageIcon smallClear = loadIcon("small-clear.png");
    private static final ImageIcon smallCreateDirectory = loadIcon("small-create-directory.png");
    private static final ImageIcon smallRefresh = loadIcon("small-refresh.png");
    private static final ImageIcon smallViewRecursive = loadIcon("small-view-recursive.png");
    private static final ImageIcon smallViewIgnored = loadIcon("small-view-ignored.png");
    private static final ImageIcon smallViewRemoteChanged = loadIcon("small-view-remote-changed.png");
    private static final ImageIcon smallViewUnversioned = loadIcon("small-view-unversioned.png");
    private static final ImageIcon smallViewUnchanged = loadIcon("small-view-unchanged.png");
    private static final ImageIcon smallViewAssignedToChangeset = loadIcon("small-view-assigned-to-changeset.png");
    private static final ImageIcon outputSuccess = loadIcon("output-success.png");
    private static final ImageIcon outputWarning = loadIcon("output-warning.png");
    private static final ImageIcon outputFailure = loadIcon("output-failure.png");
    private static final ImageIcon tagBranch = loadIcon("tag-branch.png");
    private static final ImageIcon tagBranchRemoved = loadIcon("tag-branch-removed.png");
    private static final ImageIcon tagBrowserRecursive = loadIcon("tag-browser-recursive.png");
    private static final ImageIcon tagTag = loadIcon("tag-tag.png");
    private static final ImageIcon tagTagRemoved = loadIcon("tag-tag-removed.png");
    private static final ImageIcon threeWayMerge = loadIcon("three-way-merge.png");
    private static final ImageIcon transactionNew = loadIcon("transaction-new.png");
    private static final ImageIcon transactionDefault = loadIcon("transaction-default.png");
    private static final ImageIcon transactionMarkAsRead = loadIcon("transaction-mark-as-read.png");
    private static final ImageIcon transactionMarkAsReadSmall = loadIcon("transaction-mark-as-read-small.png");
    private static final ImageIcon transactionShowTagsBranches = loadIcon("transaction-show-tags-branches.png");
    private static final ImageIcon unlock = loadIcon("unlock.png");
    private static final ImageIcon badgeSwitched = loadIcon("badge-switched.png");
    private static final ImageIcon badgeWcLocked = loadIcon("badge-wc-locked.png");
    private static final ImageIcon badgeExternal = loadIcon("badge-external.png");
    private static final ImageIcon badgeTreeConflict = loadIcon("badge-tree-conflict.png");
    private static final ImageIcon purchase = loadIcon("purchase.png");
    /**
     * Raw-typed sets filled in the static block and stored only as read-only wrappers; despite its
     * name, trayBadgeNames holds ImageIcon badge images, not strings.
     */
    private static final Set trayBadgeIcons;
    private static final Set trayBadgeNames;

    static {
        // Runs after every field initializer above. The assignments below must keep their order,
        // because trayIcon and the badge calls read icon32 and icon64, which Java rejects before
        // they are definitely assigned.
        SwingSetup.apply();
        NativeSetup.apply();
        // Kept in fields because the tray icon, both getters and the badge set all reuse these
        // same two instances.
        icon32 = createSizedIcon(32);
        icon64 = createSizedIcon(64);
        // When usesSystemIconSize() is false the tray gets ColorUtils.tint(icon32, Color.WHITE)
        // instead of icon32 itself; for example, a legacy Windows platform that passes the Java
        // version test takes the tinted branch.
        trayIcon = usesSystemIconSize() ? icon32 : ColorUtils.tint(icon32, Color.WHITE);
        // The sets are local, and only their read-only wrappers reach the static fields, so
        // nothing can add to them after initialization.
        HashSet<ImageIcon> icons = new HashSet<ImageIcon>();
        HashSet<ImageIcon> names = new HashSet<ImageIcon>();
        // Five size pairs, for 16, 24, 32, 64 and 128: each sized application icon goes into icons
        // and the matching trayBadge image into names; the 16, 24 and 128 sized icons exist only
        // inside this set.
        addTrayBadge(createSizedIcon(16), loadIcon("trayBadge-16x16.png"), icons, names);
        addTrayBadge(createSizedIcon(24), loadIcon("trayBadge-24x24.png"), icons, names);
        // Reuses the icon32 and icon64 field instances, so the set holds the same objects the
        // getters return.
        addTrayBadge(icon32, loadIcon("trayBadge-32x32.png"), icons, names);
        addTrayBadge(icon64, loadIcon("trayBadge-64x64.png"), icons, names);
        addTrayBadge(createSizedIcon(128), loadIcon("trayBadge-128x128.png"), icons, names);
        // The wrapped views throw UnsupportedOperationException on add or remove; HashSet
        // iteration order is unspecified, so callers cannot rely on size order or on lining a base
        // icon up with a badge.
        trayBadgeIcons = Collections.unmodifiableSet(icons);
        trayBadgeNames = Collections.unmodifiableSet(names);
    }

    /**
     * Either icon32 itself or its white-tinted form, fixed once at class initialization.
     */
    public static ImageIcon getTrayIcon() {
        return trayIcon;
    }

    public static ImageIcon getIcon32() {
        return icon32;
    }

    public static ImageIcon getIcon64() {
        return icon64;
    }

    public static ImageIcon getSymbol48() {
        return symbol48;
    }

    public static ImageIcon getAdd() {
        return add;
    }

    public static ImageIcon getAnnotate() {
        return annotate;
    }

    public static ImageIcon getCheckoutAs() {
        return checkoutAs;
    }

    public static ImageIcon getSmallClear() {
        return smallClear;
    }

    public static ImageIcon getCommit() {
        return commit;
    }

    public static ImageIcon getCommitChanges() {
        return commitChanges;
    }

    public static ImageIcon getCompare() {
        return compare;
    }

    public static ImageIcon getCopy() {
        return copy;
    }

    public static ImageIcon getCreateDirectory() {
        return createDirectory;
    }

    public static ImageIcon getSmallCreateDirectory() {
        return smallCreateDirectory;
    }

    public static ImageIcon getDelete() {
        return delete;
    }

    public static ImageIcon getDirectories() {
        return directories;
    }

    public static ImageIcon getDirectoryChanges() {
        return directoryChanges;
    }

    public static ImageIcon getFiles() {
        return files;
    }

    public static ImageIcon getLock() {
        return lock;
    }

    public static ImageIcon getLog() {
        return log;
    }

    public static ImageIcon getMerge() {
        return merge;
    }

    public static ImageIcon getMove() {
        return move;
    }

    public static ImageIcon getOutputFailure() {
        return outputFailure;
    }

    public static ImageIcon getOutputSuccess() {
        return outputSuccess;
    }

    public static ImageIcon getOutputWarning() {
        return outputWarning;
    }

    public static ImageIcon getRefresh() {
        return refresh;
    }

    public static ImageIcon getPerspectiveMain() {
        return perspectiveMain;
    }

    public static ImageIcon getPerspectiveReview() {
        return perspectiveReview;
    }

    public static ImageIcon getSmallRefresh() {
        return smallRefresh;
    }

    public static ImageIcon getStatus() {
        return status;
    }

    public static ImageIcon getRemove() {
        return remove;
    }

    public static ImageIcon getRepair() {
        return repair;
    }

    public static ImageIcon getRepositoryDirectories() {
        return repositoryDirectories;
    }

    public static ImageIcon getRepositoryRoot() {
        return repositoryRoot;
    }

    public static ImageIcon getRepositoryRootError() {
        return repositoryRootError;
    }

    public static ImageIcon getRevert() {
        return revert;
    }

    /**
     * The field is named switchIcon because switch is a reserved word in Java.
     */
    public static ImageIcon getSwitch() {
        return switchIcon;
    }

    public static ImageIcon getRevisionGraph() {
        return revisionGraph;
    }

    public static ImageIcon getSplash() {
        return splash;
    }

    public static ImageIcon getStop() {
        return stop;
    }

    public static ImageIcon getSmallStop() {
        return smallStop;
    }

    public static ImageIcon getTagBranch() {
        return tagBranch;
    }

    public static ImageIcon getTagBranchRemoved() {
        return tagBranchRemoved;
    }

    public static ImageIcon getTagBrowserRecursive() {
        return tagBrowserRecursive;
    }

    public static ImageIcon getTagTag() {
        return tagTag;
    }

    public static ImageIcon getTagTagRemoved() {
        return tagTagRemoved;
    }

    public static ImageIcon getThreeWayMerge() {
        return threeWayMerge;
    }

    public static ImageIcon getTransactionDefault() {
        return transactionDefault;
    }

    public static ImageIcon getTransactionMarkAsRead() {
        return transactionMarkAsRead;
    }

    public static ImageIcon getTransactionMarkAsReadSmall() {
        return transactionMarkAsReadSmall;
    }

    public static ImageIcon getTransactionNew() {
        return transactionNew;
    }

    public static ImageIcon getTransactionShowTagsBranches() {
        return transactionShowTagsBranches;
    }

    public static ImageIcon getTreelogDirectories() {
        return treelogDirectories;
    }

    public static ImageIcon getTreelogFiles() {
        return treelogFiles;
    }

    public static ImageIcon getUnlock() {
        return unlock;
    }

    public static ImageIcon getUpdate() {
        return update;
    }

    public static ImageIcon getSmallViewRecursive() {
        return smallViewRecursive;
    }

    public static ImageIcon getSmallViewIgnored() {
        return smallViewIgnored;
    }

    public static ImageIcon getSmallViewUnversioned() {
        return smallViewUnversioned;
    }

    public static ImageIcon getSmallViewRemoteChanged() {
        return smallViewRemoteChanged;
    }

    public static ImageIcon getSmallViewUnchanged() {
        return smallViewUnchanged;
    }

    public static ImageIcon getSmallViewAssignedToChangeset() {
        return smallViewAssignedToChangeset;
    }

    public static ImageIcon getChangesets() {
        return changesets;
    }

    public static ImageIcon getBadgeSwitched() {
        return badgeSwitched;
    }

    public static ImageIcon getBadgeWcLocked() {
        return badgeWcLocked;
    }

    public static ImageIcon getBadgeExternal() {
        return badgeExternal;
    }

    public static ImageIcon getBadgeTreeConflict() {
        return badgeTreeConflict;
    }

    /**
     * Read-only raw Set of the base application icons from 16 to 128 pixels; its elements come
     * back as Object and must be cast to ImageIcon.
     */
    public static Set getTrayBadgeIcons() {
        return trayBadgeIcons;
    }

    /**
     * Read-only raw Set of the trayBadge images loaded in the static block.
     */
    public static Set getTrayBadgeNames() {
        return trayBadgeNames;
    }

    /**
     * Same instance as getSmallViewUnchanged; both return the smallViewUnchanged field.
     */
    public static ImageIcon getUnchangedIcon() {
        return smallViewUnchanged;
    }

    public static ImageIcon getPurchase() {
        return purchase;
    }

    /**
     * Private so no other class can create an instance; every member is static.
     */
    private Icons() {
    }

    /**
     * Builds the file name from the size and the glass-icon platform flag, then loads it; for
     * example, 64 with glass icons gives "icon-64-glass.png", which loadIcon resolves to
     * "/images/talvatra/icon-64-glass.png", and without them "icon-64.png".
     */
    private static ImageIcon createSizedIcon(int pixelSize) {
        StringBuilder builder = new StringBuilder();
        builder.append("icon-");
        builder.append(pixelSize);
        if (Platform.usesGlassIcons()) {
            builder.append("-glass");
        }
        builder.append(".png");
        return loadIcon(builder.toString());
    }

    /**
     * Decides whether the tray may use icon32 untinted. It returns false when
     * JavaVersion.isAtLeast16() fails; on Windows it returns true only when the platform is
     * neither legacy nor reduced; on every other platform it returns true.
     */
    private static boolean usesSystemIconSize() {
        if (!JavaVersion.isAtLeast16()) {
            return false;
        }
        // Reached only after the Java version test has passed.
        if (Platform.isWindows()) {
            return !Platform.isLegacyPlatform() && !Platform.isReducedPlatform();
        }
        return true;
    }

    /**
     * Adds each argument to its own set; the two sets keep no link between a base icon and its
     * badge.
     */
    private static void addTrayBadge(ImageIcon baseIcon, ImageIcon badgeIcon, Set icons, Set names) {
        icons.add(baseIcon);
        names.add(badgeIcon);
    }

    /**
     * Resolves the name under "/images/talvatra/"; for example, "add.png" becomes
     * "/images/talvatra/add.png".
     */
    private static ImageIcon loadIcon(String relativePath) {
        try {
            return ComponentSizing.loadIcon("/images/talvatra/" + relativePath);
        } catch (MissingResourceException missingResourceException) {
            // A missing image is reported through Assert.unexpected and then ends the whole
            // process with status 1; because this runs during Icons class initialization, the
            // first use of Icons triggers it.
            Assert.unexpected(missingResourceException);
            System.exit(1);
            // Not reached after System.exit; Java still needs the method to end in a return or a
            // throw here.
            return null;
        }
    }
}
