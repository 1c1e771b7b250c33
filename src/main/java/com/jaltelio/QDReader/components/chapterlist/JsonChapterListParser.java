/*
 * Streams a chapter list response through Jackson's token parser, filling the fields inherited
 * from ChapterListParser. parse seeds a ShelfBook with fixed defaults and the current user's id,
 * then walks the top-level object: Result and Message are read in place and Data goes to
 * parseData, which hands the Chapters, Volumes, Units and MChapters arrays to their own readers.
 * Every reader steps to a field name, steps again to its value, reads scalars directly and passes
 * unknown arrays or objects to JsonSkipper. Each reader must be entered on its container's start
 * token and leaves the parser on the matching end token, which keeps the caller's next nextToken
 * aligned.
 */
package com.jaltelio.QDReader.components.chapterlist;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.components.entity.VolumeInfo;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.log.QDLog;

import java.io.IOException;
import java.util.ArrayList;

public class JsonChapterListParser extends ChapterListParser {

    public JsonChapterListParser() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public boolean parse(String json) {
        // Starts true, so input whose first token is not an object, such as an empty string,
        // returns true with an empty book and empty lists; only a non-zero Result or an exception
        // makes it false.
        boolean result = true;
        this.json = json;
        // Each call builds a new book and new chapter and volume lists, so those never carry over
        // on a reused parser; mChapters is not reset here and is replaced only when a response has
        // an MChapters array.
        book = new ShelfBook();
        book.bookType = "qd";
        book.categoryId = 0;
        book.status = -1;
        book.position3 = 1;
        // The user id comes from the shared QDUserManager instance at parse time, not from the
        // response.
        book.userId = QDUserManager.getInstance().getUserId();
        chapters = new ArrayList<ChapterInfo>();
        volumes = new ArrayList<VolumeInfo>();

        JsonParser parser = null;
        try {
            parser = new JsonFactory().createParser(json);
            JsonToken token = null;
            token = parser.nextToken();
            if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                // Each pass lands on a field name; the nextToken on the following line moves onto
                // its value, so scalar values are already consumed and only arrays and objects
                // need skipping.
                while ((token = parser.nextToken()) != JsonToken.END_OBJECT) {
                    String name = parser.getCurrentName();
                    token = parser.nextToken();
                    // Top-level and Data keys are matched ignoring case, unlike the chapter and
                    // volume keys below.
                    if (name.equalsIgnoreCase("Data")) {
                        parseData(parser);
                    } else if (name.equalsIgnoreCase("Result")) {
                        // A non-zero Result stops the walk at once and the finally still closes
                        // the parser; a Data object placed before Result has already filled the
                        // lists, so {"Data":{...},"Result":1} returns false with chapters
                        // populated.
                        this.result = parser.getIntValue();
                        if (this.result != 0) {
                            return false;
                        }
                    } else if (name.equalsIgnoreCase("Message")) {
                        message = parser.getValueAsString();
                    } else {
                        if (token == JsonToken.START_ARRAY) {
                            JsonSkipper.skipArray(parser);
                        } else if (token == JsonToken.START_OBJECT) {
                            JsonSkipper.skipObject(parser);
                        }
                    }

                }
            }
        } catch (Exception e) {
            // Any I/O or runtime failure, such as a Result that is not a number or non-numeric "o"
            // text, returns false while keeping whatever was added before it.
            result = false;
            QDLog.exception(e);
        } finally {
            AssetReader.close(parser);
        }

