import downloader.BatchDownload;
import downloader.Download;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import javax.swing.SwingWorker.StateValue;

/**
 * Downloads each URL FILE pair given and prints the batch's progress
 */
public class Example {
    /**
     * Runs the batch with 2 threads and waits until it is done
     *
     * @param args URL FILE [URL FILE]...
     */
    public static void main(String[] args) throws Exception {
        List<Download> downloads = new ArrayList<>();
        // A trailing URL with no FILE after it is ignored.
        for (int i = 0; i + 1 < args.length; i += 2) {
            downloads.add(new Download(new URL(args[i]), Path.of(args[i + 1])));
        }
        BatchDownload batch = new BatchDownload(downloads, 2);
        // execute returns at once, so main waits on this latch until the listener sees the DONE
        // state.
        CountDownLatch done = new CountDownLatch(1);
        batch.addPropertyChangeListener(e -> {
            System.out.println(e.getPropertyName() + ": " + e.getNewValue());
            if (e.getNewValue() == StateValue.DONE) {
                done.countDown();
            }
        });
        batch.execute();
        done.await();
    }
}
