/*
 * Sends one multipart/form-data POST and returns the whole response body in memory. The single
 * shared instance builds the body in a fixed order: one text part for each name=value pair of the
 * query-style params, then one image part for each map entry, then the closing boundary. Errors
 * are not thrown. They are stored in HttpUriConnecter's shared exception field and signalled by a
 * null return.
 */
package common.net;

import common.com.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * multipart/form-data POST: the k=v&k=v params as fields, and each file as a file part.
 */
public class HttpUriConnectePostMultipart {
	private final String tag = "HttpUriConnectePostMultipart";
	private static HttpUriConnectePostMultipart httpUriConnectePostMultipart = null;

	/**
	 * Every part starts with two dashes plus this text, and the body ends with the same text
	 * followed by two more dashes.
	 */
	private static final String BOUNDARY = "----HttpUriConnectePostMultipart";

	private HttpUriConnectePostMultipart() {}

	/**
	 * Creates the single instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static HttpUriConnectePostMultipart getHttpUriConnectePostMultipart() {
		if (httpUriConnectePostMultipart == null) {
			httpUriConnectePostMultipart = new HttpUriConnectePostMultipart();
		}
		return httpUriConnectePostMultipart;
	}

	/**
	 * Returns the response, or null on failure; the failure is kept in HttpUriConnecter's
	 * exception, where HttpAsyncManager reads it.
	 */
	public ByteArrayOutputStream httpConnectAndUploadAndRead(String url, String params, int Timeout, HashMap<String, byte[]> files) {
		// Clears the shared error first, so an error left over from an earlier request is not read
		// as this call's.
		HttpUriConnecter.getHttpUriConnecter().exception = null;
		HttpURLConnection m_con = null;
		try {
			m_con = (HttpURLConnection) new URL(url).openConnection();
			m_con.setRequestMethod("POST");
			// Only the connect phase is bounded by Timeout, in milliseconds; reading the reply
			// uses the connection's default.
			m_con.setConnectTimeout(Timeout);
			m_con.setDoInput(true);
			m_con.setDoOutput(true);
			m_con.setUseCaches(false);
			m_con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			m_con.setRequestProperty("App-Lang", HttpAsyncManager.lang);
			m_con.setRequestProperty("App-TimeZone", HttpAsyncManager.timeZoneId);
			m_con.setRequestProperty("App-countryCode", HttpAsyncManager.country_code);
			m_con.setRequestProperty("App-Type", HttpAsyncManager.lang);

			OutputStream out = m_con.getOutputStream();
			// params must not be null, because split is called on it. Each pair is split on its
			// first '=' only, so a value may itself contain '='. Names and values go in as they
			// stand, without URL decoding. Example: "a=1&b=x=y&c" gives part a with value 1 and
			// part b with value x=y.
			for (String param : params.split("&")) {
				int index = param.indexOf("=");
				// Skips pairs with no '=' (index -1) or an empty name (index 0), such as "c" or
				// "=5".
				if (index < 1) continue;
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.substring(0, index) + "\"\r\n\r\n"
						+ param.substring(index + 1) + "\r\n").getBytes(HttpUriConnecter.ENCODEING_UTF_8));
			}
			if (files != null) {
				for (Map.Entry<String, byte[]> file : files.entrySet()) {
					// Each map key serves as both the field name and the file name. Every file is
					// labelled with the ENTITY_JPG content type, whatever its bytes are.
					out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\"" + file.getKey() + "\"\r\n"
							+ "Content-Type: " + HttpUriConnecter.ENTITY_JPG + "\r\n\r\n").getBytes(HttpUriConnecter.ENCODEING_UTF_8));
					out.write(file.getValue());
					// The CRLF after the raw bytes separates the file data from the next boundary
					// line.
					out.write("\r\n".getBytes(HttpUriConnecter.ENCODEING_UTF_8));
				}
			}
			// The closing boundary is written even with no fields and no files, which gives a body
			// of just this line.
			out.write(("--" + BOUNDARY + "--\r\n").getBytes(HttpUriConnecter.ENCODEING_UTF_8));
			out.flush();
			out.close();

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Reading the reply is what sends the request. An HTTP error status makes
			// getInputStream throw, which lands in the catch below.
			InputStream in = m_con.getInputStream();
			byte[] buf = new byte[1024 * 128];
			int readlen = 0;
			// Copies in 128 KB chunks until read returns -1 at the end of the stream.
			while ((readlen = in.read(buf)) > 0) {
				bos.write(buf, 0, readlen);
			}
			in.close();
			return bos;
		} catch (IOException e) {
			HttpUriConnecter.getHttpUriConnecter().exception = e;
			Log.e(tag, "httpConnectAndUploadAndRead " + e);
			return null;
		} finally {
			// Runs on both the success and the failure path, after the return value is already
			// fixed.
			if (m_con != null) {
				m_con.disconnect();
			}
		}
	}
}
