package com.jaltelio.QDReader.readerengine.entity.offset;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * A position in a compressed book: the block and the byte offset inside its decompressed data.
 */
public class OffsetPosition
{
	public int blockIndex;
	public int blockOffset;

	public OffsetPosition(int blockIndex, int blockOffset)
	{
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
		this.blockIndex = blockIndex;
		this.blockOffset = blockOffset;
	}
}
