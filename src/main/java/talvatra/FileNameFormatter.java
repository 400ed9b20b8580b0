package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts between files, repository paths and their texts: paths below a root directory, the
 * segments and parents of a path, and a list of paths stored as one settings value.
 */
final class FileNameFormatter {
    private FileNameFormatter() {
    }

    /**
     * The path of file below root, the root path when both are the same, or null when file is
     * not below root.
     */
    static ModelPath relativize(File root, File file) {
        String rootPath = root.getAbsolutePath();
        String filePath = file.getAbsolutePath();
        if (filePath.equals(rootPath)) {
            return ModelPath.ROOT;
        }
        String prefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
        if (!filePath.startsWith(prefix)) {
            return null;
        }
        return ModelPath.parse(filePath.substring(prefix.length()).replace(File.separatorChar, '/'));
    }

    static ModelPath getRelativePath(File root, File file) {
        return relativize(root, file);
    }

    /**
     * The text of the path as typed and shown: "/trunk" for an absolute path, "src/a" for a
     * relative one.
     */
    static String format(RepositoryPath path) {
        return path.getPath();
    }

    /**
     * The last segment, or "/" for the root.
     */
    static String shortName(RepositoryPath path) {
        return path.isRoot() ? "/" : path.getName();
    }

    /**
     * The names of the path's segments; empty for the root.
     */
    static List<String> segments(RepositoryPath path) {
        List<String> result = new ArrayList<String>();
        for (String segment : path.getRelativePath().split("/")) {
            if (segment.length() > 0) {
                result.add(segment);
            }
        }
        return result;
    }

    /**
     * The root, every parent and the path itself, the root first.
     */
    static List parentsOf(RepositoryPath path) {
        List result = new ArrayList();
        for (ModelPath p = ModelPath.parse(path.getPath()); p != null; p = p.getParent()) {
            result.add(0, p);
        }
        return result;
    }

    static List listWithParents(RepositoryPath path) {
        return parentsOf(path);
    }

    static List pathsOf(RepositoryPath path) {
        return parentsOf(path);
    }

    /**
     * The root and every parent of the path, the root first, without the path itself.
     */
    static List subpaths(RepositoryPath path) {
        List result = parentsOf(path);
        result.remove(result.size() - 1);
        return result;
    }

    /**
     * The paths as one text, each in braces, e.g. "{branches/*}{feature/*}"; a brace or
     * backslash in a path is escaped with a backslash.
     */
    static String encode(List paths) {
        StringBuilder result = new StringBuilder();
        for (Object path : paths) {
            result.append('{');
            String text = ((RepositoryPath) path).getPath();
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c == '{' || c == '}' || c == '\\') {
                    result.append('\\');
                }
                result.append(c);
            }
            result.append('}');
        }
        return result.toString();
    }

    /**
     * The paths of a text made by encode; null gives an empty list. The list may be changed.
     */
    static List decode(String text) {
        List result = new ArrayList();
        if (text == null) {
            return result;
        }
        StringBuilder path = null;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (path == null) {
                if (c == '{') {
                    path = new StringBuilder();
                }
            } else if (c == '\\' && i + 1 < text.length()) {
                path.append(text.charAt(++i));
            } else if (c == '}') {
                result.add(ModelPath.parse(path.toString()));
                path = null;
            } else {
                path.append(c);
            }
        }
        return result;
    }
}
