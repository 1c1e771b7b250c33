package com.jaltelio.QDReader.readerengine.entity.offset;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Index of a umd book: its text is UTF-16LE, cut into blocks of 32768 bytes that are stored
 * zlib-compressed. Chapter starts are byte offsets into the whole decompressed text.
 */
public class OffsetIndex
{
	public static final int BLOCK_SIZE = 32768;

	/** One compressed block; its length is that of the decompressed data. */
	public class Block
	{
		final byte[] data;
		final int index;

		Block(byte[] data, int index)
		{
			this.data = data;
			this.index = index;
		}

		public int getLength()
		{
			return (int) Math.min(BLOCK_SIZE, totalLength - (long) index * BLOCK_SIZE);
		}
	}

	public ArrayList<Block> blocks = new ArrayList<Block>();
	public int[] chapterOffsets;
	public ArrayList<String> chapterNames = new ArrayList<String>();
	public long totalLength;
	public String title;
	public String author;
	private int cachedIndex = -1;
	private byte[] cachedData;

	/**
	 * Reads the whole file. Throws when it does not start with the umd signature.
	 */
	public OffsetIndex(File file) throws IOException
	{
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
		byte[] bytes = new byte[(int) file.length()];
		FileInputStream input = new FileInputStream(file);
		try
		{
			int read = 0;
			while (read < bytes.length)
			{
				int count = input.read(bytes, read, bytes.length - read);
				if (count < 0)
					break;
				read += count;
			}
		}
		finally
		{
			input.close();
		}
		parse(bytes);
	}

	private void parse(byte[] bytes) throws IOException
	{
		if (bytes.length < 4 || readInt(bytes, 0) != 0xde9a9b89)
			throw new IOException("not a umd file");
		int pos = 4;
		// Segment type whose data block ('$') comes next; content blocks have none.
		int pendingType = -1;
		while (pos < bytes.length)
		{
			if (bytes[pos] == '#' && pos + 5 <= bytes.length)
			{
				int type = (bytes[pos + 1] & 0xff) | ((bytes[pos + 2] & 0xff) << 8);
				int length = bytes[pos + 4] & 0xff;
				if (length < 5 || pos + length > bytes.length)
					break;
				readSegment(type, bytes, pos + 5, length - 5);
				pendingType = (type == 0x81 || type == 0x82 || type == 0x83 || type == 0x84 || type == 0x87) ? type : -1;
				pos += length;
			}
			else if (bytes[pos] == '$' && pos + 9 <= bytes.length)
			{
				int length = readInt(bytes, pos + 5);
				if (length < 9 || pos + length > bytes.length)
					break;
				byte[] data = new byte[length - 9];
				System.arraycopy(bytes, pos + 9, data, 0, data.length);
				if (pendingType == 0x83)
				{
					chapterOffsets = new int[data.length / 4];
					for (int i = 0; i < chapterOffsets.length; i++)
						chapterOffsets[i] = readInt(data, i * 4);
				}
				else if (pendingType == 0x84)
				{
					int p = 0;
					while (p < data.length)
					{
						int len = data[p] & 0xff;
						p++;
						if (p + len > data.length)
							break;
						chapterNames.add(new String(data, p, len, "UTF-16LE"));
						p += len;
					}
				}
				else if (pendingType == -1)
				{
					blocks.add(new Block(data, blocks.size()));
				}
				pendingType = -1;
				pos += length;
			}
			else
			{
				break;
			}
		}
		if (totalLength == 0)
			totalLength = (long) blocks.size() * BLOCK_SIZE;
		if (chapterOffsets == null)
			chapterOffsets = new int[] { 0 };
	}

	private void readSegment(int type, byte[] bytes, int start, int length) throws UnsupportedEncodingException
	{
		switch (type)
		{
			case 2:
				title = new String(bytes, start, length, "UTF-16LE");
				break;
			case 3:
				author = new String(bytes, start, length, "UTF-16LE");
				break;
			case 0x0b:
				if (length >= 4)
					totalLength = readInt(bytes, start) & 0xffffffffL;
				break;
			default:
				break;
		}
	}

	private static int readInt(byte[] bytes, int pos)
	{
		return (bytes[pos] & 0xff) | ((bytes[pos + 1] & 0xff) << 8) | ((bytes[pos + 2] & 0xff) << 16)
				| ((bytes[pos + 3] & 0xff) << 24);
	}

	/**
	 * The decompressed data of block index; the last block decompressed is kept.
	 */
	public synchronized byte[] decompress(int index) throws DataFormatException, UnsupportedEncodingException
	{
		if (index == cachedIndex)
			return cachedData;
		Block block = blocks.get(index);
		Inflater inflater = new Inflater();
		try
		{
			inflater.setInput(block.data);
			byte[] out = new byte[BLOCK_SIZE];
			int size = 0;
			while (!inflater.finished() && size < out.length)
			{
				int count = inflater.inflate(out, size, out.length - size);
				if (count == 0 && (inflater.needsInput() || inflater.needsDictionary()))
					break;
				size += count;
			}
			byte[] result = new byte[size];
			System.arraycopy(out, 0, result, 0, size);
			cachedIndex = index;
			cachedData = result;
			return result;
		}
		finally
		{
			inflater.end();
		}
	}
}
