/*
 * Finds the first multipart/form-data part that has a filename. It takes the boundary from the
 * Content-Type and walks the parts by byte search. It returns the part's field name, filename and
 * bytes, or null when there is no boundary or no complete file part.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads a multipart/form-data body far enough to find its first file part.
 */
final class Multipart {
    static final class Part {
        final String field;
        final String filename;
        final byte[] bytes;

        Part(String field, String filename, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    private Multipart() {
    }

    static Part firstFile(String contentType, byte[] body) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) {
                boundary = p.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return null;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) {
                break;
            }
            String filename = param(headers, "filename");
            if (filename != null) {
                byte[] bytes = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                return new Part(param(headers, "name"), filename, bytes);
            }
            pos = next;
        }
        return null;
    }

    private static String param(String headers, String name) {
        String key = name + "=\"";
        int i = -1;
        for (int from = 0; ; from = i + 1) {
            i = headers.indexOf(key, from);
            if (i < 0) {
                return null;
            }
            // "name=" must not match the tail of "filename="
            if (i == 0 || !Character.isLetter(headers.charAt(i - 1))) {
                break;
            }
        }
        int end = headers.indexOf('"', i + key.length());
        return end < 0 ? null : headers.substring(i + key.length(), end);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
