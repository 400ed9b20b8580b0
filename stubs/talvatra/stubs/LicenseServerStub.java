/*
 * Stand-in for the licence server that LicenseDownloader talks to. It speaks the same wire
 * format and always refuses: it never issues a licence.
 */
package talvatra.stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * A tiny local HTTP server for tests and runs without the real licence server: it reads the
 * request (a writeUTF string) and answers false, a UTF message and an error-code byte.
 * Start: {@code java talvatra.stubs.LicenseServerStub <port>} and point the system property
 * talvatra.license.server at {@code 127.0.0.1:<port>}.
 */
public final class LicenseServerStub {
    /**
     * The refusal code the client answers with its error dialog, where the user can go on with
     * the Foundation edition (an empty licence file).
     */
    static final byte REFUSED = 7;
    static final String MESSAGE = "This licence server stand-in issues no licences.";

    private LicenseServerStub() {
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            System.err.println("usage: LicenseServerStub <port>");
            System.exit(2);
        }
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("licence server stand-in listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Binds to the loopback address only; port 0 picks a free port (see getAddress()).
     */
    static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new RefusingHandler());
        server.start();
        return server;
    }

    /** Answers every well-formed request with a refusal and a malformed one with HTTP 400. */
    static final class RefusingHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                byte[] body = readAll(exchange.getRequestBody());
                try {
                    // The request is read only to check that it follows the wire format.
                    new DataInputStream(new ByteArrayInputStream(body)).readUTF();
                } catch (IOException malformed) {
                    exchange.sendResponseHeaders(400, -1);
                    return;
                }
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(reply);
                out.writeBoolean(false);
                out.writeUTF(MESSAGE);
                out.writeByte(REFUSED);
                out.flush();
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, reply.size());
                OutputStream os = exchange.getResponseBody();
                os.write(reply.toByteArray());
                os.close();
            } finally {
                exchange.close();
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            try {
                return in.readAllBytes();
            } finally {
                in.close();
            }
        }
    }
}
