/*
 * Part of the stand-in API server: the app sends some characters of its query strings unescaped
 * (the '|' between company ids of /api/DataBase/AsianIndex), which the JDK's HTTP server refuses
 * with 400. This front takes the app's connections on the server's port, escapes such characters
 * in each request line and hands each request on to the HTTP server behind it.
 */
package com.velverio.zqzj.stubserver;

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

class LenientFront {

    private final ServerSocket socket;
    private final InetSocketAddress backend;

    LenientFront(int port, InetSocketAddress backend) throws IOException {
        this.socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.backend = backend;
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    Thread serve = new Thread(() -> serve(client), "stub-server-front");
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-server-accept");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() throws IOException {
        socket.close();
    }

    /** One client connection: request after request, each on a connection of its own behind. */
    private void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            OutputStream out = c.getOutputStream();
            for (String requestLine; (requestLine = line(in)) != null && !requestLine.isEmpty(); ) {
                StringBuilder head = new StringBuilder(escape(requestLine)).append("\r\n");
                int length = 0;
                for (String header; (header = line(in)) != null && !header.isEmpty(); ) {
                    String name = header.substring(0, Math.max(0, header.indexOf(':'))).trim().toLowerCase(Locale.ROOT);
                    if (name.equals("content-length")) {
                        length = Integer.parseInt(header.substring(header.indexOf(':') + 1).trim());
                    }
                    if (!name.equals("connection")) {
                        head.append(header).append("\r\n");
                    }
                }
                head.append("Connection: close\r\n\r\n");
                byte[] body = in.readNBytes(length);
                try (Socket b = new Socket(backend.getAddress(), backend.getPort())) {
                    b.getOutputStream().write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
                    b.getOutputStream().write(body);
                    b.getOutputStream().flush();
                    out.write(b.getInputStream().readAllBytes());
                    out.flush();
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /** A line without its CRLF, or null at the end of the stream. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) {
                return bytes.size() == 0 ? null : bytes.toString(StandardCharsets.ISO_8859_1);
            }
            if (b != '\r') {
                bytes.write(b);
            }
        }
        return bytes.toString(StandardCharsets.ISO_8859_1);
    }

    /** The request line with the characters a URI may not hold percent-escaped. */
    private static String escape(String requestLine) {
        StringBuilder out = new StringBuilder();
        for (char ch : requestLine.toCharArray()) {
            if ("|^`{}\\".indexOf(ch) >= 0) {
                out.append('%').append(String.format("%02X", (int) ch));
            } else {
                out.append(ch);
            }
        }
        return out.toString();
    }
}
