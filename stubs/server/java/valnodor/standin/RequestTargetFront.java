// Stand-in for the shop's API gateway (see StandInServer): the front of the server, on its port.
// The JDK's HttpServer answers 400 to a request whose target is not a valid URI, such as the
// commerce API's product search with its refinements ("refine_1=htype=master|product|set"), which
// the app's OkHttp sends with the '|' as it is, as the real servers take it. The front
// percent-encodes such characters in each request line and passes everything else on unchanged:
// the rest of each request (by its Content-Length, or its chunks) and the answers.
package valnodor.standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

final class RequestTargetFront {

    private static final String ENCODED = "|{}^`\"<>\\";

    private final ServerSocket socket;
    private final int serverPort;

    RequestTargetFront(int port, int serverPort) throws IOException {
        this.serverPort = serverPort;
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        start(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    start(() -> serve(client));
                } catch (IOException closed) {
                    return;
                }
            }
        });
    }

    void close() throws IOException {
        socket.close();
    }

    private static void start(Runnable runnable) {
        Thread thread = new Thread(runnable, "stand-in front");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(Socket client) {
        try (client; Socket server = new Socket(InetAddress.getLoopbackAddress(), serverPort)) {
            start(() -> {
                try {
                    server.getInputStream().transferTo(client.getOutputStream());
                } catch (IOException ignored) {
                    // The connection is closed.
                } finally {
                    try {
                        client.close();
                    } catch (IOException ignored) {
                        // Already closed.
                    }
                }
            });
            forwardRequests(new BufferedInputStream(client.getInputStream()), server.getOutputStream());
            server.shutdownOutput();
            while (!client.isClosed()) Thread.sleep(10);
        } catch (IOException | InterruptedException ignored) {
            // The connection is closed.
        }
    }

    private static void forwardRequests(InputStream in, OutputStream out) throws IOException {
        for (String head = readHead(in); head != null; head = readHead(in)) {
            int endOfLine = head.indexOf("\r\n");
            out.write((encodeTarget(head.substring(0, endOfLine)) + head.substring(endOfLine)).getBytes(StandardCharsets.ISO_8859_1));
            String headers = head.toLowerCase(Locale.ROOT);
            if (headers.contains("\r\ntransfer-encoding: chunked")) {
                copyChunks(in, out);
            } else {
                int at = headers.indexOf("\r\ncontent-length:");
                if (at >= 0) {
                    String length = headers.substring(at + 17, headers.indexOf("\r\n", at + 2)).trim();
                    copy(in, out, Long.parseLong(length));
                }
            }
            out.flush();
        }
    }

    /** A request line with the characters that a URI cannot hold percent-encoded in its target. */
    static String encodeTarget(String requestLine) {
        StringBuilder line = new StringBuilder();
        for (char c : requestLine.toCharArray()) {
            if (ENCODED.indexOf(c) >= 0) line.append('%').append(String.format("%02X", (int) c));
            else line.append(c);
        }
        return line.toString();
    }

    /** The request line and headers, up to and with the empty line; null at the end. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int last4 = 0;
        for (int b = in.read(); b >= 0; b = in.read()) {
            head.write(b);
            last4 = (last4 << 8) | b;
            if (last4 == 0x0D0A0D0A) return head.toString(StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0; b = in.read()) {
            line.write(b);
            if (b == '\n') break;
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private static void copyChunks(InputStream in, OutputStream out) throws IOException {
        while (true) {
            String sizeLine = readLine(in);
            out.write(sizeLine.getBytes(StandardCharsets.ISO_8859_1));
            long size = Long.parseLong(sizeLine.trim().split(";")[0], 16);
            if (size == 0) {
                for (String trailer = readLine(in); ; trailer = readLine(in)) {
                    out.write(trailer.getBytes(StandardCharsets.ISO_8859_1));
                    if (trailer.equals("\r\n") || trailer.isEmpty()) return;
                }
            }
            copy(in, out, size + 2);
        }
    }

    private static void copy(InputStream in, OutputStream out, long length) throws IOException {
        byte[] buffer = new byte[8192];
        for (long left = length; left > 0; ) {
            int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (read < 0) throw new IOException("The request ended early");
            out.write(buffer, 0, read);
            left -= read;
        }
    }
}
