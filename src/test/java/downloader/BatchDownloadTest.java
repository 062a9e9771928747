/*
 * Tests a batch of three downloads run on two threads against a local HTTP server that answers
 * each request with its own path, expecting both good files saved and progress at 100 despite one
 * 404.
 */
package downloader;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.Test;

public class BatchDownloadTest {
    @Test
    public void savesFilesAndReachesFullProgressPastA404() throws Exception {
        // Port 0 lets the system pick a free port, read back below; backlog 0 means the system
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.getBytes();
            // A 404 makes openStream throw, so that Download returns false before Files.copy
            // creates any file.
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Path dir = Files.createTempDirectory("batch");
        BatchDownload batch = new BatchDownload(List.of(
                new Download(new URL(base + "/a"), dir.resolve("a")),
                new Download(new URL(base + "/b"), dir.resolve("b")),
                new Download(new URL(base + "/missing"), dir.resolve("missing"))), 2);
        batch.execute();
        // get blocks until the batch finishes, so the server is stopped and the results checked
        // only afterwards.
        batch.get();
        server.stop(0);
        assertEquals(100, batch.getProgress());
        assertEquals("/a", Files.readString(dir.resolve("a")));
        assertEquals("/b", Files.readString(dir.resolve("b")));
        assertFalse(Files.exists(dir.resolve("missing")));
    }
}
