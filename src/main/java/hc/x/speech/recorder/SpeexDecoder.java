/*
 * Decodes a Speex file into PCM frames on its own thread and queues them for a consumer to pull.
 * getHeaderInfo opens the reader and consumes the header once, then caches it. run then reads
 * fixed-size frames from the same stream, decodes each one and queues it until a short read ends
 * the loop. getData pops the oldest frame, or returns null when the queue is empty. The running
 * flag, guarded by m_mutex, tells the consumer whether more frames may come.
 */
package hc.x.speech.recorder;

import hc.x.speech.Speex;
import hc.x.speech.SpeexHeaderInfo;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SpeexDecoder implements Runnable
{
	private SpeexReader 			m_reader		= null;
	private List<SpeexReadData>		m_dataList		= null;
	private SpeexHeaderInfo			m_headerInfo	= null;
	private final Object			m_mutex			= new Object();
	private boolean					m_isRunning		= false;
	
	public SpeexDecoder(String fileName)
	{
		m_reader = new SpeexReader(fileName);
		m_dataList = Collections.synchronizedList(new LinkedList<SpeexReadData>());
	}
	
	private void putData(short data[], int length)
	{
		synchronized (m_mutex)
		{
			SpeexReadData sd = new SpeexReadData(data, length);
			m_dataList.add(sd);
		}
	}
	
	public short[] getData()
	{
		synchronized (m_mutex)
		{
			if (m_dataList.size() > 0)
			{
				SpeexReadData sd = m_dataList.remove(0);
				return sd.ready;
			}
			return null;
		}
	}
	
	public SpeexHeaderInfo getHeaderInfo()
	{
		if (m_headerInfo == null)
		{
			if (m_reader.start())
			{
				// the header occupies the first bytes of the file
				byte data[] = new byte[Speex.HEADER_SIZE];
				m_reader.read(data, 0, data.length);
				m_headerInfo = Speex.parseHeaderInfo(data);
			}
		}
		return m_headerInfo;
	}

	public boolean isRunning()
	{
		synchronized (m_mutex)
		{
			return m_isRunning;
		}
	}
	
	@Override
	public void run()
	{
		if (m_reader.start())
		{
			SpeexHeaderInfo info = getHeaderInfo();
			int frameSize = info.getFrameSize();
			byte buffer[] = new byte[frameSize];
			int readsize = 0;
			// The loop ends at the first read shorter than a frame, so end of file or a trailing
			// partial frame stops decoding.
			while ((readsize = m_reader.read(buffer, 0, frameSize)) == frameSize)
			{
				synchronized (m_mutex)
				{
					short out[] = new short[512];
					int outSize = Speex.decode(buffer, out, readsize);
					putData(out, outSize);
				}
			}
			m_reader.stop();
			setIsRunning(false);
		}
	}

	public void setIsRunning(boolean isRunning)
	{
		synchronized (m_mutex)
		{
			m_isRunning = isRunning;
		}
	}
	
}
