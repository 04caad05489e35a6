package com.rennotor.ramadan786photoframe;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Serves stubs/backend at the build's backend.url (where native-lib points) for the tests, with
 * per-test replacements of a file's body, and waits for answers on the main looper.
 */
final class TestSupport {
    static final Map<String, String> replacements = new ConcurrentHashMap<>();
    private static HttpServer server;
    /** Set by a test to make the media store refuse to write a new entry's file (storage full). */
    static boolean mediaStoreFull;

    static synchronized void serveBackend() throws IOException {
        replacements.clear();
        if (server != null) return;
        URI backend = URI.create(System.getProperty("backend.url"));
        server = HttpServer.create(new InetSocketAddress(backend.getHost(), backend.getPort()), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath();
            Path file = Paths.get("stubs/backend", name);
            byte[] body = replacements.containsKey(name) ? replacements.get(name).getBytes(UTF_8)
                    : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
    }

    /** Stops the stand-in, as an unreachable server; the next serveBackend starts it again. */
    static synchronized void stopBackend() {
        server.stop(0);
        server = null;
    }

    static String backendFile(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/backend", name)), UTF_8);
    }

    /**
     * Robolectric's fake media store ANDs the Uri's last segment into every delete as an
     * _id and throws when no row matches; MediaProvider deletes by the selection and returns 0
     * then. Wraps the fake so that a delete by selection behaves as MediaProvider's.
     */
    static void installMediaStore() {
        mediaStoreFull = false;
        ContentProvider fake = ShadowContentResolver.getProvider(MediaStore.Files.getContentUri("external"));
        ContentProvider mediaStore = new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return fake.query(uri, projection, selection, args, order);
            }

            public String getType(Uri uri) {
                return fake.getType(uri);
            }

            public Uri insert(Uri uri, ContentValues values) {
                return fake.insert(uri, values);
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return fake.update(uri, values, selection, args);
            }

            public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
                if (mediaStoreFull) throw new FileNotFoundException("no space left");
                return fake.openFile(uri, mode);
            }

            public int delete(Uri uri, String selection, String[] args) {
                try {
                    return fake.delete(uri, selection, args);
                } catch (SecurityException noRowWithThatId) {
                    return 0;
                }
            }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        mediaStore.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }
}
