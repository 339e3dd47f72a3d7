/*
 * A replacement of the app's exam server, for running and testing the app here: the real server can't be
 * had. It answers POSTs to <any path prefix>/AES_<NAME>.json as the app sends them (bodies k=v&k=v with
 * raw UTF-8 values, form-decoded only for AES_LOGIN, AES_CERTIFICATION and AES_PASSWORD_CHANGE; multipart accepted;
 * the value "null" counts as absent), computes each answer from its state (ExamState), serves the exam
 * packages on AES_REQ_DN (ExamPackage) and the data files under <any path prefix>/files/ on GET.
 * Plain HTTP/1.1 on a socket, one request per connection: the JDK's HttpServer would change the case of
 * the header names, and the app looks up "Content-Disposition" as written.
 * Run on its own: examserver.ExamServer [port [data folder]] (port 8080, folder stubs/server/data).
 */
package examserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class ExamServer {

	private static final Pattern NAME = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	public final ExamState state;
	private final File data;
	private final ServerSocket socket;
	private int busy;
	private long last = System.currentTimeMillis();

	/** Starts the server on the loopback address; port 0 takes a free port. */
	public ExamServer(File data, int port) throws Exception {
		this.data = data.getCanonicalFile();
		state = new ExamState(this.data);
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			while (!socket.isClosed()) {
				try {
					Socket connection = socket.accept();
					Thread thread = new Thread(() -> serve(connection), "examserver");
					thread.setDaemon(true);
					thread.start();
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "examserver-accept").start();
	}

	public static void main(String[] args) throws Exception {
		ExamServer server = new ExamServer(new File(args.length > 1 ? args[1] : "stubs/server/data"), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		server.state.log = System.out;
		System.out.println("Exam server replacement at " + server.url());
	}

	public int port() {
		return socket.getLocalPort();
	}

	/** The address that the app's "testurl" setting takes. */
	public String url() {
		return "http://127.0.0.1:" + port() + "/svc/com/app/exam/";
	}

	public void stop() throws IOException {
		socket.close();
	}

	/** Whether no request is being answered and none has come for the given time. */
	public synchronized boolean quiet(long millis) {
		return busy == 0 && System.currentTimeMillis() - last >= millis;
	}

	private void serve(Socket connection) {
		synchronized (this) {
			busy++;
		}
		try (Socket c = connection) {
			InputStream in = new BufferedInputStream(c.getInputStream());
			String[] request = line(in).split(" ");
			Map<String, String> headers = new HashMap<String, String>();
			for (String header = line(in); !header.isEmpty(); header = line(in)) {
				int colon = header.indexOf(':');
				if (colon > 0) headers.put(header.substring(0, colon).trim().toLowerCase(), header.substring(colon + 1).trim());
			}
			byte[] body = in.readNBytes(headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0);
			answer(c.getOutputStream(), request[0], request.length > 1 ? request[1].split("\\?")[0] : "/", headers, body);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			synchronized (this) {
				busy--;
				last = System.currentTimeMillis();
			}
		}
	}

	private void answer(OutputStream out, String method, String path, Map<String, String> headers, byte[] body) throws Exception {
		String name = path.substring(path.lastIndexOf('/') + 1);
		int files = path.indexOf("/files/");
		if (files >= 0 && "GET".equals(method)) {
			File file = new File(data, path.substring(files + 7)).getCanonicalFile();
			boolean served = file.isFile() && file.getPath().startsWith(data.getPath() + File.separator);
			send(out, served ? 200 : 404, path.endsWith(".png") ? "image/png" : "application/octet-stream", served ? Files.readAllBytes(file.toPath()) : new byte[0], null);
		} else if (name.startsWith("AES_") && name.endsWith(".json") && "POST".equals(method)) {
			name = name.substring(0, name.length() - 5);
			Map<String, String> p = fields(name, headers.get("content-type"), body);
			if (state.log != null) state.log.println(name + " " + p);
			if ("AES_REQ_DN".equals(name)) {
				JSONObject subject = state.download(p);
				if (subject == null) {
					send(out, 404, "text/plain", new byte[0], null);
				} else {
					send(out, 200, "application/octet-stream", state.packages.get(subject.getString("package")).zip,
							"Content-Disposition: attachment; filename=\"" + subject.getString("packageNm") + "\";");
				}
			} else {
				String host = headers.containsKey("host") ? headers.get("host") : "127.0.0.1:" + port();
				JSONObject json = state.answer(name, p, "http://" + host + "/files/");
				send(out, 200, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8), null);
			}
		} else {
			send(out, 404, "text/plain", new byte[0], null);
		}
	}

	private static void send(OutputStream out, int status, String type, byte[] body, String header) throws IOException {
		String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
				+ "\r\nContent-Length: " + body.length + "\r\n" + (header == null ? "" : header + "\r\n") + "Connection: close\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.UTF_8));
		out.write(body);
		out.flush();
	}

	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
			if (b != '\r') line.write(b);
		}
		return line.toString(StandardCharsets.ISO_8859_1);
	}

	/** The request's fields as the app writes them. */
	private Map<String, String> fields(String name, String type, byte[] bytes) throws IOException {
		Map<String, String> p = new LinkedHashMap<String, String>();
		if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
			for (String part : new String(bytes, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
				int split = part.indexOf("\r\n\r\n");
				Matcher field = NAME.matcher(split < 0 ? "" : part.substring(0, split));
				if (!field.find()) continue;
				String content = part.substring(split + 4);
				byte[] value = (content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content).getBytes(StandardCharsets.ISO_8859_1);
				Matcher file = FILENAME.matcher(part.substring(0, split));
				if (file.find()) {
					synchronized (state) {
						state.uploads.put(file.group(1), value);
					}
				} else {
					put(p, field.group(1), new String(value, StandardCharsets.UTF_8));
				}
			}
		} else {
			boolean encoded = "AES_LOGIN".equals(name) || "AES_CERTIFICATION".equals(name) || "AES_PASSWORD_CHANGE".equals(name);
			for (String pair : new String(bytes, StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) put(p, pair.substring(0, eq), encoded ? URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8) : pair.substring(eq + 1));
			}
		}
		return p;
	}

	private static void put(Map<String, String> p, String key, String value) {
		if (!"null".equals(value)) p.put(key, value);
	}
}
