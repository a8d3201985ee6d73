package com.cyvato.textedit;

/**
 * Follows a speaker through a known text: Create keeps the text, Process takes what speech
 * recognition heard and returns how many leading characters of the text have been read.
 */
public class TextDist {
    private static TextDist instance;
    private String reference = "";

    public static synchronized TextDist getInstance() {
        if (instance == null) {
            instance = new TextDist();
        }
        return instance;
    }

    public void Create(String text) {
        reference = text == null ? "" : text;
    }

    /**
     * Matches the heard text against the reference from character pos on, letters and digits
     * only, each heard character found within a few characters of the last match; returns the
     * index just past the last matched character (punctuation right after it included).
     */
    public int Process(String heard, int pos) {
        int index = Math.max(0, Math.min(pos, reference.length()));
        if (heard == null) {
            return index;
        }
        for (int i = 0; i < heard.length(); i++) {
            char c = Character.toLowerCase(heard.charAt(i));
            if (!Character.isLetterOrDigit(c)) {
                continue;
            }
            for (int j = index; j < reference.length() && j < index + 4; j++) {
                if (Character.toLowerCase(reference.charAt(j)) == c) {
                    index = j + 1;
                    break;
                }
            }
        }
        while (index < reference.length() && !Character.isLetterOrDigit(reference.charAt(index))) {
            index++;
        }
        return index;
    }
}
