package downloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

/**
 * Saves the file at one URL to one local file
 */
public class Download implements Callable<Boolean> {
    /** The URL to download */
    private URL url;

    /** The local file to save it to */
    private Path destination;

    //CONSTRUCTOR
    /**
     * Constructor
     *
     * @param url The URL to download
     * @param destination The local file to save it to
     */
    public Download(URL url, Path destination) {
        this.url = url;
        this.destination = destination;
    }

    //METHODS

    /**
     * Copies the URL's stream into the destination file
     *
     * @return true if the file was saved, false on an IOException
     */
    @Override
    public Boolean call() {
        // The stream is closed whether the copy succeeds or fails.
        try (InputStream in = this.url.openStream()) {
            // Without REPLACE_EXISTING an existing destination would make the copy throw, which
            // would return false.
            Files.copy(in, this.destination, StandardCopyOption.REPLACE_EXISTING);
            return true;
        }
        catch (IOException e) {
            // An IOException is printed and turned into false, so a failed download does not throw
            // from call.
            e.printStackTrace();
            return false;
        }
    }
}
