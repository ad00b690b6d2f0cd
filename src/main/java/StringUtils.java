import javax.microedition.lcdui.Font;

public final class StringUtils {
    
    /**
     * Splits a string into clauses based on the occurrences of a specified character.
     * @param text  the string to split.
     * @param split the character to split on.
     * @return  an array of the tokens; without occurrence of the specified character.
     */
    public static String [] split(String text, char split) {
        char [] chars = text.toCharArray();
        int i, count = 0;
        CommandList tokens = null;
        
        for(i = 0; i < chars.length; i++)
            if(chars[i] == split) {
                if(tokens == null) tokens = new CommandList();
                // Adjacent separators produce empty tokens.
                tokens.add(new String(chars,count,i - count));
                count = i + 1;
            }
        
        // With no separator the whole text is the single token.
        if(tokens == null) return new String[]{text};
        // The rest after the last separator is always added, so a trailing separator gives an
        // empty final token.
        tokens.add(new String(chars,count,chars.length - count));

        return (String [])tokens.toArray(new String[tokens.size]);
    }
    
    /**
     * Wraps a text based on specified available space in a row and the font specifications.
     * @param text  the text contents to wrap.
     * @param font  the font used to wrap the supplied text.
     * @param first the seat/available space left in the first row.
     * @param rest  the seat/available space in the remaining rows after the first.
     * @return  an array of the tokens; wrapped lines.
     */
    public static String [] wrapText(String text, Font font, int first, int rest) {
        int i, start;
        char temp = ' ';

        // Without positive row widths the text is returned unwrapped.
        if(first <= 0 || rest <= 0) return new String[]{text};

        // 10 is the newline character.
        boolean hasBreaks = (text.indexOf(10) != -1);
        int width = font.stringWidth(text);

        /* no break nor overflow */
        if(width <= first && !hasBreaks)
            return new String[]{text};

        CommandList tokens = new CommandList();

        /* no break(s) */
        if(!hasBreaks)
            StringUtils.wrapLine(text,font,first,rest,tokens);
        /* has break(s) */
        else {
            char [] chars = text.toCharArray();
            start = 0;
            for(i = 0; i < chars.length; i++)
                if((temp = chars[i]) == 10
                || i == chars.length - 1) {
                    // The final chunk keeps its last character unless that character is the
                    // newline.
                    String chunk = (temp != 10)? new String(chars,start,(i + 1) - start) : new String(chars,start,i - start);
                    int wc = font.stringWidth(chunk);

                    /* no overflow */
                    if(wc <= first)
                        tokens.add(chunk);
                    /* overflow */
                    else /* has breaks and overflow */
                        StringUtils.wrapLine(chunk,font,first,rest,tokens);

                    start = i + 1;
                    // Only the first row uses first; every later line gets rest.
                    first = rest;
                }
            // A trailing newline adds an empty last line.
            if(temp == 10)
                tokens.add("");
        }

        return (String [])tokens.toArray(new String[tokens.size]);
    }
    
    /**
     * Wraps a non-line breaking text given specified available space in a row and the font specifications.
     * @param text  the text contents to wrap.
     * @param font  the font used to wrap the supplied text.
     * @param first the seat/available space left in the first row.
     * @param rest  the seat/available space in the remaining rows after the first.
     * @param tokens    list of previously wrapped lines.
     */
    private static void wrapLine(String text, Font font, int first, int rest, CommandList tokens) {
        char [] chars = text.toCharArray();
        int i, start = 0;
        int wc = 0;
        int sp = -1;
        int spw = 0;

        for(i = 0; i < chars.length; i++) {
            char current = chars[i];
            // Width includes the current character before the overflow test.
            wc += font.charWidth(current);

            /* line break */
            if(current == 10) {
                tokens.add(new String(chars,start,i - start));
                start = i + 1;
                sp = -1;
                wc = 0;
                i = start;
                first = rest;
            }
            /* overflow */
            else if(wc >= first && i > 0) {
                /* no space seen: break inside the word */
                if(sp == -1) {
                    tokens.add(new String(chars,start,i - start));
                    // The current character starts the next row, so the width restarts with it.
                    start = i;
                    wc = font.charWidth(current);
                }
                else {
                    // spw is the width up to and including the space, so what remains is the width
                    // of the characters after it. The space itself is dropped.
                    wc -= spw;
                    tokens.add(new String(chars,start,sp - start));
                    start = sp + 1;
                    sp = -1;
                }
                first = rest;
            }
            else if(current == 32 || current == 9) {
                sp = i;
                spw = wc;
            }
        }

        // The remainder, possibly empty, is always added as the last row.
        tokens.add(new String(chars,start,chars.length - start));
    }
}
