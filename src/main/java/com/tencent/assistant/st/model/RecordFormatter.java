package com.tencent.assistant.st.model;

/**
 * The text form of statistics records: the values in order, separated by '|', a null as the empty
 * text. A '|' inside a value becomes '&' so it can't shift the fields.
 */
public final class RecordFormatter {
    public static final char SEPARATOR = '|';

    private RecordFormatter() {
    }

    public static final class Builder {
        private final StringBuilder sb = new StringBuilder();
        private boolean first = true;

        public Builder append(Object value) {
            if (!first) {
                sb.append(SEPARATOR);
            }
            first = false;
            if (value != null) {
                sb.append(String.valueOf(value).replace(SEPARATOR, '&'));
            }
            return this;
        }

        public String build() {
            return sb.toString();
        }
    }
}
