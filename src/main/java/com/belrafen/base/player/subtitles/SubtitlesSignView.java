package com.belrafen.base.player.subtitles;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the subtitles of an SRT file, the line for the play position, at the bottom of the video.
 */
public class SubtitlesSignView extends TextView {

    /**
     * How the subtitles look: text size in pixels, colour, and the space above and below them in
     * pixels.
     */
    public static class StyleSetter {
        private int textSize;
        private int textColor = Color.WHITE;
        private int topPadding;
        private int bottomPadding;

        public int getTextSize() {
            return textSize;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public int getTopPadding() {
            return topPadding;
        }

        public void setTopPadding(int topPadding) {
            this.topPadding = topPadding;
        }

        public int getBottomPadding() {
            return bottomPadding;
        }

        public void setBottomPadding(int bottomPadding) {
            this.bottomPadding = bottomPadding;
        }
    }

    private static final Pattern TIME_LINE = Pattern.compile(
            "(\\d+):(\\d{2}):(\\d{2})[,.](\\d{1,3})\\s*-->\\s*(\\d+):(\\d{2}):(\\d{2})[,.](\\d{1,3})");

    private final List<Cue> cues = new ArrayList<>();

    public SubtitlesSignView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setTextColor(Color.WHITE);
        setShadowLayer(2f, 1f, 1f, Color.BLACK);
        setVisibility(GONE);
    }

    public void applyStyle(StyleSetter setter) {
        if (setter == null) {
            return;
        }
        if (setter.getTextSize() > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, setter.getTextSize());
        }
        setTextColor(setter.getTextColor());
        setPadding(getPaddingLeft(), setter.getTopPadding(), getPaddingRight(), setter.getBottomPadding());
    }

    /**
     * Reads the SRT file and shows its lines from now on.
     *
     * @return false when the file cannot be read or holds no subtitle
     */
    public boolean load(String filePath) {
        cues.clear();
        setText("");
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            return false;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            Cue cue = null;
            while ((line = reader.readLine()) != null) {
                line = line.replace("\uFEFF", "").trim();
                Matcher m = TIME_LINE.matcher(line);
                if (m.find()) {
                    cue = new Cue(millis(m, 1), millis(m, 5));
                    cues.add(cue);
                } else if (line.isEmpty()) {
                    cue = null;
                } else if (cue != null) {
                    cue.text = cue.text.isEmpty() ? line : cue.text + "\n" + line;
                }
            }
        } catch (IOException e) {
            cues.clear();
            return false;
        }
        setVisibility(cues.isEmpty() ? GONE : VISIBLE);
        return !cues.isEmpty();
    }

    private static int millis(Matcher m, int group) {
        String ms = (m.group(group + 3) + "00").substring(0, 3);
        return ((Integer.parseInt(m.group(group)) * 60 + Integer.parseInt(m.group(group + 1))) * 60
                + Integer.parseInt(m.group(group + 2))) * 1000 + Integer.parseInt(ms);
    }

    /**
     * Shows the line for the play position (milliseconds), or nothing between lines.
     */
    public void update(int positionMs) {
        String text = "";
        for (Cue cue : cues) {
            if (positionMs >= cue.start && positionMs <= cue.end) {
                text = cue.text;
                break;
            }
        }
        if (!text.contentEquals(getText())) {
            setText(text);
        }
    }

    public boolean hasSubtitles() {
        return !cues.isEmpty();
    }

    /** Stops showing subtitles. */
    public void clear() {
        cues.clear();
        setText("");
        setVisibility(GONE);
    }

    private static final class Cue {
        final int start;
        final int end;
        String text = "";

        Cue(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
