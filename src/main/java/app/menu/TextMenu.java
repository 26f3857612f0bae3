/*
 * Turns text into wrapped lines and draws them, keeping inline markers set off by '&' that carry a
 * hex colour and an optional style number. setPages splits the text on '#' into blocks, wrapText
 * breaks each block by the widths of its visible characters, and the lines are stored in pages.
 * drawLines then walks each line, applying each marker's colour and font before drawing the plain
 * runs after it.
 */
package app.menu;

import engine.graphics.core.Font;
import engine.graphics.core.Graphics;

import java.util.ArrayList;

public final class TextMenu {
    private ArrayList pages;
    /**
     * Passed to drawLines as the alignment mode: 0 top-left, 1 centred both ways, 2 left and
     * vertically centred, 4 horizontally centred; any other value draws at x 0, y 0.
     */
    public int offset;
    public int lineSpacing;
    public int style;
    public TextMenu() {
        this.pages = new ArrayList();
        this.offset = 0;
        this.lineSpacing = 0;
    }
    /**
     * Each '&' toggles marker mode; the '&' and everything between a pair are dropped, so
     * "a&0xff;1&b" gives "ab".
     */
    private static String stripMarkers(String text) {
        String result = "";
    int inTag = 0;
    
    for (int i = 0; i < text.length(); i++) {
        char c = text.charAt(i);
        
        if (c == '&') {
            if (inTag != 0) inTag = 0;
            else inTag = 1;
        }
        
        if (inTag == 0 && c != '&') {
            result = result + c;
        }
    }
    return result;
    }
    
    public static ArrayList wrapText(String text, int maxWidth, int style) {
        Font f = fontForStyle(style);
        StringBuffer buffer = new StringBuffer();
        ArrayList allLines = new ArrayList();
        ArrayList wrapPositions = new ArrayList();
        int currentWidth = 0;
        String clean = "";
        // Sections containing "0x" are treated as markers and dropped, leaving only the text that
        // is measured.
        String[] parts = text.split("&");
        for (int k = 0; k < parts.length; k++) {
                String group = parts[k];
                    if (!group.contains("0x")) {
                        clean = clean + group;
                    }
            }
         for (int i = 0; i < clean.length(); i++) {
            char c = clean.charAt(i);
            int w = f.charWidth(c);
            currentWidth += w;
            // A character that pushes the width past maxWidth starts the next line and its index
            // is recorded; with widths of 10 and maxWidth 25, "abcdef" wraps at 2 and 4.
            if (currentWidth > maxWidth) {
                buffer = new StringBuffer();
                buffer.append(c);
                currentWidth = 0 + w;
                wrapPositions.add(Integer.valueOf(i));
            } else {
                buffer.append(c);
            }
        }
        
         // The end of the clean text closes the last line, so "abcdef" gets positions 2, 4, 6 and
         // yields "ab", "cd", "ef".
         if (wrapPositions.size() > 0) {
                Integer lastObj = (Integer)wrapPositions.get(wrapPositions.size() - 1);
                int lastPos = lastObj.intValue();
                    if (lastPos != clean.length()) {
                        wrapPositions.add(clean.length());
                    }
            }
            String currentLine = "";
            int rawIndex = 0;
            int lastCut = 0;
            for (int w = 0; w < wrapPositions.size(); w++) {
                int wrapAt = (Integer) wrapPositions.get(w);
                
                int lineLen = wrapAt - lastCut;
                int countVisible = 0;
                int lineChars = 0;
                // Copy marker sections along and count only visible characters
                int inTag = 0;
                // Copies raw characters, markers included, until the line's visible count is
                // reached; the loop stops right after the last visible one, so a marker that
                // follows it goes to the next line.
                while (countVisible < lineLen) {
                        char ch = text.charAt(rawIndex + lineChars);
                        currentLine = currentLine + ch;
                        lineChars++;
                        if (ch == '&') {
                            if (inTag != 0) inTag = 0;
                            else inTag = 1;
                        }
                    
                        if (inTag == 0 && ch != '&') {
                          countVisible++;
                       }
                }
                allLines.add(currentLine);
                currentLine = "";
                lastCut = wrapAt;
                rawIndex += lineChars;
            }
        
        // Text that never exceeds maxWidth records no positions and is returned whole as one line,
        // markers and all.
        if (allLines.size() == 0) allLines.add(text);
        return allLines;
    }