        return result;
    }

    /**
     * Reads the Data object; the parser must be on its START_OBJECT, otherwise nothing is read.
     * Book fields, isReload and the four arrays are filled in whatever order the keys arrive.
     */
    private void parseData(JsonParser parser) throws IOException {
        JsonToken token = null;
        if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
            while ((token = parser.nextToken()) != JsonToken.END_OBJECT) {
                String name = parser.getCurrentName();
                token = parser.nextToken();
                if (name.equalsIgnoreCase("BookId")) {
                    book.qdBookId = parser.getIntValue();
                } else if (name.equalsIgnoreCase("BookName")) {
                    book.bookName = parser.getText();
                } else if (name.equalsIgnoreCase("IsReload")) {
                    // isReload is stored on the parser, not the book, and read back through
                    // getIsReload.
                    isReload = parser.getIntValue();
                } else if (name.equalsIgnoreCase("Author")) {
                    book.author = parser.getText();
                } else if (name.equalsIgnoreCase("From")) {
                    // value is not used
                } else if (name.equalsIgnoreCase("BookStatus")) {
                    book.bookStatus = parser.getText();
                } else if (name.equalsIgnoreCase("Chapters")) {
                    parseChapters(parser);
                } else if (name.equalsIgnoreCase("Volumes")) {
                    parseVolumes(parser);
                } else if (name.equalsIgnoreCase("Units")) {
                    parseUnits(parser);
                } else if (name.equalsIgnoreCase("MChapters")) {
                    parseMChapters(parser);
                } else {
                    if (token == JsonToken.START_ARRAY) {
                        JsonSkipper.skipArray(parser);
                    } else if (token == JsonToken.START_OBJECT) {
                        JsonSkipper.skipObject(parser);
                    }
                }
            }
        }
    }

    /**
     * Adds one ChapterInfo per object element in array order; an element that is not an object
     * creates a chapter that is never added. Keys are short and matched case-sensitively, so a key
     * "C" falls to the last branch and is not stored.
     */
    private void parseChapters(JsonParser parser) throws IOException {
        JsonToken token = null;
        if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
            while ((token = parser.nextToken()) != JsonToken.END_ARRAY) {
                ChapterInfo chapter = new ChapterInfo();
                if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                    while ((token = parser.nextToken()) != JsonToken.END_OBJECT) {
                        String name = parser.getCurrentName();
                        token = parser.nextToken();
                        if (name.equals("c")) {
                        	chapter.chapterId = parser.getIntValue();
                        } else if (name.equals("n")) {
                        	chapter.chapterName = parser.getText();
                        } else if (name.equals("cci")) { // skip
                        } else if (name.equals("v")) {
                        	chapter.isVip = parser.getIntValue();
                        } else if (name.equals("p")) {
                        	chapter.price = parser.getIntValue();
                        } else if (name.equals("t")) {
                        	// The update time is read as a long, unlike the int fields around it.
                        	chapter.updateTime = parser.getLongValue();
                        } else if (name.equals("w")) {
                        	chapter.wordsCount = parser.getIntValue();
                        } else if (name.equals("vc")) {
                        	chapter.volumeCode = parser.getText();
                        } else if (name.equals("ui")) { // skip
                        } else if (name.equals("pn")) { // skip
                        } else if (name.equals("ccs")) { // skip
                        } else if (name.equals("o")) {
                            // The order is taken from the value's text, so both 12 and "12" give
                            // 12; an empty string leaves showOrder unchanged, and text that is not
                            // a number throws NumberFormatException, which ends the whole parse
                            // with false.
                            String showOrderText = parser.getText();
                            if (showOrderText != null && showOrderText.length() > 0) {
                                chapter.showOrder = Long.valueOf(showOrderText);
                            }
                        } else {
                            if (token == JsonToken.START_ARRAY) {
                                JsonSkipper.skipArray(parser);
                            } else if (token == JsonToken.START_OBJECT) {
                                JsonSkipper.skipObject(parser);
                            }
                        }
                    }
                    // Added only after its object closes, so a chapter carries every key of its
                    // element.
                    chapters.add(chapter);
                }
            }
        }
    }

    /**
     * Same walk as parseChapters for volumes, keeping only VolumeCode and VolumeName as text;
     * VolumeInfo entries follow array order.
     */
    private void parseVolumes(JsonParser parser) throws IOException {
        JsonToken token = null;
        if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
            while ((token = parser.nextToken()) != JsonToken.END_ARRAY) {
                VolumeInfo v = new VolumeInfo();
                if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                    while ((token = parser.nextToken()) != JsonToken.END_OBJECT) {
                        String name = parser.getCurrentName();
                        token = parser.nextToken();
                        if (name.equals("VolumeCode")) {
                            v.volumeCode = parser.getText();
                        } else if (name.equals("VolumeName")) {
                            v.volumeName = parser.getText();
                        } else {
                            if (token == JsonToken.START_ARRAY) {
                                JsonSkipper.skipArray(parser);
                            } else if (token == JsonToken.START_OBJECT) {
                                JsonSkipper.skipObject(parser);
                            }
                        }
                    }
                    volumes.add(v);
                }
            }
        }
    }

    // unit entries are read past without being stored
    private void parseUnits(JsonParser parser) throws IOException {
        JsonToken token = null;
        if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
            while ((token = parser.nextToken()) != JsonToken.END_ARRAY) {
                if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                    while ((token = parser.nextToken()) != JsonToken.END_OBJECT) {
                        String name = parser.getCurrentName();
                        token = parser.nextToken();
                        if (name.equals("UnitId")) { // skip
                        } else if (name.equals("UnitName")) { // skip
                        } else if (name.equals("WordsCount")) { // skip
                        } else {
                            if (token == JsonToken.START_ARRAY) {
                                JsonSkipper.skipArray(parser);
                            } else if (token == JsonToken.START_OBJECT) {
                                JsonSkipper.skipObject(parser);
                            }
                        }
                    }
                }
            }
        }
    }

    private void parseMChapters(JsonParser parser) throws IOException {
        JsonToken token = null;
        if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
            // The list is created only when MChapters is an array, replacing any list from an
            // earlier call; each entry gets this parser as its owner and takes count from "c" and
            // timestamp from "t".
            mChapters = new ArrayList<MChapter>();
            while ((token = parser.nextToken()) != JsonToken.END_ARRAY) {
                if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                    MChapter c = new MChapter(this);
                    while ((token = parser.nextToken()) != JsonToken.END_OBJECT) {
                        String name = parser.getCurrentName();
                        token = parser.nextToken();
                        if (name.equals("c")) {
                            c.count = parser.getIntValue();
                        } else if (name.equals("t")) {
                            c.timestamp = parser.getLongValue();
                        } else {
                            if (token == JsonToken.START_ARRAY) {
                                JsonSkipper.skipArray(parser);
                            } else if (token == JsonToken.START_OBJECT) {
                                JsonSkipper.skipObject(parser);
                            }
                        }
                    }
                    mChapters.add(c);
                }
            }
        }
    }

}
