package com.jaltelio.QDReader.readerengine.entity.epub;

import android.util.Xml;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * An epub file: the package document found through META-INF/container.xml gives the reading
 * order and the cover, the ncx table of contents gives the chapter titles. basePath is the
 * directory of the package document inside the zip; image paths in chapter text are made relative
 * to it.
 */
public class EpubBook
{
	public String basePath = "";
	public String coverPath;
	public String title;
	public String author;
	private ZipFile zipFile;
	private ArrayList<ChapterName> chapters = new ArrayList<ChapterName>();

	public EpubBook(String filePath)
	{
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
		try
		{
			zipFile = new ZipFile(filePath);
			String opfPath = findPackagePath();
			if (opfPath != null)
			{
				int slash = opfPath.lastIndexOf('/');
				basePath = slash < 0 ? "" : opfPath.substring(0, slash + 1);
				parsePackage(opfPath);
			}
		}
		catch (Exception e)
		{
			QDLog.exception(e);
		}
	}

	private String findPackagePath() throws Exception
	{
		InputStream input = openResource("META-INF/container.xml");
		if (input == null)
			return null;
		try
		{
			XmlPullParser parser = newParser(input);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				if (event == XmlPullParser.START_TAG && "rootfile".equals(parser.getName()))
					return parser.getAttributeValue(null, "full-path");
			}
		}
		finally
		{
			input.close();
		}
		return null;
	}

	private void parsePackage(String opfPath) throws Exception
	{
		HashMap<String, String> hrefs = new HashMap<String, String>();
		ArrayList<String> spine = new ArrayList<String>();
		String tocId = null;
		String coverId = null;
		InputStream input = openResource(opfPath);
		if (input == null)
			return;
		try
		{
			XmlPullParser parser = newParser(input);
			String text = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				if (event == XmlPullParser.START_TAG)
				{
					String name = localName(parser.getName());
					text = null;
					if ("item".equals(name))
					{
						String id = parser.getAttributeValue(null, "id");
						String href = parser.getAttributeValue(null, "href");
						if (id != null && href != null)
							hrefs.put(id, resolve(basePath, href));
						if ("cover-image".equals(parser.getAttributeValue(null, "properties")))
							coverId = id;
					}
					else if ("itemref".equals(name))
					{
						spine.add(parser.getAttributeValue(null, "idref"));
					}
					else if ("spine".equals(name))
					{
						tocId = parser.getAttributeValue(null, "toc");
					}
					else if ("meta".equals(name) && "cover".equals(parser.getAttributeValue(null, "name")) && coverId == null)
					{
						coverId = parser.getAttributeValue(null, "content");
					}
				}
				else if (event == XmlPullParser.TEXT)
				{
					text = parser.getText();
				}
				else if (event == XmlPullParser.END_TAG)
				{
					String name = localName(parser.getName());
					if ("title".equals(name) && title == null && text != null)
						title = text.trim();
					else if ("creator".equals(name) && author == null && text != null)
						author = text.trim();
					text = null;
				}
			}
		}
		finally
		{
			input.close();
		}
		if (coverId != null)
			coverPath = hrefs.get(coverId);
		if (tocId != null && hrefs.get(tocId) != null)
			parseNcx(hrefs.get(tocId));
		// Without a usable table of contents every file of the reading order is a chapter.
		if (chapters.size() == 0)
		{
			for (int i = 0; i < spine.size(); i++)
			{
				String path = hrefs.get(spine.get(i));
				if (path != null)
					chapters.add(new ChapterName(path, path.substring(path.lastIndexOf('/') + 1)));
			}
		}
	}

	private void parseNcx(String ncxPath) throws Exception
	{
		InputStream input = openResource(ncxPath);
		if (input == null)
			return;
		String dir = ncxPath.substring(0, ncxPath.lastIndexOf('/') + 1);
		try
		{
			XmlPullParser parser = newParser(input);
			String label = null;
			boolean inLabel = false;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				if (event == XmlPullParser.START_TAG)
				{
					String name = localName(parser.getName());
					if ("navLabel".equals(name))
					{
						inLabel = true;
						label = "";
					}
					else if ("content".equals(name) && label != null)
					{
						String src = parser.getAttributeValue(null, "src");
						if (src != null)
						{
							int hash = src.indexOf('#');
							String path = resolve(dir, hash < 0 ? src : src.substring(0, hash));
							// Several entries pointing into one file make one chapter.
							if (chapters.size() == 0 || !chapters.get(chapters.size() - 1).id.equals(path))
								chapters.add(new ChapterName(path, label.trim()));
						}
						label = null;
					}
				}
				else if (event == XmlPullParser.TEXT && inLabel)
				{
					label += parser.getText();
				}
				else if (event == XmlPullParser.END_TAG && "navLabel".equals(localName(parser.getName())))
				{
					inLabel = false;
				}
			}
		}
		finally
		{
			input.close();
		}
	}

	private static XmlPullParser newParser(InputStream input) throws Exception
	{
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(input, null);
		return parser;
	}

	private static String localName(String name)
	{
		return name == null ? null : name.substring(name.indexOf(':') + 1);
	}

	/**
	 * Joins a relative path to a directory inside the zip, dropping "." and ".." segments.
	 */
	static String resolve(String dir, String href)
	{
		String path = href.startsWith("/") ? href.substring(1) : dir + href;
		ArrayList<String> parts = new ArrayList<String>();
		for (String part : path.split("/"))
		{
			if (part.length() == 0 || ".".equals(part))
				continue;
			if ("..".equals(part))
			{
				if (parts.size() > 0)
					parts.remove(parts.size() - 1);
			}
			else
			{
				parts.add(part);
			}
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < parts.size(); i++)
		{
			if (i > 0)
				builder.append('/');
			builder.append(parts.get(i));
		}
		return builder.toString();
	}

	public ArrayList<ChapterName> getChapters()
	{
		return chapters;
	}

	/**
	 * The file of a chapter as text, with image sources rewritten relative to basePath so that
	 * openStream finds them. Empty when the file is missing.
	 */
	public String getChapterContent(String id)
	{
		String content = "";
		InputStream input = openResource(id);
		if (input == null)
			return content;
		try
		{
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = input.read(buffer)) != -1)
				output.write(buffer, 0, count);
			content = output.toString("UTF-8");
		}
		catch (IOException e)
		{
			QDLog.exception(e);
		}
		finally
		{
			try
			{
				input.close();
			}
			catch (IOException e)
			{
				QDLog.exception(e);
			}
		}
		String dir = id.substring(0, id.lastIndexOf('/') + 1);
		Matcher matcher = Pattern.compile("((?:src|xlink:href)\\s*=\\s*[\"'])([^\"']+)([\"'])").matcher(content);
		StringBuffer result = new StringBuffer();
		while (matcher.find())
		{
			String path = resolve(dir, matcher.group(2));
			if (path.startsWith(basePath))
				path = path.substring(basePath.length());
			matcher.appendReplacement(result, Matcher.quoteReplacement(matcher.group(1) + path + matcher.group(3)));
		}
		matcher.appendTail(result);
		return result.toString();
	}

	/**
	 * Opens a file given relative to basePath; null when it is not in the book.
	 */
	public InputStream openStream(String path)
	{
		return openResource(resolve(basePath, path));
	}

	/**
	 * Opens a zip entry by its full name; null when it is not in the book.
	 */
	public InputStream openResource(String entryName)
	{
		if (zipFile == null || entryName == null)
			return null;
		try
		{
			ZipEntry entry = zipFile.getEntry(entryName);
			return entry == null ? null : zipFile.getInputStream(entry);
		}
		catch (IOException e)
		{
			QDLog.exception(e);
			return null;
		}
	}
}
