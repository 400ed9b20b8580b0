/*
 * Both path lists are merged and split by whether the file exists on disk: present files are
 * candidate targets and absent ones candidate sources. The BASE text of every source is fetched
 * once through an SvnCat and cached, then each target's disk text is compared against all of them.
 * Text is decoded with the configured charset and line ends are unified before comparing. Progress
 * runs over sources plus targets, and cancellation is checked before each file.
 */
package talvatra;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnCat;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Finds files that were moved outside Subversion: a missing versioned file whose pristine text
 * equals the text of a new, unversioned file (line ends aside), or failing that has the same
 * name, is suggested as the source of a move to the new file.
 */
final class SmartMovePlanner {
    private final Repository repository;
    private final SmartMoveOptions options;

    SmartMovePlanner(Repository repository, SmartMoveOptions options) {
        this.repository = repository;
        this.options = options;
    }

    /**
     * Pairs the missing files with the new files of the two lists; a path whose file exists on
     * disk counts as new, any other as missing.
     */
    Set findMoves(List paths, List otherPaths, ProgressMonitor progress, CancelMonitor cancel) throws SVNException {
        List missing = new ArrayList();
        List added = new ArrayList();
        List all = new ArrayList(paths);
        all.addAll(otherPaths);
        for (Iterator it = all.iterator(); it.hasNext();) {
            EntryPath path = (EntryPath) it.next();
            (path.getFile().exists() ? added : missing).add(path);
        }
        Set result = new HashSet();
        // Without at least one missing and one new file no pair can form, so no pristine text is
        // fetched at all.
        if (missing.isEmpty() || added.isEmpty()) {
            return result;
        }

        Map pristineTexts = new HashMap();
        int total = missing.size() + added.size();
        int done = 0;
        for (Iterator it = missing.iterator(); it.hasNext();) {
            checkCancelled(cancel);
            EntryPath source = (EntryPath) it.next();
            // done counts sources first, then targets; with 3 missing and 2 new files the fraction
            // steps 0, 1/5, 2/5 for sources, then 3/5, 4/5 for targets, before the final 1.0.
            progress.setFraction((double) done++ / total);
            pristineTexts.put(source, normalize(readPristine(source.getFile())));
        }

        for (Iterator it = added.iterator(); it.hasNext();) {
            checkCancelled(cancel);
            EntryPath target = (EntryPath) it.next();
            progress.setFraction((double) done++ / total);
            String text = normalize(readFile(target.getFile()));
            List sameText = new ArrayList();
            List sameName = new ArrayList();
            for (Iterator sources = missing.iterator(); sources.hasNext();) {
                EntryPath source = (EntryPath) sources.next();
                // A null target text skips this branch, so such a target can only match by name; a
                // source whose text matched is not listed again as a same-name match.
                if (text != null && text.equals(pristineTexts.get(source))) {
                    sameText.add(new PathMove(source, target));
                } else if (source.getName().equals(target.getName())) {
                    sameName.add(new PathMove(source, target, PathMove.SAME_NAME));
                }
            }
            // Text matches come first in the list given to SuggestedMove, same-name matches after
            // them.
            sameText.addAll(sameName);
            if (!sameText.isEmpty()) {
                result.add(new SuggestedMove(target, sameText));
            }
        }
        progress.setFraction(1.0);
        return result;
    }

    private byte[] readPristine(File file) throws SVNException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        SvnCat cat = repository.createOperationFactory(null).createCat();
        cat.setSingleTarget(SvnTarget.fromFile(file, SVNRevision.BASE));
        cat.setRevision(SVNRevision.BASE);
        cat.setExpandKeywords(false);
        cat.setOutput(out);
        cat.run();
        return out.toByteArray();
    }

    /**
     * Null for a file that cannot be read, which then matches by name only.
     */
    private static byte[] readFile(File file) {
        try {
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private String normalize(byte[] content) {
        if (content == null) {
            return null;
        }
        String encoding = options != null ? options.getEncoding() : null;
        // A missing, unsupported or unknown encoding name falls back to the platform default
        // instead of failing.
        Charset charset = encoding != null && Charset.isSupported(encoding) ? Charset.forName(encoding) : Charset.defaultCharset();
        // Replacing CRLF before lone CR keeps a CRLF from becoming two newlines; "a\r\nb\rc"
        // becomes "a\nb\nc".
        return new String(content, charset).replace("\r\n", "\n").replace('\r', '\n');
    }

    private static void checkCancelled(CancelMonitor cancel) throws SVNCancelException {
        // A null monitor means the search can never be cancelled.
        if (cancel != null && cancel.isCancelled()) {
            throw new SVNCancelException(SVNErrorMessage.create(SVNErrorCode.CANCELLED, "Operation cancelled"));
        }
    }
}
