package testsupport;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/** An HTTPS server on 127.0.0.1 with the self-signed certificate in localhost.p12. */
public final class LocalHttps implements AutoCloseable {

    /**
     * The key store is kept after construction because pin() and trustingContext() read it again.
     */
    private final KeyStore keyStore;
    private final HttpsServer server;

    /** Answers every request with 200 and what the function makes of its body. */
    public LocalHttps(Function<String, String> answer) throws Exception {
        keyStore = KeyStore.getInstance("PKCS12");
        char[] password = "changeit".toCharArray();
        try (InputStream in = LocalHttps.class.getResourceAsStream("/localhost.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        // Only key managers are given, so the server presents its certificate and does not ask the
        // client for one.
        context.init(keys.getKeyManagers(), null, null);
        // Port 0 lets the system choose a free port, which url() reads back from the bound
        // address.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // The whole request body is read before answering, so its text can be passed to
                // the function.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                // For example, a POST to /pay with body {"a":1} passes the function "POST /pay
                // {"a":1}".
                byte[] out = answer.apply(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body)
                        .getBytes(StandardCharsets.UTF_8);
                // Sends the exact length; for the JDK server a length of 0 would instead mean a
                // chunked body of unknown length.
                exchange.sendResponseHeaders(200, out.length);
                exchange.getResponseBody().write(out);
                exchange.close();
            }
        });
        server.start();
    }

    public String url(String path) {
        return "https://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Base64 SHA-256 of the certificate's public key, as ApiConstants pins it. */
    public String pin() throws Exception {
        // Reads the certificate under the alias "local", which must be the entry's name in the key
        // store.
        byte[] key = keyStore.getCertificate("local").getPublicKey().getEncoded();
        // A SHA-256 digest is 32 bytes, which Base64 with padding writes as 44 characters.
        return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(key));
    }

    /** A client context that trusts this server's certificate. */
    public SSLContext trustingContext() throws Exception {
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Building trust from the same key store makes the server's own certificate a trusted one.
        trust.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        return context;
    }

    @Override
    public void close() {
        // A delay of 0 stops at once, without waiting for open exchanges to end.
        server.stop(0);
    }
}
