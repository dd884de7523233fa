// Stand-in for xUtils 2's RequestParams: the body parameters of a POST. Text parameters alone are
// sent URL-encoded (UTF-8); once a File is added the body becomes multipart/form-data.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	/** One body parameter: a text value or a file, in the order the caller added them. */
	private static class Part {
		final String name;
		final String value;
		final File file;

		Part(String name, String value, File file) {
			this.name = name;
			this.value = value;
			this.file = file;
		}
	}

	private final List<Part> parts = new ArrayList<Part>();
	private final String boundary = "----xUtilsBoundary" + Long.toHexString(System.nanoTime());
	private boolean hasFile;

	public void addBodyParameter(String name, String value) {
		parts.add(new Part(name, value == null ? "" : value, null));
	}

	public void addBodyParameter(String name, File file) {
		parts.add(new Part(name, null, file));
		hasFile = true;
	}

	/** The Content-Type header value of the body that {@link #writeTo} produces. */
	public String getContentType() {
		if (hasFile) {
			return "multipart/form-data; boundary=" + boundary;
		}
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	/** Writes the body in the form {@link #getContentType} names. */
	public void writeTo(OutputStream out) throws IOException {
		if (!hasFile) {
			StringBuilder body = new StringBuilder();
			for (Part part : parts) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(part.name, "UTF-8")).append('=')
						.append(URLEncoder.encode(part.value, "UTF-8"));
			}
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			return;
		}
		for (Part part : parts) {
			StringBuilder head = new StringBuilder();
			head.append("--").append(boundary).append("\r\n");
			head.append("Content-Disposition: form-data; name=\"").append(part.name).append('"');
			if (part.file != null) {
				String type = URLConnection.guessContentTypeFromName(part.file.getName());
				head.append("; filename=\"").append(part.file.getName()).append("\"\r\n");
				head.append("Content-Type: ")
						.append(type != null ? type : "application/octet-stream").append("\r\n");
			} else {
				head.append("\r\n");
				head.append("Content-Type: text/plain; charset=UTF-8\r\n");
			}
			head.append("\r\n");
			out.write(head.toString().getBytes(StandardCharsets.UTF_8));
			if (part.file != null) {
				InputStream in = new FileInputStream(part.file);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					in.close();
				}
			} else {
				out.write(part.value.getBytes(StandardCharsets.UTF_8));
			}
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
	}
}
