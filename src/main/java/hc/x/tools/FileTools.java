package hc.x.tools;

import hc.x.api.CopyFileListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public class FileTools {

	/**
	 * Copies the stream to toPath, telling the listener the size, the progress and the end. A
	 * missing stream or a failed write is reported through onError.
	 */
	public static void copyFile(InputStream in, String toPath, CopyFileListener<String> listener) {
		if (in == null) {
			listener.onError(toPath);
			return;
		}
		try {
			File to = new File(toPath);
			to.getParentFile().mkdirs();
			long current = 0;
			try (OutputStream out = new FileOutputStream(to)) {
				listener.onCreate(in.available(), toPath);
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
					current += read;
					listener.update(current, toPath);
				}
			}
			listener.onFinish(toPath);
		} catch (IOException e) {
			DBLog.e("copyFile " + toPath + ": " + e);
			listener.onError(toPath);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				DBLog.e("copyFile close: " + e);
			}
		}
	}

	/**
	 * The lowercase hex MD5 of the file's bytes, "" when it can't be read.
	 */
	public static String getFileMD5(String path) {
		try (InputStream in = new FileInputStream(path)) {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0) {
				md.update(buffer, 0, read);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : md.digest()) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
