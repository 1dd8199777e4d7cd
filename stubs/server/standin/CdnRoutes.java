// Stand-in for the store's image CDN (/cdn/<name>.png): draws a plain picture for each image name, at the size asked for.
package standin;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;

final class CdnRoutes {
    private CdnRoutes() {}

    static void handle(Exchange ex) throws Exception {
        String name = ex.path();
        if (!name.endsWith(".png") || name.contains("/")) {
            ex.json(404, Map.of("errors", "Not Found"));
            return;
        }
        String stem = name.substring(0, name.length() - 4);
        int[] size = defaultSize(stem);
        int w = size[0];
        int h = size[1];
        Integer qw = parse(ex.query("width"));
        Integer qh = parse(ex.query("height"));
        if (qw != null && qh == null) {
            h = Math.max(1, h * qw / w);
            w = qw;
        } else if (qh != null && qw == null) {
            w = Math.max(1, w * qh / h);
            h = qh;
        } else if (qw != null) {
            w = qw;
            h = qh;
        }
        w = Math.min(w, 2048);
        h = Math.min(h, 2048);
        // Any top-level .png name gets a drawn picture, so an image that was never uploaded is
        // never answered with 404; Shopify's CDN serves only files that exist.
        ex.bytes(200, "image/png", draw(stem, w, h));
    }

    private static Integer parse(String s) {
        try {
            return s == null ? null : Math.max(1, Integer.parseInt(s));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Banners and slides are wide, icons and flags small, everything else square. */
    private static int[] defaultSize(String stem) {
        if (stem.startsWith("slide-") || stem.startsWith("banner-") || stem.startsWith("offer-") || stem.startsWith("deal-") || stem.startsWith("article-")) return new int[]{960, 480};
        if (stem.startsWith("icon-")) return new int[]{96, 96};
        if (stem.startsWith("flag-")) return new int[]{64, 48};
        if (stem.equals("logo")) return new int[]{320, 96};
        return new int[]{480, 480};
    }

    private static byte[] draw(String stem, int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int hash = stem.hashCode();
        Color base = Color.getHSBColor((hash & 0xff) / 255f, 0.35f, 0.85f);
        g.setColor(base);
        g.fillRect(0, 0, w, h);
        g.setColor(base.darker());
        g.fillRect(0, h * 3 / 4, w, h - h * 3 / 4);
        try {
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(8, Math.min(w, h) / 8)));
            String text = stem.replace('-', ' ');
            int tw = g.getFontMetrics().stringWidth(text);
            g.drawString(text, Math.max(2, (w - tw) / 2), h * 7 / 8);
        } catch (Throwable noFonts) {
            // no font on this machine: the picture stays without its name
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
