package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Server replacement (test support, not part of the app): splits a multipart/form-data body, as
 * Retrofit's @Multipart calls send it, into its parts.
 */
final class Multipart {

    /** One part: a text field when fileName is null, otherwise an uploaded file. */
    static final class Part {
        final String name, fileName, contentType;
        final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }

        /**
         * text() decodes the bytes as UTF-8 whatever charset parameter the part's Content-Type
         * names.
         */
        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    static List<Part> parse(String contentType, byte[] body) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) throw new ApiError(400, "Multipart body without boundary");
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int from = start + delimiter.length;
            // "--" after the delimiter closes the body
            if (from + 1 < body.length && body[from] == '-' && body[from + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            int next = indexOf(body, delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, from, headersEnd - from, StandardCharsets.UTF_8);
            byte[] data = new byte[Math.max(0, next - 2 - (headersEnd + 4))]; // the CRLF before the delimiter is not data
            System.arraycopy(body, headersEnd + 4, data, 0, data.length);
            Matcher name = NAME.matcher(headers);
            Matcher file = FILE_NAME.matcher(headers);
            // A part with no Content-Type header keeps null here, where the multipart/form-data
            // standard takes such a part as text/plain.
            String type = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
            }
            if (name.find()) parts.add(new Part(name.group(1), file.find() ? file.group(1) : null, type, data));
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        if (from < 0) return -1;
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
