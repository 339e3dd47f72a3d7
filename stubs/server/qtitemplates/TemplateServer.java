/*
 * Serves three fixed XML templates from a local folder over loopback HTTP, matching on the path
 * suffix alone whatever host the URL names; any other path or any non-GET request gets a 404 with
 * no body.
 */
package qtitemplates;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the IMS response-processing template addresses that ResponseProcessing reads
 * (http://www.imsglobal.org/.../rptemplates/*.xml), which can't be reached here; for running and
 * testing. It is reached as an HTTP proxy: a JVM started with -Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=<port> sends it the absolute URL, whose path ends with the template's name.
 * It serves the three templates beside this file, written from what QTI 2.1 says each does.
 */
public class TemplateServer {

	static final File DIR = new File("stubs/server/qtitemplates");
	static final String[] NAMES = { "match_correct", "map_response", "map_response_point" };

	/**
	 * Starts on the given loopback port (0 for a free one); the bound port is
	 * getAddress().getPort().
	 */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = null;
			for (String name : NAMES) {
				if (exchange.getRequestMethod().equals("GET") && path != null && path.endsWith("/" + name + ".xml")) {
					body = Files.readAllBytes(new File(DIR, name + ".xml").toPath());
				}
			}
			if (body == null) {
				exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
			} else {
				exchange.getResponseHeaders().set("Content-Type", "application/xml");
				exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		return server;
	}
}
