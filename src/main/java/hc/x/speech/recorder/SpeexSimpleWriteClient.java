/*
 * Writes encoded bytes to one output file and, on stop, reports to the engine's current recorder
 * whether the writing succeeded.
 */
package hc.x.speech.recorder;

import hc.x.speech.SpeechEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SpeexSimpleWriteClient {

	private OutputStream out = null;

	private void init(String outputFileName) {
		try {
			open(outputFileName);
		} catch (IOException e) {
			e.printStackTrace();
			SpeechEngine.isWriterError = true;
		}
	}
	
	/**
	 * Any existing file is deleted first, so each recording starts from an empty file.
	 */
	public void open(String filepath) throws IOException {
		File f = new File(filepath);
		f.delete();
		this.out = new FileOutputStream(f);
	}

	public void start(String outputFileName) {
		this.init(outputFileName);
	}

	public void stop() {
		try {
			if (out != null) {
				out.flush();
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			out = null;
			// The error flag is reset once it has been reported, and clearing recorderInstance
			// lets getWriteOver report done and the next startRecord build a fresh recorder.
			if (SpeechEngine.getSpeechEngine().recorderInstance != null) {
				// -1 marks a failed write, 1 a completed one
				if (SpeechEngine.isWriterError) {
					SpeechEngine.getSpeechEngine().recorderInstance
							.setWriteOverState(-1);
					SpeechEngine.isWriterError = false;
				} else {
					SpeechEngine.getSpeechEngine().recorderInstance
							.setWriteOverState(1);
				}
				SpeechEngine.getSpeechEngine().recorderInstance = null;
			}
		}
	}

	public void writeTag(byte[] data, int readsize) {
		// Writes are dropped silently once the stream is closed or if it was never opened.
		if (out == null) {
			return;
		}
		try {
			out.write(data, 0, readsize);
		} catch (IOException e) {
			e.printStackTrace();
			SpeechEngine.isWriterError = true;
		}
	}
	
}
