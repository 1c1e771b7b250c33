/*
 * Consumes the array or object the Jackson parser is on, including everything nested in it, and
 * leaves the parser on the matching end token so the caller's next nextToken reads the following
 * sibling. Each method does nothing unless the current token is its own start token.
 */
package com.jaltelio.QDReader.components.chapterlist;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.io.IOException;

public class JsonSkipper {

    public JsonSkipper() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static void skipArray(JsonParser parser) throws IOException {
        JsonToken token = null;
        if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
            while ((token = parser.nextToken()) != JsonToken.END_ARRAY) {
                token = parser.getCurrentToken();
                if (token == JsonToken.START_OBJECT) {
                    skipObject(parser);
                } else if (token == JsonToken.START_ARRAY) {
                    skipArray(parser);
                }
            }
        }
    }

    public static void skipObject(JsonParser parser) throws IOException {
        JsonToken token = null;
        if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
            // The loop's nextToken lands on a field name and the inner one on its value; nested
            // containers recurse. For {"a":[1,{"b":2}]} skipArray consumes [1,{"b":2}], recursing
            // once into skipObject, and the outer loop then stops on the final }.
            while ((token = parser.nextToken()) != JsonToken.END_OBJECT) {
                token = parser.nextToken();
                if (token == JsonToken.START_OBJECT) {
                    skipObject(parser);
                } else if (token == JsonToken.START_ARRAY) {
                    skipArray(parser);
                }
            }
        }
    }

}
