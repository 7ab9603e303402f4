/* Stand-in for the agency's registry server, which cannot be had here: it takes documents posted
 * as RDF/XML into one in-memory store (Apache Jena) and answers GET with all that it holds. */
package registry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.riot.Lang;
import org.apache.jena.riot.RDFDataMgr;
import org.apache.jena.riot.RDFParser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class RegistryServer implements HttpHandler {
    private final Model store = ModelFactory.createDefaultModel();

    /** Serves on 127.0.0.1 at the port given as the argument. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Registry at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts a registry on 127.0.0.1 at port, or at a free port when port is 0. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new RegistryServer());
        server.start();
        return server;
    }

    public void handle(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            Model received = ModelFactory.createDefaultModel();
            try {
                RDFParser.source(exchange.getRequestBody()).lang(Lang.RDFXML).parse(received);
            } catch (RuntimeException e) {
                answer(exchange, 400, "text/plain", e.getMessage());
                return;
            }
            synchronized (store) {
                store.add(received);
                answer(exchange, 200, "text/plain", "registered " + received.size()
                        + " statements; the registry holds " + store.size());
            }
        } else if ("GET".equals(exchange.getRequestMethod())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            synchronized (store) {
                RDFDataMgr.write(out, store, Lang.RDFXML);
            }
            answer(exchange, 200, "application/rdf+xml", out.toString(StandardCharsets.UTF_8));
        } else {
            answer(exchange, 405, "text/plain", "only GET and POST");
        }
    }

    private static void answer(HttpExchange exchange, int status, String type, String body)
            throws IOException {
        byte[] bytes = String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
