package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the files a conflicted update or merge leaves beside a working file: NAME.mine and the
 * revision copies NAME.rN (NAME.working stands for NAME.mine in newer formats).
 */
final class WorkingCopyFiles {
    private WorkingCopyFiles() {
    }

    /**
     * With mineRequired only a NAME.mine or NAME.working file counts; otherwise any revision copy
     * counts too.
     */
    public static boolean hasConflictFiles(File file, boolean mineRequired) {
        if (new File(file.getPath() + ".mine").isFile() || new File(file.getPath() + ".working").isFile()) {
            return true;
        }
        return !mineRequired && !findRevisionFiles(file).isEmpty();
    }

    /**
     * The revision copies NAME.rN beside the file.
     */
    static List<File> findRevisionFiles(File file) {
        List<File> result = new ArrayList<File>();
        File directory = file.getAbsoluteFile().getParentFile();
        String[] names = directory != null ? directory.list() : null;
        if (names == null) {
            return result;
        }
        String prefix = file.getName() + ".r";
        for (String name : names) {
            if (name.startsWith(prefix) && isNumber(name.substring(prefix.length()))) {
                result.add(new File(directory, name));
            }
        }
        return result;
    }

    static boolean isNumber(String text) {
        if (text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