    private void resetSpacing() {
        this.lineSpacing = 5;
    }

    private void setOffset(int offset) {
        this.offset = offset;
    }

    private void drawPages(Graphics g, int x, int y, int w, int h) {
        TextMenu.drawLines(g, this.pages, x, y, g.getFont().getHeight(), w, h, this.offset, this.style);
    }

    public static void drawLines(Graphics g, ArrayList lines, int x, int y, int lineHeight, int width, int height, int align, int style) {
        for (int i = 0; i < lines.size(); ++i) {
            String line = (String)lines.get(i);
             String[] parts = line.split("&");
             int startStyle = 0; 
             for (int k = 0; k < parts.length; ++k) {
                 String part = parts[k];
                 // A marker "0xRRGGBB;n" sets the colour from the hex digits after "0x" and, when
                 // n is present, the style; because style is the parameter itself, the change
                 // holds for the rest of this line and later lines.
                 if (part.contains("0x")) {
                     String[] tagParts = part.split(";");
                     if (tagParts.length > 1) style = Integer.parseInt(tagParts[1]);
                     
                     g.setFont(TextMenu.fontForStyle(style));
                     g.setColor(Integer.parseInt(tagParts[0].substring(2), 16));
                } else {
                     g.setFont(TextMenu.fontForStyle(style));
                    int xPos = 0, yPos = 0;
                    switch (align) {
                        case 0: {
                            xPos = x;
                            yPos = y;
                            break;
                        }
                        case 1: {
                            xPos = width / 2 + x - g.stringWidth(TextMenu.stripMarkers(line)) / 2;
                            yPos = height / 2 + y - lines.size() * lineHeight / 2;
                            break;
                        }
                        case 2: {
                            xPos = x;
                            yPos = height / 2 + y - lines.size() * lineHeight / 2;
                            break;
                        }
                        case 4: {
                            xPos = width / 2 + x - g.stringWidth(TextMenu.stripMarkers(line)) / 2;
                            yPos = y;
                            break;
                        }
                    }
                      g.drawString(part, xPos + startStyle, yPos + lineHeight * i, 0);
                   
                     // Runs on one line are laid out left to right by adding each drawn run's
                     // width here.
                     startStyle += g.getFont().stringWidth(part); 
                }
            }
        }
    }

    private int measureHeight() {
        // Line spacing is not included: the style's font height times the stored line count.
        int fontHeight = TextMenu.fontForStyle(this.style).getHeight();
        return fontHeight * this.pages.size();
    }



    public static Font fontForStyle(int style) {
        Font f = Font.getDefault();
        // Styles other than 2 and 3, 1 included, yield the default font.
        switch (style){
        case 0:{
            f = Font.getFont(0);
            break;
        }
        case 1:{
            break;
        }
        case 2:{
            f = Font.getFont(64);
            break;
        }
        case 3:{
            f = Font.getFont(16);
            break;
        }
        }
        return f;
    }

    public final void draw(Graphics g) {
        // Width and height are 0, so the centred modes centre on the point (160, 560); line height
        // adds lineSpacing to the current font's height.
        TextMenu.drawLines(g, this.pages, 160, 560, g.getFont().getHeight() + this.lineSpacing, 0, 0, this.offset, this.style);
    }
    
    public final synchronized void setPages(String text, int ... args) {

             if (args != null && args.length > 0) {
                this.style = args[0]; 
            } else {
                this.style = 0;
            }; 
            // Each '#' starts a block wrapped on its own at width 260, and the lines of all blocks
            // are appended in order to the cleared list.
            String[] textBlocks = text.split("#");
            this.pages.clear();
            for (int i = 0; i < textBlocks.length; ++i){
                String blockText = textBlocks[i];
                ArrayList localPages = this.pages;
                ArrayList wrappedLines = TextMenu.wrapText(blockText, 260, this.style);
                localPages.addAll(wrappedLines);
            }
    }

    

}
