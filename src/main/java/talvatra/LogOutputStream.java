package talvatra;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes into a log's stream without owning it: closing this stream only flushes, so the log
 * stays open for the lines that follow.
 */
final class LogOutputStream extends FilterOutputStream {
    LogOutputStream(OutputStream log) {
        super(log);
    }

    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException {
        out.write(bytes, offset, length);
    }

    @Override
    public void close() throws IOException {
        flush();
    }
}
