/*
 * Decodes a whole stream or file with the charset of its terminators, then splits the text on CR,
 * LF and CRLF alike. Writing encodes each line and the given line end with that same charset. Both
 * readers close their stream even when reading fails.
 */
package talvatra;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads text as lines without their line ends, whichever of CR, LF or CRLF they were, and writes
 * lines with the line end of its terminators.
 */
final class NormalizedLineReader {
    private final LineTerminators terminators;

    NormalizedLineReader(LineTerminators terminators) {
        this.terminators = terminators;
    }

    List readLines(URL url) throws IOException {
        InputStream in = url.openStream();
        try {
            return split(read(in));
        } finally {
            in.close();
        }
    }

    List readLines(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return split(read(in));
        } finally {
            in.close();
        }
    }

    /**
     * Writes the lines, each followed by a line end.
     */
    void writeLines(File file, List lines, String lineEnd) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            for (Iterator it = lines.iterator(); it.hasNext();) {
                out.write(((String) it.next()).getBytes(terminators.getCharset()));
                out.write(lineEnd.getBytes(terminators.getCharset()));
            }
        } finally {
            out.close();
        }
    }

    String getLineEnd() {
        return terminators.getLineEnd();
    }

    /**
     * The stream is read fully before decoding, so a multi-byte character split between two
     * 8192-byte buffer reads is still decoded correctly.
     */
    private String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int count = in.read(buffer); count >= 0; count = in.read(buffer)) {
            bytes.write(buffer, 0, count);
        }
        return new String(bytes.toByteArray(), terminators.getCharset());
    }

    private static List split(String text) {
        List lines = new ArrayList();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n' || c == '\r') {
                lines.add(text.substring(start, i));
                // A CR directly followed by LF is one line end: the LF is skipped so it does not
                // yield an extra empty line. For example a\r\nb\rc\n gives a, b and c, while a\n\n
                // gives a and an empty string.
                if (c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') {
                    i++;
                }
                start = i + 1;
            }
        }
        // Keeps a final line that has no line end; empty text gives an empty list.
        if (start < text.length()) {
            lines.add(text.substring(start));
        }
        return lines;
    }
}
