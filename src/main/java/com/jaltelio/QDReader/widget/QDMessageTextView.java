/*
 * Turns a message string into styled, optionally clickable text. setRichText first rewrites Action
 * tags into their titles with UrlSpan. It then adds emoji image spans for [fn=N] tags, MentionSpan
 * on http URLs and TopicSpan on standalone runs of 5 to 16 digits. Only the first step changes the
 * text, so the later span offsets stay valid. Any failure falls back to the raw string.
 * replaceEmojiTags also records in imageOnly whether the text is nothing but emoji tags.
 */
package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.util.EmojiLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QDMessageTextView extends TextView {

	OnMessageLinkListener listener;
	/**
	 * True after replaceEmojiTags when removing every emoji tag leaves an empty string.
	 */
	boolean imageOnly;

	public QDMessageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageOnly = false;
	}

	public QDMessageTextView(Context context) {
		super(context);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		imageOnly = false;
	}

	public QDMessageTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		imageOnly = false;
	}

	public void setListener(OnMessageLinkListener listener) {
		this.listener = listener;
	}

	public void setRichText(String szHtml, boolean ableToClick) {
		if (szHtml != null) {
			try {
				// Action tags must be parsed first because they shorten the text. The other steps
				// only add spans to the string this returns.
				SpannableString spannable = parseActionTags(szHtml, ableToClick);
				replaceEmojiTags(spannable);
				linkifyUrls(spannable, ableToClick);		
				linkifyNumbers(spannable, ableToClick);
				this.setText(spannable);
			} catch (Exception e) {
				QDLog.exception(e);
				// On any parsing error the original string is shown unchanged, tags included.
				this.setText(szHtml);
			}
		}
	}

	public void setPlainText(String text, boolean ableToClick) {
		if (text != null) {
			SpannableString spannable = new SpannableString(text);
			replaceEmojiTags(spannable);
			this.setText(spannable);
		}
	}

	private String imageTag(int num) {
		// Produces the tag for emoji number num + 1, so num 0 gives "[fn=1]" and num 59 gives
		// "[fn=60]".
		return "[fn=" + String.valueOf(num + 1) + "]";
	}

	private void replaceEmojiTags(SpannableString s) {
		String text = s.toString();
		String temp = new String(text);
		int fontHeight = (int) getPaint().getTextSize();
		// Checks tags [fn=1] through [fn=60]. The closing bracket keeps "[fn=1]" from matching
		// inside "[fn=10]".
		for (int i = 0; i < 60; i++) {
			if (text.contains(imageTag(i))) {
				int index = text.indexOf(imageTag(i));
				do {
					String tag = imageTag(i);
					BitmapDrawable drawable = new BitmapDrawable(getContext()
							.getResources(), EmojiLoader.loadEmojiBitmap(
							getContext(), i + 1));
					// Each emoji is sized from the current text size and offset a few pixels down
					// so that it sits in line with the text.
					drawable.setBounds(0, 3, fontHeight,
							fontHeight + 5);
					s.setSpan(new CenteredImageSpan(this, drawable, DynamicDrawableSpan.ALIGN_BASELINE),
							index, index + tag.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					// Step past the current match so the next indexOf finds the following
					// occurrence. Each occurrence gets its own drawable and span.
					index += 1;
					index = text.indexOf(tag, index);
					temp = temp.replace(tag, "");
				} while (index != -1);
			}
		}
		
		// For example, "[fn=3][fn=3]" leaves temp empty, so imageOnly becomes true. "hi[fn=3]"
		// leaves "hi", so it becomes false.
		if (temp.length() == 0) {
			this.imageOnly = true;
		} else {
			this.imageOnly = false;
		}
	}

	private void linkifyUrls(SpannableString s, boolean ableToClick) {
		ArrayList<String> links = new ArrayList<String>();
		String text = s.toString();
		Matcher m = Patterns.WEB_URL.matcher(text);
		while (m.find()) {
			String url = m.group();
			// Only WEB_URL matches that start with "http" are linked. Bare domains are skipped.
			if (url.startsWith("http")) {
				links.add(url);
			}
		}
		if (links.size() > 0 && ableToClick) {
			this.setMovementMethod(LinkMovementMethod.getInstance());
		}
		// from advances past each placed span, so a URL that appears twice maps to its first and
		// then its second occurrence.
		int from = 0;
		for (String url : links) {
			int index = text.indexOf(url, from);
			from = index + url.length();
			s.setSpan(new MentionSpan(this, url), index, index + url.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**匹配数字**/
	private void linkifyNumbers(SpannableString s, boolean ableToClick) {
		ArrayList<String> links = new ArrayList<String>();
		String text = s.toString();
		Pattern p = Pattern.compile("\\d+"); 
		Matcher m = p.matcher(text);
		while (m.find()) {
			String url = m.group();
			// Only digit runs of 5 to 16 characters become topic links. For example, "1234" is
			// skipped and "123456" is kept.
			if(url.length() <= 16 && url.length() >= 5) {
				links.add(url);
			}
		}
		if (links.size() > 0 && ableToClick) {
			this.setMovementMethod(LinkMovementMethod.getInstance());
		}
		for (String url : links) {
			int index = text.indexOf(url);
			do {
				// a successful parse means a digit sits right before or after the match
				boolean isSpace = true;
				boolean notNumber = true;
				// At index 0 there is no preceding character, so only the following one is
				// checked.
				if(index == 0) {
					try {
						// Parsing the match plus one more character succeeds only when that next
						// character is a digit. At the end of the text the substring throws, and
						// notNumber stays true.
						Long.parseLong(text.substring(index, index + url.length() + 1));
						notNumber = false;
					} catch(Exception e) {
					}
				} else {
					try {
						Long.parseLong(text.substring(index, index + url.length() + 1));
						notNumber = false;
					} catch(Exception e) {
					}
					try{
						// Parsing with the character before the match succeeds when that character
						// is a digit, or a sign Long accepts such as '-'. Such an occurrence is
						// then not linked. For example, in "12345 and 912345" the "12345" inside
						// "912345" is skipped.
						Long.parseLong(text.substring(index-1, index + url.length()));
						isSpace = false;
					} catch(Exception e) {
					}
				}
				
				if(isSpace && notNumber) {
					s.setSpan(new TopicSpan(this, url), index, index + url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
				}	
				// Search from index + 1 so every occurrence of the run, including ones inside
				// longer numbers, gets checked above.
				index = text.indexOf(url, index + 1);
			} while (index != -1);
		}
	}
	
	private SpannableString parseActionTags(String s, boolean ableToClick) {
		String text = s;
		ArrayList<String> links = new ArrayList<String>();
		ArrayList<String> uris = new ArrayList<String>();
		ArrayList<Integer> inds = new ArrayList<Integer>();
		String regex = "<Action uri=\"([\\s\\S]+?)\">([\\s\\S]+?)</Action>";
		// The matcher keeps scanning the original string while text is rewritten. Each index
		// therefore comes from indexOf on the current, already shortened text.
		Matcher m = Pattern.compile(regex).matcher(text);
		while (m.find()) {
			String title = m.group(2);
			String fullStr = m.group();
			String url = m.group(1);
			uris.add(url);
			int ind = text.indexOf(fullStr);
			inds.add(ind);
			// Replaces the whole tag with its title. For example, a<Action uri="u">Go</Action>b
			// becomes "aGob", with a UrlSpan for u on positions 1 to 3.
			text = text.substring(0, ind) + title + text.substring(ind + fullStr.length());
			links.add(title);
		}
		if (links.size() > 0 && ableToClick) {
			this.setMovementMethod(LinkMovementMethod.getInstance());
		}
		SpannableString ss = new SpannableString(text);
		int size = links.size();
		for (int i = 0; i < size; i++) {
			String title = links.get(i);
			int ind = inds.get(i);
			ss.setSpan(new UrlSpan(this, uris.get(i)), ind, ind
					+ title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}

	public void truncateToLine(int linesPerPage) {
		try {
			// Needs a completed Layout. Errors, for example when called before layout, are only
			// logged.
			if (getLineCount() > linesPerPage) {
				int end =  getLayout().getLineEnd(linesPerPage - 1);
				CharSequence text = getText();
				setText(text.subSequence(0, end-3) + "...");
			}
		} catch (Exception e) {
			QDLog.exception(e);
		}
	}
}
