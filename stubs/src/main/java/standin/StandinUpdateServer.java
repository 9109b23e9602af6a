// Stand-in for the plug-in update server (version check and download), answered in-process; every other http(s) request is refused.
package standin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.jetbrains.annotations.Nullable;

final class StandinUpdateServer {
    private static volatile @Nullable String version;
    private static volatile @Nullable File jar;
    private static boolean installed;

    private StandinUpdateServer() {
    }

    /** Once per JVM: http and https URLs open through this stand-in, so no request leaves the machine. */
    static synchronized void install() {
        if (installed) return;
        installed = true;
        URL.setURLStreamHandlerFactory(protocol -> protocol.equals("http") || protocol.equals("https") ? new URLStreamHandler() {
            @Override protected URLConnection openConnection(URL url) { return new Connection(url); }
        } : null);
    }

    /** The latest version the version check answers and the jar the download serves (null: no answer). */
    static void set(@Nullable String latestVersion, @Nullable File latestJar) {
        version = latestVersion;
        jar = latestJar;
    }

    private static final class Connection extends HttpURLConnection {
        private byte[] body;

        Connection(URL url) {
            super(url);
        }

        /**
         * Unlike a real HttpURLConnection, no socket is opened: the request method, headers and
         * query string, including the resource id, are ignored, and only host and path pick the
         * answer.
         */
        @Override
        public void connect() throws IOException {
            if (connected) return;
            String host = url.getHost();
            String path = url.getPath();
            String latest = version;
            File file = jar;
            if (host.equals("api.spigotmc.org") && path.equals("/legacy/update.php")) {
                if (latest == null) throw new ConnectException("Stand-in update server: no version to answer " + url);
                body = (latest + "\n").getBytes(StandardCharsets.UTF_8);
            } else if (host.equals("api.spiget.org") && path.matches("/v2/resources/\\d+/download")) {
                if (file == null) throw new ConnectException("Stand-in update server: no jar to answer " + url);
                body = Files.readAllBytes(file.toPath());
            } else {
                throw new ConnectException("Stand-in server: no request leaves the machine: " + url);
            }
            responseCode = HTTP_OK;
            connected = true;
        }

        @Override
        public int getResponseCode() throws IOException {
            connect();
            return responseCode;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            connect();
            return new ByteArrayInputStream(body);
        }

        @Override public void disconnect() { }

        @Override public boolean usingProxy() { return false; }
    }
}
