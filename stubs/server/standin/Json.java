/*
 * Part of the stand-in servers: tells whether a request body is well-formed JSON, as a real
 * server's parser would before it reads the fields.
 */
package standin;

final class Json {
    private final String s;
    private int i;

    private Json(String s) {
        this.s = s;
    }

    static boolean isWellFormed(String text) {
        Json p = new Json(text);
        try {
            p.value();
            p.space();
            return p.i == text.length();
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            return false;
        }
    }

    private void space() {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
            i++;
        }
    }

    private void expect(char c) {
        space();
        if (s.charAt(i++) != c) {
            throw new IllegalArgumentException("expected " + c + " at " + (i - 1));
        }
    }

    private void value() {
        space();
        char c = s.charAt(i);
        if (c == '{') {
            members('}', true);
        } else if (c == '[') {
            members(']', false);
        } else if (c == '"') {
            string();
        } else if (s.startsWith("true", i) || s.startsWith("null", i)) {
            i += 4;
        } else if (s.startsWith("false", i)) {
            i += 5;
        } else {
            int start = i;
            while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            Double.parseDouble(s.substring(start, i));
        }
    }

    private void members(char close, boolean named) {
        i++;
        space();
        if (s.charAt(i) == close) {
            i++;
            return;
        }
        while (true) {
            if (named) {
                space();
                string();
                expect(':');
            }
            value();
            space();
            char c = s.charAt(i++);
            if (c == close) {
                return;
            }
            if (c != ',') {
                throw new IllegalArgumentException("expected , at " + (i - 1));
            }
        }
    }

    private void string() {
        expect('"');
        while (s.charAt(i) != '"') {
            i += s.charAt(i) == '\\' ? 2 : 1;
        }
        i++;
    }
}
