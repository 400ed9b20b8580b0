/*
 * Diff source for one entry path. loadDiff builds base and head file sources for that path from
 * the repository and turns each into diff content through the factory. It then passes both, along
 * with a 512 KiB buffer and the cancel monitor, to Diff.create.
 */
package talvatra;

import java.io.IOException;

final class DiffLoader implements DiffSource {

    private final EntryPath repository;
    private final DiffFactory diffFactory;
    private final Repository2 location;

    public DiffLoader(EntryPath repository, DiffFactory diffFactory, Repository2 location) {
        this.repository = repository;
        this.diffFactory = diffFactory;
        this.location = location;
    }

    public ModelPath getSource() {
        return repository.getModelPath();
    }

    public Diff loadDiff(final CancelMonitor monitor) throws IOException, ProgressHelper {
        FileSource baseSource = BaseSourceFactory.create(repository, location);
        FileSource headSource = HeadSourceFactory.create(repository, location);

        // 512 * 1024 is 524288 bytes of buffer.
        return Diff.create(diffFactory.createSource(baseSource), diffFactory.createSource(headSource),
                           baseSource, headSource, new DiffBuffer(512 * 1024), monitor);
    }
}
