/* Part of the backend stand-in (see Backend.java): one request, its route segments and parameters. */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Req {
	final String method;
	final String host;
	final String[] segments;
	/** Query, body and path key/value parameters; a missing value, "null" or "undefined" reads as "". */
	final Map<String, String> params = new LinkedHashMap<String, String>();
	/** Uploaded files by part name: the stored path under /Uploads/. */
	final Map<String, String> files = new LinkedHashMap<String, String>();

	Req(HttpExchange ex, Uploads uploads) throws IOException {
		method = ex.getRequestMethod().toUpperCase();
		String h = ex.getRequestHeaders().getFirst("Host");
		host = h == null ? "localhost" : h;
		String path = ex.getRequestURI().getRawPath();
		while (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		String[] raw = path.startsWith("/") ? path.substring(1).split("/") : path.split("/");
		segments = new String[raw.length];
		for (int i = 0; i < raw.length; i++) {
			segments[i] = Backend.decode(raw[i]);
		}
		form(ex.getRequestURI().getRawQuery());
		byte[] body = Backend.readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), uploads);
		} else if (body.length > 0) {
			form(new String(body, StandardCharsets.UTF_8));
		}
	}

	private void form(String s) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = Backend.decode(eq < 0 ? pair : pair.substring(0, eq));
			params.put(k, eq < 0 ? "" : Backend.decode(pair.substring(eq + 1)));
		}
	}

	private void multipart(byte[] body, String boundary, Uploads uploads) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delim = "--" + boundary;
		for (String part : text.split(java.util.regex.Pattern.quote(delim))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String content = part.substring(split + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			String name = attr(head, "name");
			if (name == null) {
				continue;
			}
			String fileName = attr(head, "filename");
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (fileName != null) {
				files.put(name, uploads.save(bytes, fileName));
			} else {
				params.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static String attr(String head, String name) {
		int i = head.indexOf(" " + name + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + name + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int start = i + name.length() + 3;
		return head.substring(start, head.indexOf('"', start));
	}

	/** A parameter's text, "" when missing or not set ("null"). */
	String p(String key) {
		String v = params.get(key);
		return v == null || v.equals("null") || v.equals("undefined") ? "" : v.trim();
	}

	/** A parameter as a number, 0 when missing or not a number. */
	int i(String key) {
		try {
			return Integer.parseInt(p(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The 1-based page "p" (or "page"). */
	int page() {
		int n = params.containsKey("page") ? i("page") : i("p");
		return n < 1 ? 1 : n;
	}

	/** The page size, 10 unless page_size is given. */
	int pageSize() {
		int n = i("page_size");
		return n < 1 ? 10 : n;
	}

	/** An absolute URL on the host the request named, for a stored path. */
	String url(String path) {
		return path == null || path.isEmpty() ? "" : path.startsWith("http") ? path : "http://" + host + path;
	}
}
