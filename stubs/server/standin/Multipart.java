// Stand-in for the plug-in backends: reads the text fields of a multipart/form-data request body.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The text fields of a multipart body, by part name (a name may repeat, like "custom_fields[]"); file parts are skipped. */
final class Multipart {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    private Multipart() {}

    static Map<String, List<String>> fields(Exchange ex) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        String type = ex.header("Content-Type");
        if (type == null || !type.toLowerCase().startsWith("multipart/")) {
            for (Map.Entry<String, String> e : ex.form().entrySet()) out.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(e.getValue());
            return out;
        }
        int b = type.indexOf("boundary=");
        if (b < 0) return out;
        String boundary = type.substring(b + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        String body = ex.body();
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int skip = 4;
            if (split < 0) {
                split = part.indexOf("\n\n");
                skip = 2;
            }
            if (split < 0) continue;
            String headers = part.substring(0, split);
            if (!headers.toLowerCase().contains("content-disposition") || headers.contains("filename=")) continue;
            Matcher m = NAME.matcher(headers);
            if (!m.find()) continue;
            String value = part.substring(split + skip);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            else if (value.endsWith("\n")) value = value.substring(0, value.length() - 1);
            out.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(value);
        }
        return out;
    }

    static String first(Map<String, List<String>> fields, String name) {
        List<String> l = fields.get(name);
        return l == null || l.isEmpty() ? null : l.get(0);
    }

    /** How many file parts the body holds under this name. */
    static int files(Exchange ex, String name) {
        Matcher m = Pattern.compile("name=\"" + Pattern.quote(name) + "\"; filename=").matcher(ex.body());
        int n = 0;
        while (m.find()) n++;
        return n;
    }
}
