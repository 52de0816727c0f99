/*
 * Wraps a FileInputStream over one file for SpeexDecoder: start opens it once, read pulls bytes,
 * and stop closes it.
 */
package hc.x.speech.recorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class SpeexReader
{

	private InputStream		m_inputStream	= null;
	private String			m_fileName		= null;
	private boolean			m_isRunning		= false;

	public SpeexReader(String fileName)
	{
		m_fileName = fileName;
		m_isRunning = false;
	}

	public boolean isRunning()
	{
		return m_isRunning;
	}

	/**
	 * Returns 0 when the reader is not started or the read throws, otherwise what InputStream.read
	 * returns, which is -1 at end of file.
	 */
	public int read(byte[] data, int offset, int length)
	{
		int ret = 0;
		if (m_inputStream != null && m_isRunning)
		{
			try
			{
				ret = m_inputStream.read(data, offset, length);
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			
		}
		return ret;
	}

	public boolean start()
	{
		// When already started, the open stream keeps its position, so the decoder reads frames
		// right after the header.
		if (m_isRunning)
			return true;

		File file = new File(m_fileName);
		if (file.exists())
		{
			try
			{
				m_inputStream = new FileInputStream(file);
				m_isRunning = true;
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Must follow a successful start, since the stream is closed without a null check.
	 */
	public void stop()
	{
		try
		{
			m_inputStream.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		m_inputStream = null;
		m_isRunning = false;
	}

}
