package hc.x.speech;

public class SpeexHeaderInfo {
	private final int rate;
	private final int channels;
	private final int frameSize;

	public SpeexHeaderInfo(int rate, int channels, int frameSize) {
		this.rate = rate;
		this.channels = channels;
		this.frameSize = frameSize;
	}

	public int getRate() {
		return rate;
	}

	public int getChannels() {
		return channels;
	}

	/**
	 * The encoded bytes of one frame, as the decoder reads them.
	 */
	public int getFrameSize() {
		return frameSize;
	}
}
