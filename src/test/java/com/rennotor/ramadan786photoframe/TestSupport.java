package com.rennotor.ramadan786photoframe;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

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

/**
 * Serves stubs/backend at the build's backend.url (where native-lib points) for the tests, with
 * per-test replacements of a file's body, and waits for answers on the main looper.
 */
final class TestSupport {
    static final Map<String, String> replacements = new ConcurrentHashMap<>();
    private static HttpServer server;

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

    static String backendFile(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/backend", name)), UTF_8);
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
