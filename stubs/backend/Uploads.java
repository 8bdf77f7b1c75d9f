/* Part of the backend stand-in (see Backend.java): uploaded files, kept on disk and served back. */
package backend;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Base64;

final class Uploads {
	private final File root;
	private int count;

	Uploads() {
		try {
			root = Files.createTempDirectory("backend-uploads").toFile();
			root.deleteOnExit();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Stores a file and gives its path: /Uploads/Video/<date>/<n>.mp4 for videos, else under Picture. */
	String save(byte[] data, String fileName) {
		boolean video = fileName.toLowerCase().endsWith(".mp4") || fileName.toLowerCase().endsWith(".3gp");
		String path = "/Uploads/" + (video ? "Video" : "Picture") + "/"
				+ new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "/" + Long.toHexString(System.nanoTime())
				+ (++count) + (video ? ".mp4" : ".jpg");
		File f = new File(root, path);
		f.getParentFile().mkdirs();
		try {
			Files.write(f.toPath(), data);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return path;
	}

	/** The stored file for a path, or null. */
	File file(String path) {
		File f = new File(root, path);
		return f.isFile() ? f : null;
	}

	/** A 1x1 grey PNG, served for any image the server does not hold (seeded covers, banners). */
	static byte[] placeholderImage() {
		return Base64.getDecoder().decode(
				"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOIiIgAAAKaAUxCUwyLAAAAAElFTkSuQmCC");
	}
}
