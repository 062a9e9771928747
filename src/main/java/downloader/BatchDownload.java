package downloader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

/**
 * Allows for the download of multiple files from a List of Download objects
 */
public class BatchDownload extends SwingWorker<Void, Void> {
    /** The number of Downloads that have been completed */
    private int numCompletedDownloads;

    /** The List of Downloads to be completed */
    private List<Download> downloads;

    /** The number of threads to use in the ExecutorService */
    private int numThreads;

    //CONSTRUCTOR
    /**
     * Constructor
     *
     * @param downloads A List of Download objects
     * @param numThreads The number of threads to use in the ExecutorService object when downloading
     */
    public BatchDownload(List<Download> downloads, int numThreads) {
        this.downloads = downloads;
        // Not checked here; a value below 1 fails only when the pool is created.
        this.numThreads = numThreads;
    }

    //GETTERS

    /**
     * Gets the List of Downloads
     *
     * @return Downloads
     */
    public List<Download> getDownloads() {
        return this.downloads;
    }

    /**
     * Gets the number of Downloads in the List
     *
     * @return Number of Downloads in the List
     */
    public int getNumDownloads() {
        return this.downloads.size();
    }

    //METHODS

    /**
     * Performs a Batch Download on a background thread
     */
    @Override
    protected Void doInBackground() throws Exception {
        //Initialize ExecutorService object
        ExecutorService pool = Executors.newFixedThreadPool(this.numThreads);

        //Create List of Futures
        List<Future<Boolean>> futureList = new ArrayList<>();

        //Enter all Download objects into ExecutorService
        for (Download download : downloads) {
            futureList.add(pool.submit(download));
        }

        //For each Future, retrieve result and increment number of completed tasks + change progress
        try {
            for (Future<Boolean> f : futureList) {
                // Results are awaited in submission order, so progress only advances once every
                // earlier download has finished. A false result still counts as completed; an
                // exception ends the loop and propagates out.
                f.get();
                this.numCompletedDownloads++;
                // Multiplying before dividing keeps integer precision, e.g. 1 of 3 gives 33 and 3
                // of 3 gives 100. An empty list never reaches this line.
                setProgress((this.numCompletedDownloads * 100)/this.downloads.size());
            }
        }
        finally {
            //Shutdown ExecutorService
            pool.shutdown();
        }

        try {
            // Every future has already returned here, so this wait is effectively immediate.
            pool.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }

        return null;
    }



}
