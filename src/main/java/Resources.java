/*
 * Holds the application's shared UI resources as static state: a long table of prebuilt Settings
 * styles, a lookup from one-character keys to some of those styles, a lazily created image cache,
 * two standard commands, and global references to the display, update thread and current screen.
 * The styles are static final fields that Java initialises in textual order, so a style can embed
 * only styles declared above it. The static block that fills styleByKey comes after every style,
 * so every value it stores already exists. loadImage and clearImageCache share imageCache, which
 * stays null until the first load that asks for caching.
 */
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Every member is static, so callers reach everything through the class name and nothing here
 * depends on an instance.
 */
public final class Resources {

    /**
     * Maps each resource name passed to loadImage to the Image loaded for it. Stays null until
     * loadImage first runs with useCache true. clearImageCache empties the table but keeps it. It
     * is public and not final, so other code can also read, fill or replace it.
     */
    public static Hashtable imageCache;

    /**
     * System face, plain style, medium size. Styles that do not request their own font pass this
     * one, including emptyStyle, which defaultStyle starts as. Most other styles instead call
     * Font.getFont with Font.SIZE_SMALL or Font.SIZE_MEDIUM and their own face and style.
     */
    public final static Font defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
            Font.SIZE_MEDIUM);

    /**
     * A null constant typed as Element. Only emptyStyle passes it, in the argument slot where
     * other styles pass an ImageItem, a SolidFill or a literal null.
     */
    public final static Element noBackground = null;

    /**
     * A null constant typed as Widget. Only emptyStyle passes it, in the slot where
     * shadowTextStyle and shadowStyle pass a RoundedBorder and every other style passes null.
     */
    public final static Widget noBorder = null;

    // styles

    public final static Settings emptyStyle = new Settings(0,0,0,0,1,1,1,1,1,1,
            0, 0, null, defaultFont, noBackground, noBorder, null, null);
    /**
     * Every style passes ten leading ints, another int, an int colour followed by a ColorValue
     * holding the same int (or 0 and null), a Font, a background object, a border object, and then
     * a short[] of keys with an Object[] of values. The two arrays are either both null or of
     * equal length throughout this table. This style shows the image form: an ImageItem built from
     * 0xffffffff, a resource path, 3, 0 and 0. Here key 4 carries Integer 1.
     */
    public final static Settings backgroundStyle = new Settings(0,0,0,0,1,1,1,1,1,1,
            2096, 0xffffff, new ColorValue(0xffffff, false),
                    Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
                    new ImageItem(0xffffffff, "/background.png", 3, 0, 0), null, new
                            short[]{4}, new Object[]{new Integer(1)});
    /**
     * Takes exactly the same arguments as plainStyleAlt. Each builds its own ColorValue, so the
     * two fields hold separate Settings objects, not one shared instance.
     */
    public final static Settings plainStyle = new Settings(0,0,0,8,1,1,1,1,1,1,
    3, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null,
            null, null);
    /**
     * The only style that sets key 51, which it pairs with Settings.TRUE_VALUE. Its other
     * arguments match emptyStyle's.
     */
    public final static Settings zeroIndexStyle = new Settings(0,0,0,0,1,1,1,1,1,1,
            0, 0, null, defaultFont, null, null,
                    new short[]{51}, new Object[]{Settings.TRUE_VALUE});
    /**
     * Differs from plainStyle only in its colour value, 0x808080, which it passes both as the int
     * and inside the ColorValue.
     */
    public final static Settings grayTextStyle = new Settings(0,0,0,8,1,1,1,1,1,1,
    3, 0x808080, new ColorValue(0x808080, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null,
            null, null);
    /**
     * Has the same arguments as popUpFieldBoxStyle, including the "/pop_up_field_bg.png"
     * ImageItem.
     */
    public final static Settings popUpFieldStyle = new Settings(0,0,0,8,1,1,1,1,1,1,
            3, 0xffffff, new ColorValue(0xffffff, false),
                    Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
                    new ImageItem(0xffffffff, "/pop_up_field_bg.png", 3, 0, 0), null, null, null);
    /**
     * Matches emptyStyle and blankStyleAlt. It passes literal nulls where emptyStyle passes
     * noBackground and noBorder, which is equivalent because both constants are null.
     */
    public final static Settings blankStyle = new Settings(0,0,0,0,1,1,1,1,1,1,
            0, 0, null, defaultFont, null, null, null, null);
    /**
     * Sets key 5 to a comma-separated string and key 4 to an Integer. In each of the three styles
     * that set key 5 (this one, tableHeaderStyle and backgroundStyle6), the Integer under key 4
     * equals the count of numbers in the string, and those numbers sum to 352. Here 130+92+130 =
     * 352 across 3 numbers, with key 4 = 3.
     */
    public final static Settings backgroundTwoLineStyle = new Settings(0,0,0,0,1,1,1,1,1,1,
            48, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/background_2.png", 3, 0, 0), null, new
                    short[]{5, 4}, new Object[]{"130,92,130",new Integer(3)});
    /**
     * Its ImageItem uses 6 as the third argument, where the other ImageItems here use 3. Only
     * menuFocusedStyle shares that value. menuFocusedStyle also differs in its colour value
     * 0xffffff and its "/menu_focused.png" image.
     */
    public final static Settings menuCommandStyle = new Settings(0,0,8,0,17,1,1,1,1,1,
            2081, 0x000000,
            new ColorValue(0x000000, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/menu_command.png", 6, 0, 0), null, null, null);
    /**
     * Same image as backgroundMenuAltStyle. The only difference between them is the eleventh int:
     * 2096 here, 2099 there.
     */
    public final static Settings backgroundMenuStyle = new Settings(0,0,0,0,1,1,1,1,1,1,
            2096, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/background_menu.png", 3, 0, 0), null,
                    new short[]{4}, new Object[]{new Integer(1)});
    /**
     * Requests an italic small system font. Apart from that, its arguments match plainStyle's.
     */
    public final static Settings boldSmallStyle = new Settings(0,0,0,8,1,1,1,1,1,1,
            3, 0xffffff, new ColorValue(0xffffff, false),
                    Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL), null, null,
            null, null);
    public final static Settings popUpFieldBoxStyle = new Settings(0,0,0,8,1,1,1,1,1,1,
            3, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/pop_up_field_bg.png", 3, 0, 0), null, null, null);
    /**
     * Sets the fifth and sixth leading ints to 14, as do tableChooseFocusedStyle and
     * tableImageStyle2. Every other style uses other values there.
     */
    public final static Settings popUpSmallStyle = new Settings(0,0,0,0,14,14,1,1,1,1,
            2051, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/pop-up_bg_small.png", 3, 0, 0), null, null, null);
    public final static Settings backgroundMenuAltStyle = new Settings(0,0,0,0,1,1,1,1,1,1,
            2099, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/background_menu.png", 3, 0, 0), null,
                    new short[]{4}, new Object[]{new Integer(1)});
    /**
     * Uses "/title_bg.png" with a bold proportional medium font. titleBackgroundStyle,
     * titleBackgroundAltStyle and titleShadowStyle use the same image and third int 41. They
     * differ in the fourth int (20 here, then -8, 0 and 0) and, for the Alt variant, an italic
     * font.
     */
    public final static Settings titleStyle = new Settings(0,0,41,20,1,1,1,1,1,1,
            2051, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
            new ImageItem(0xffffffff, "/title_bg.png", 3, 0, 0), null, null, null);
    /**
     * Sets key 39 to a ColumnLayout object created once while this class initialises. listStyle
     * sets the same key to a RowLayout. No other style uses key 39.
     */
    public final static Settings checkboxStyle = new Settings(0,0,0,0,1,1,1,1,1,1,
            2049, 0x000000, null, defaultFont, null, null,
                    new short[]{39}, new Object[]{new ColumnLayout()});
    public final static Settings listStyle = new Settings(0,0,0,0,1,1,1,1,1,1,
            0, 0, null, defaultFont, null, null, new short[]{39}, new Object[]{new
                    RowLayout()});
    public final static Settings plainStyleAlt = new Settings(0,0,0,8,1,1,1,1,1,1,
    3, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null,
            null, null);
    /**
     * Same image and eleventh int 2099 as tableHeaderStyle, but it sets only key 4, where
     * tableHeaderStyle also sets key 5.
     */
    public final static Settings backgroundAltStyle = new Settings(0,0,0,0,1,1,1,1,1,1,
            2099, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/background.png", 3, 0, 0), null,
                    new short[]{4}, new Object[]{new Integer(1)});
    public final static Settings blankStyleAlt = new Settings(0,0,0,0,1,1,1,1,1,1,0,
            0, null, defaultFont, null, null, null, null);
    /**
     * Five numbers under key 5 and Integer 5 under key 4: 72+70+70+70+70 = 352, matching the
     * pattern noted at backgroundTwoLineStyle.
     */
    public final static Settings tableHeaderStyle = new Settings(0,0,0,0,1,1,1,1,1,1,
            2099, 0xffffff,
                    new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/background.png", 3, 0, 0), null,
                    new short[]{5, 4},
                    new Object[]{"72,70,70,70,70", new Integer(5)});
    /**
     * Has the same arguments as focusedAltStyle. menuBackgroundStyle nests this one under key 1,
     * and styleByKey maps it to "D". focusedAltStyle is nested by other menu backgrounds and
     * mapped to "H".
     */
    public final static Settings focusedStyle = new Settings(0,0,0,8,1,1,1,1,1,1,
            3, 0x000000, new ColorValue(0x000000, false),
                    Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/focused.png", 3, 0, 0), null, null, null);
    /**
     * First leading int 35, shared with centerTextAltStyle and rightTextStyle. Nothing is set
     * through keys. centerStyle nests it under key 3.
     */
    public final static Settings centerTextStyle = new Settings(35,0,0,0,1,1,1,1,1,1,0,
            0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), null, null, null, null);
    public final static Settings numberFieldStyle = new Settings(14,0,0,2,1,1,1,1,1,1,
            0, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), null,null, null, null);
    /**
     * Pairs key 209 with Settings.FALSE_VALUE. Every style in this table that sets key 209 pairs
     * it with that value. greenTextStyle passes exactly the same arguments, and blueTextStyle and
     * yellowTextStyle pass the same colour value 0xff0000 with different fonts.
     */
    public final static Settings redTextStyle = new Settings(0,0,0,0,1,1,1,1,1,1,0,
            0xff0000, new ColorValue(0xff0000, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), null,null,
                    new short[]{209}, new Object[]{Settings.FALSE_VALUE});
    /**
     * Nested under key 3 by pageStyle3 and mapped to "R" in styleByKey.
     */
    public final static Settings recordStyle = new Settings(7,0,0,20,1,1,1,1,1,1,1,0xffffff,
            new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), null, null, null, null);
    /**
     * Has the same arguments as tableCellStyle. shortChooseFocusedStyle2, fieldStyle2 and
     * fieldStyle3 nest this object under key 3 or key 3 with key 1, and styleByKey maps it to "4".
     */
    public final static Settings fieldStyle = new Settings(14,0,0,2,1,1,1,1,1,1,
            512, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), null, null, null, null);
    public final static Settings boldCenterStyle = new Settings(45,0,8,2,1,1,1,1,1,1,528,
            0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL), null, null, null, null);
    public final static Settings blueTextStyle = new Settings(0,0,0,0,1,1,1,1,1,1,
            0, 0xff0000, new ColorValue(0xff0000, false),
                    Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM), null,null, new
                            short[]{209}, new Object[]{Settings.FALSE_VALUE});
    /**
     * One of three styles whose fifth and sixth ints are 14. tableImageStyle2 nests it under key
     * 1.
     */
    public final static Settings tableChooseFocusedStyle = new Settings(0,0,0,0,14,14,1,1,1,1,
            2051, 0x000000, new ColorValue(0x000000, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/table_choose_focused.png", 3, 0, 0), null, null, null);
    public final static Settings centerTextAltStyle = new Settings(35,0,0,2,1,1,1,1,1,1,
            0, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), null,null, null, null);
    /**
     * digitStyle2 nests this style under key 3. Apart from the plain font and that key,
     * digitStyle2's arguments are the same as this one's.
     */
    public final static Settings digitStyle = new Settings(0,0,0,1,7,7,1,1,1,1,
            3, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), null, null, null, null);
    /**
     * Negative values such as -12 pass through as ordinary ints. twoLineTitleStyle uses the same
     * fourth value.
     */
    public final static Settings largeTitleStyle = new Settings(0,0,116,-12,1,1,1,1,1,1,
            3, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE), null, null, null, null);
    /**
     * menuBackgroundStyle2 nests it under key 2, and styleByKey maps it to "G".
     */
    public final static Settings twoLineTitleStyle = new Settings(17,17,20,-12,1,1,1,1,1,1,
            2051, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
            new ImageItem(0xffffffff, "/two_line_title_bg.png", 3, 0, 0), null, null, null);
    public final static Settings shortChooseFocusedStyle = new Settings(0,0,0,12,1,1,1,1,1,1,
            3, 0x000000, new ColorValue(0x000000, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/short_choose_focused.png", 3, 0, 0), null, null, null);
    /**
     * The only style whose eighth leading int is 0; all others use 1 or a larger value there. Its
     * font is bold proportional small. menuBackgroundStyle nests it under key 2.
     */
    public final static Settings centerItalicStyle = new Settings(0,0,41,20,1,1,1,0,1,1,
            2051, 0xffffff,
                    new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL), null, null,
                    null, null);
    public final static Settings rightBoldStyle = new Settings(45,0,10,2,1,1,1,1,1,1,
            528, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, null, null);
    public final static Settings tableFieldStyle = new Settings(3,0,0,2,1,1,1,1,1,1,
            531, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), null, null, null, null);
    /**
     * Identical arguments to redTextStyle. greenStyle nests it under key 1 next to key 209.
     */
    public final static Settings greenTextStyle = new Settings(0,0,0,0,1,1,1,1,1,1,0,
            0xff0000, new ColorValue(0xff0000, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                    Font.SIZE_MEDIUM), null,null, new
                            short[]{209}, new Object[]{Settings.FALSE_VALUE});
    public final static Settings boldRightStyle = new Settings(14,0,12,0,1,1,1,1,1,1,
            3, 0xffffff, new ColorValue(0xffffff, false),
                    Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL),
                    null, null, null, null);
    public final static Settings chooseStyle = new Settings(14,0,0,2,1,1,1,1,1,1,0,
            0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), null, null, null, null);
    /**
     * Nested under key 3 by pageStyle2 with keys 28 and 27 set to 20 and 100.
     */
    public final static Settings pageStyle = new Settings(88,0,0,4,1,1,1,1,1,1,1,0xffffff,
            new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), null, null, null, null);
    public final static Settings focusedAltStyle = new Settings(0,0,0,8,1,1,1,1,1,1,
            3, 0x000000, new ColorValue(0x000000, false),
                    Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/focused.png", 3, 0, 0), null, null, null);
    /**
     * Nested under key 3 by mediumFocusedStyle, offsetStyle and centerNumberStyle. styleByKey maps
     * it to "0".
     */
    public final static Settings rightNumberStyle = new Settings(14,0,0,2,1,1,1,1,1,1,
            528, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), null, null, null, null);
    public final static Settings titleBackgroundStyle = new Settings(0,0,41,-8,1,1,1,1,1,1,
            2051, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
            new ImageItem(0xffffffff, "/title_bg.png", 3, 0, 0), null, null, null);
    public final static Settings titleBackgroundAltStyle = new Settings(0,0,41,0,1,1,1,1,1,1,
            2051, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_MEDIUM),
            new ImageItem(0xffffffff, "/title_bg.png", 3, 0, 0), null, null, null);
    /**
     * Takes its font from Font.getDefaultFont() rather than the defaultFont field.
     * defaultRedStyle2 nests it under key 1.
     */
    public final static Settings defaultRedStyle = new Settings(0,0,0,0,1,1,1,1,1,1,0,
            0xff0000, new ColorValue(0xff0000, false), Font.getDefaultFont(), null,null, new
                    short[]{209}, new Object[]{Settings.FALSE_VALUE});
    public final static Settings smallCenterStyle = new Settings(45,0,0,2,1,1,1,1,1,1,
            16, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), null, null, null, null);
    public final static Settings smallRightStyle = new Settings(45,0,20,2,1,1,1,1,1,1,
            16, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), null, null, null, null);

    /**
     * Shares the ImageItem third argument 6 with menuCommandStyle. iconStyle nests it under key 1.
     */
    public final static  Settings menuFocusedStyle = new Settings(0,0,8,0,17,1,1,1,1,1,
            2081, 0xffffff,
            new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/menu_focused.png", 6, 0, 0), null, null, null);
    public final static Settings yellowTextStyle = new Settings(0,0,0,0,1,1,1,1,1,1,0,
            0xff0000, new ColorValue(0xff0000, false), Font.getFont(Font.FACE_SYSTEM,
                    Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_MEDIUM), null,null, new
                            short[]{209}, new Object[]{Settings.FALSE_VALUE});
    public final static Settings tableImageStyle = new Settings(14,0,0,-4,1,1,1,1,1,1,
            515, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), null, null, null, null);
    public final static Settings rightTextStyle = new Settings(35,0,12,2,1,1,1,1,1,1,0
            , 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), null, null, null, null);
    public final static Settings titleShadowStyle = new Settings(0,0,41,0,1,1,1,1,1,1,
            2051, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
            new ImageItem(0xffffffff, "/title_bg.png", 3, 0, 0), null, null, null);
    public final static Settings gridStyle = new Settings(45,0,8,2,1,1,1,1,1,1,
            0, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL), null, null, null, null);
    public final static Settings shadowedStyle = new Settings(0,0,0,8,1,1,1,1,1,1,
            3, 0x000000, new ColorValue(0x000000, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/short_choose_focused.png", 3, 0, 0), null, null, null);
    /**
     * The only style whose background slot holds a SolidFill, built from its own ColorValue.
     * smallTextStyle and plainStyle3 nest it under key 1.
     */
    public final static Settings sampleStyle = new Settings(0,0,0,0,1,1,1,1,1,1,
            0, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM),
            new SolidFill(new ColorValue(0x35A1D7, false)), null, null, null);
    public final static Settings tableCellStyle = new Settings(14,0,0,2,1,1,1,1,1,1,
            512, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), null, null, null, null);
    public final static Settings menuStyle = new Settings(0,0,124,0,1,1,1,1,1,1,
            3, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_LARGE), null, null, null, null);
    public final static Settings centerBoldStyle = new Settings(14,0,10,2,1,1,1,1,1,1,
            528, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), null, null, null, null);
    /**
     * One of two styles with a border object, a RoundedBorder built from four ints. shadowStyle
     * uses another RoundedBorder and nests this style under key 1.
     */
    public final static Settings shadowTextStyle = new Settings(0,0,0,0,1,1,1,1,1,1,
            2049, 0xff0000, new ColorValue(0xff0000, false),
                    Font.getDefaultFont(), null,new RoundedBorder(0x142850,2,10,10), new
                            short[]{209}, new Object[]{Settings.FALSE_VALUE});
    /**
     * Keys 28, 27 and 3 carry 20, 100 and rightNumberStyle. Key 28 holds Integer 20 in every style
     * that sets it, while key 27 ranges over 30, 40, 50, 100 and 120. Every style that sets keys
     * 28 and 27 also sets key 3 to another style, though the key order varies.
     */
    public final static Settings mediumFocusedStyle = new Settings(0,0,0,4,1,1,1,1,1,1,
            3, 0x000000, new ColorValue(0x000000, false),
                    Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/medium_text_focused.png", 3, 0, 0), null,
                    new short[]{28, 27,
                            3}, new Object[]{new Integer(20), new Integer(100), rightNumberStyle});
    /**
     * Differs from numberFieldStyle2 only in its second int, 140 against 105. numberFieldStyle3
     * adds first int 17. numberFieldStyle4 changes the first two ints to 35 and 0 and sets key 3
     * to centerTextAltStyle instead of numberFieldStyle, with the keys reordered.
     */
    public final static Settings numberFieldFocusedStyle = new Settings(0,140,-8,5,1,1,8,1,1,1,
            51, 0x000000, new ColorValue(0x000000, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/number_field_focused.png", 3, 0, 0), null, new
                    short[]{28,
                            27, 3}, new Object[]{new Integer(20), new
                                    Integer(30), numberFieldStyle});
    public final static Settings numberFieldStyle2 = new Settings(0,105,-8,5,1,1,8,1,1,1,
            51, 0x000000, new ColorValue(0x000000, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/number_field_focused.png", 3, 0, 0), null, new
                    short[]{28,
                            27, 3}, new Object[]{new Integer(20), new
                                    Integer(30), numberFieldStyle});
    /**
     * Adds key 29 paired with Settings.FALSE_VALUE. Only this style and centerFieldStyle2 set key
     * 29, both alongside 28, 27 and 3 with tableFieldStyle under key 3.
     */
    public final static Settings tableFieldFocusedStyle = new Settings(7,0,4,0,1,1,4,1,1,1,
            51, 0x000000, new ColorValue(0x000000, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/table_field_focused.png", 3, 0, 0), null, new
                    short[]{29, 28, 27,
                            3}, new Object[]{Settings.FALSE_VALUE, new Integer(20), new
                            Integer(40), tableFieldStyle});
    /**
     * Differs from numberChooseFocusedStyle only in its image: "/short_choose_focused.png" here,
     * "/number_choose_focused.png" there. Both nest chooseStyle under key 3.
     */
    public final static Settings shortChooseStyle = new Settings(21,0,0,5,1,1,1,1,1,1, 0, 0x000000,
            new ColorValue(0x000000, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/short_choose_focused.png", 3, 0, 0), null,
                    new short[]{3}, new Object[]{chooseStyle});
    public final static Settings numberFieldStyle3 = new Settings(17,105,-8,5,1,1,8,1,1,1,
            51, 0x000000, new ColorValue(0x000000, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/number_field_focused.png", 3, 0, 0), null, new
                    short[]{28,
                            27, 3}, new Object[]{new Integer(20), new
                                    Integer(30), numberFieldStyle});
    public final static Settings shortChooseFocusedStyle2 = new Settings(105,0,0,5,7,1,1,1,1,1,
            1, 0x000000, new ColorValue(0x000000, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/short_choose_focused.png", 3, 0, 0), null, new
                    short[]{3}, new Object[]{fieldStyle});
    public final static Settings numberFieldStyle4 = new Settings(35,0,-8,5,1,1,8,1,1,1,
            51, 0x000000, new ColorValue(0x000000, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/number_field_focused.png", 3, 0, 0), null, new
                    short[]{3, 28, 27}, new
                            Object[]{centerTextAltStyle, new Integer(20), new Integer(30)});
    public final static Settings numberChooseFocusedStyle = new Settings(21,0,0,5,1,1,1,1,1,1, 0,
            0x000000, new ColorValue(0x000000, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/number_choose_focused.png", 3, 0, 0), null, new
                    short[]{3}, new Object[]{chooseStyle});
    /**
     * Nests numberFieldStyle4 under key 1, so that field must stay declared above this one.
     * Referring to a later static field by its simple name in an initializer is an illegal forward
     * reference and does not compile.
     */
    public final static Settings backgroundStyle2 = new Settings(0,0,0,0,1,1,1,1,1,1,
            2099, 0xffffff, new
                    ColorValue(0xffffff, false),
                    Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
                    new ImageItem(0xffffffff, "/background.png", 3, 0, 0), null, new
                            short[]{1, 4}, new
                                    Object[]{numberFieldStyle4, new Integer(1)});
    /**
     * Unlike the number_field_focused styles with the same leading ints, this one passes no
     * background image, uses a plain font and colour 0xffffff, and nests chooseStyle under key 3.
     */
    public final static Settings numberStyle = new Settings(0,105,-8,5,1,1,8,1,1,1,
            51, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, new
                    short[]{28, 27, 3}, new
                            Object[]{new Integer(20), new Integer(30), chooseStyle});
    public final static Settings numberStyle2 = new Settings(0,140,-8,5,1,1,8,1,1,1, 51,
            0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, new
                    short[]{28, 27, 3}, new Object[]{new
                            Integer(20), new Integer(30), chooseStyle});
    /**
     * Uses "/background_2.png" and nests numberFieldStyle3 under key 1. backgroundTwoStyle2 is the
     * same except that it nests numberFieldFocusedStyle.
     */
    public final static Settings backgroundTwoStyle = new Settings(0,0,0,0,1,1,1,1,1,1,
            2099, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/background_2.png", 3, 0, 0), null, new
                    short[]{1, 4}, new
                            Object[]{numberFieldStyle3, new Integer(1)});
    /**
     * Combines key 209 (FALSE_VALUE) with key 1 holding a text style, here blueTextStyle.
     * defaultRedStyle2, yellowStyle, greenStyle, blueStyle and shadowStyle follow the same shape,
     * with blueStyle nesting redTextStyle.
     */
    public final static Settings italicTextStyle = new Settings(0,0,0,0,1,1,1,1,1,1, 0, 0x000000, new
            ColorValue(0x000000, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM), null,null, new
                    short[]{209, 1}, new
                    Object[]{Settings.FALSE_VALUE, blueTextStyle });
    public final static Settings digitStyle2 = new Settings(0,0,0,1,7,7,1,1,1,1,
            3, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, new
                    short[]{3}, new Object[]{digitStyle});
    public final static Settings backgroundTwoStyle2 = new Settings(0,0,0,0,1,1,1,1,1,1,
            2099, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/background_2.png", 3, 0, 0), null, new
                    short[]{1, 4}, new
                            Object[]{numberFieldFocusedStyle, new Integer(1)});
    public final static Settings smallTextStyle = new Settings(0,0,0,0,1,1,1,1,1,1,
            1, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM), null, null, new
                    short[]{1}, new Object[]{sampleStyle});
    /**
     * Passes 0 and a null ColorValue with defaultFont while still setting an image. In the
     * menuBackgroundStyle family the seventh and eighth ints vary: 4 and 41 here, 41 and 41, 41
     * and 83, and 41 and 62 in the later variants.
     */
    public final static Settings menuBackgroundStyle = new Settings(0,0,0,0,1,1,4,41,1,1,
            2099,0, null, defaultFont, new
                    ImageItem(0xffffffff, "/background_menu.png", 3, 0, 0), null, new
                            short[]{2, 4,
                                    1}, new Object[]{centerItalicStyle, new Integer(1), focusedStyle});
    public final static Settings centerFieldStyle = new Settings(0,0,0,1,1,1,1,1,1,1,3
            , 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, new
                    short[]{3, 28, 27}, new
                            Object[]{centerBoldStyle,new Integer(20), new Integer(50)});
    public final static Settings pageStyle2 = new Settings(0,0,0,4,1,1,1,1,1,1,2051,
            0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, new
                    short[]{3, 28,
                            27}, new Object[]{pageStyle, new Integer(20), new
                                    Integer(100)});
    /**
     * The only style with negative leading ints (-3) in its first, second, fifth and sixth slots.
     * It nests rightNumberStyle under key 3.
     */
    public final static Settings offsetStyle = new Settings(-3,-3,8,0,-3,-3,1,1,1,1,2051,
            0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, new
                    short[]{3}, new Object[]{rightNumberStyle});
    public final static Settings fieldStyle2 = new Settings(105,0,0,5,7,1,1,1,1,1,1,0xffffff,
            new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null,
                    new short[]{3}, new Object[]{fieldStyle});
    public final static Settings menuBackgroundStyle2 = new Settings(0,0,0,0,1,1,41,41,1,1,
            2099,0, null, defaultFont, new
                    ImageItem(0xffffffff, "/background_menu.png", 3, 0, 0), null,
                    new short[]{2, 1, 4}, new
                            Object[]{twoLineTitleStyle, focusedAltStyle, new Integer(1)});
    public final static Settings backgroundStyle3 = new Settings(0,0,0,0,1,1,1,1,1,1,
            2099, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/background.png", 3, 0, 0), null,
                    new short[]{1, 4}, new
                            Object[]{mediumFocusedStyle, new Integer(1)});
    public final static Settings menuBackgroundStyle3 = new Settings(0,0,0,0,1,1,41,83,1,1,
            2099,0, null, defaultFont, new
                    ImageItem(0xffffffff, "/background_menu.png", 3, 0, 0), null,
                    new short[]{1, 4, 2}, new
                            Object[]{focusedAltStyle, new Integer(1), titleShadowStyle});
    public final static Settings backgroundStyle4 = new Settings(0,0,0,0,1,1,1,1,1,1,
            2099, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            new ImageItem(0xffffffff, "/background.png", 3, 0, 0), null,new
                    short[]{1, 4}, new
                            Object[]{numberFieldStyle2, new Integer(1)});
    /**
     * Fifth leading int 0 and seventh 20. It nests menuFocusedStyle under key 1.
     */
    public final static Settings iconStyle = new Settings(0,0,0,0,0,1,20,1,1,1,
    2081, 0x000000, new ColorValue(0x000000, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, new
                    short[]{1}, new Object[]{menuFocusedStyle});
    public final static Settings defaultRedStyle2 = new Settings(0,0,0,0,1,1,1,1,1,1,0,0x000000,
            new ColorValue(0x000000, false), Font.getDefaultFont(), null,null, new
                    short[]{209, 1}, new Object[]{Settings.FALSE_VALUE,
                            defaultRedStyle});
    /**
     * Sets the same key set as tableFieldFocusedStyle, 29, 28, 27 and 3, with 50 in place of 40
     * under key 27 and no image.
     */
    public final static Settings centerFieldStyle2 = new Settings(7,7,4,1,1,1,4,1,1,1,
            3, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            null, null, new short[]{29, 28,
                    27, 3}, new Object[]{Settings.FALSE_VALUE, new
                            Integer(20), new Integer(50), tableFieldStyle});
    public final static Settings numberCenterStyle = new Settings(35,0,-8,5,1,1,8,1,1,1,
            51, 0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, new
                    short[]{3, 28, 27}, new
                            Object[]{centerTextAltStyle, new Integer(20), new Integer(30)});
    public final static Settings centerStyle = new Settings(0,0,0,0,1,1,1,1,1,1,3,
            0xffffff, new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, new
                    short[]{3, 28,
                            27}, new Object[]{centerTextStyle, new Integer(20), new Integer(100)});
    public final static Settings chooseStyle2 = new Settings(17,0,20,1,1,1,1,1,1,1,0,0xffffff,
            new ColorValue(0xffffff, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), null, null, new
                    short[]{3, 28, 27}, new
                            Object[]{smallRightStyle, new Integer(20), new Integer(50)});
    /**
     * Holds no colour, font change or image of its own. It only pairs two styles under keys 3 and
     * 1. chooseStyle5 and fieldStyle3 follow the same shape.
     */
    public final static Settings chooseStyle3 = new Settings(0,0,0,0,1,1,1,1,1,1,0,0x000000, null, defaultFont, null, null, new short[]{3, 1}, new Object[]{chooseStyle, numberChooseFocusedStyle});
    /**
     * Lists key 4 before key 1 with values 5 and tableFieldFocusedStyle. Key order differs from
     * style to style across the table.
     */
    public final static Settings backgroundStyle5 = new Settings(0,0,0,0,1,1,1,1,1,1,2099, 0xffffff, new ColorValue(0xffffff, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), new ImageItem(0xffffffff, "/background.png", 3, 0, 0), null, new short[]{4, 1}, new Object[]{new Integer(5), tableFieldFocusedStyle});
    public final static Settings pageStyle3 = new Settings(0,0,0,4,1,1,1,1,1,1,2051, 0xffffff, new ColorValue(0xffffff, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, new short[]{3, 28, 27}, new Object[]{recordStyle, new Integer(20), new Integer(100)});
    public final static Settings chooseStyle4 = new Settings(21,0,0,5,1,1,1,1,1,1, 0, 0xffffff, new ColorValue(0xffffff, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, new short[]{3}, new Object[]{chooseStyle});
    public final static Settings boldCenterStyle2 = new Settings(17,0,8,1,1,1,1,1,1,1,0,0xffffff, new ColorValue(0xffffff, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL), null, null, new short[]{3, 28, 27}, new Object[]{gridStyle, new Integer(20), new Integer(50)});
    public final static Settings rightStyle = new Settings(45,0,0,1,1,1,1,1,1,1,0,0xffffff, new ColorValue(0xffffff, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, new short[]{3, 28, 27}, new Object[]{rightBoldStyle, new Integer(20), new Integer(50)});
    /**
     * Key 13 holds the resource path "/transparent_image.png". This class does not load that path.
     * imageStyle2 has identical arguments, and tableImageStyle2 uses the same path with other
     * nested styles.
     */
    public final static Settings imageStyle = new Settings(0,0,0,8,1,1,1,1,1,1,3, 0xffffff, new ColorValue(0xffffff, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, new short[]{13, 3, 1}, new Object[]{"/transparent_image.png", tableCellStyle, shadowedStyle});
    public final static Settings fieldStyle3 = new Settings(0,0,0,0,1,1,1,1,1,1, 3, 0x000000, null, defaultFont, null, null, new short[]{3, 1}, new Object[]{fieldStyle, shortChooseFocusedStyle2});
    public final static Settings yellowStyle = new Settings(0,0,0,0,1,1,1,1,1,1, 0, 0x000000, new ColorValue(0x000000, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_MEDIUM), null,null, new short[]{209, 1}, new Object[]{Settings.FALSE_VALUE, yellowTextStyle });
    public final static Settings centerStyle2 = new Settings(0,0,12,4,1,1,1,1,1,1,3, 0xffffff, new ColorValue(0xffffff, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, new short[]{3, 28, 27}, new Object[]{rightTextStyle, new Integer(20), new Integer(100)});
    public final static Settings greenStyle = new Settings(0,0,0,0,1,1,1,1,1,1, 0, 0x000000, new ColorValue(0x000000, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), null,null, new short[]{209, 1}, new Object[]{Settings.FALSE_VALUE, greenTextStyle });
    public final static Settings chooseStyle5 = new Settings(0,0,0,0,1,1,1,1,1,1,0,0x000000, null, defaultFont, null, null, new short[]{3, 1}, new Object[]{chooseStyle, shortChooseStyle});
    public final static Settings backgroundMenuStyle4 = new Settings(0,0,0,0,1,1,1,1,1,1,2096, 0xffffff, new ColorValue(0xffffff, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), new ImageItem(0xffffffff, "/background_menu.png", 3, 0, 0), null, new short[]{2, 4}, new Object[]{titleBackgroundAltStyle, new Integer(1)});
    public final static Settings tableImageStyle2 = new Settings(0,0,0,0,14,14,1,1,1,1,2051, 0xffffff, new ColorValue(0xffffff, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, new short[]{13, 3, 1}, new Object[]{"/transparent_image.png", tableImageStyle, tableChooseFocusedStyle});
    public final static Settings boldRightStyle2 = new Settings(0,0,12,0,1,1,1,1,1,1,3, 0xffffff, new ColorValue(0xffffff, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), null, null, new short[]{3, 28, 27}, new Object[]{boldRightStyle, new Integer(20), new Integer(100)});
    public final static Settings centerNumberStyle = new Settings(0,0,0,4,1,1,1,1,1,1,3, 0xffffff, new ColorValue(0xffffff, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, new short[]{28, 27, 3}, new Object[]{new Integer(20), new Integer(100), rightNumberStyle});
    /**
     * Uses a medium system font and eleventh int 51 with the menu background image. It nests
     * menuStyle under key 2 and shortChooseFocusedStyle under key 1.
     */
    public final static Settings menuBackgroundStyle5 = new Settings(0,0,0,0,1,1,1,1,1,1,51, 0xffffff, new ColorValue(0xffffff, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM), new ImageItem(0xffffffff, "/background_menu.png", 3, 0, 0), null, new short[]{4, 2, 1}, new Object[]{new Integer(1), menuStyle, shortChooseFocusedStyle});
    public final static Settings centerStyle3 = new Settings(0,0,0,1,1,1,1,1,1,1,3, 0xffffff, new ColorValue(0xffffff, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, new short[]{3, 28, 27}, new Object[]{centerBoldStyle,new Integer(20), new Integer(50)});
    public final static Settings numberCenterStyle2 = new Settings(17,105,-8,5,1,1,8,1,1,1,51, 0xffffff, new ColorValue(0xffffff, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, new short[]{28, 27, 3}, new Object[]{new Integer(20), new Integer(30), chooseStyle});
    /**
     * 80+80+32+80+80 = 352 across five numbers, with key 4 = 5. It also nests titleBackgroundStyle
     * under key 2.
     */
    public final static Settings backgroundStyle6 = new Settings(0,0,0,0,1,1,1,1,1,1,2099, 0xffffff, new ColorValue(0xffffff, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), new ImageItem(0xffffffff, "/background.png", 3, 0, 0), null, new short[]{2, 5, 4}, new Object[]{titleBackgroundStyle, "80,80,32,80,80", new Integer(5)});
    /**
     * Sets the leading ints from the fifth to the tenth to 2, where most styles use 1.
     */
    public final static Settings shadowStyle = new Settings(0,0,0,0,2,2,2,2,2,2, 2049, 0x000000, new ColorValue(0x000000, false), Font.getDefaultFont(), null,new RoundedBorder(0x1E5556,1,10,10), new short[]{209, 1}, new Object[]{Settings.FALSE_VALUE, shadowTextStyle});
    public final static Settings imageStyle2 = new Settings(0,0,0,8,1,1,1,1,1,1,3, 0xffffff, new ColorValue(0xffffff, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, new short[]{13, 3, 1}, new Object[]{"/transparent_image.png", tableCellStyle, shadowedStyle});
    public final static Settings menuBackgroundStyle6 = new Settings(0,0,0,0,1,1,1,1,1,1,51, 0xffffff, new ColorValue(0xffffff, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM), new ImageItem(0xffffffff, "/background_menu.png", 3, 0, 0), null, new short[]{2, 4, 1}, new Object[]{largeTitleStyle, new Integer(1), shortChooseFocusedStyle});
    public final static Settings blueStyle = new Settings(0,0,0,0,1,1,1,1,1,1, 0, 0x0000ff, new ColorValue(0x0000ff, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), null,null, new short[]{209, 1}, new Object[]{Settings.FALSE_VALUE, redTextStyle});
    public final static Settings menuBackgroundStyle7 = new Settings(0,0,0,0,1,1,41,62,1,1,2099,0, null, defaultFont, new ImageItem(0xffffffff, "/background_menu.png", 3, 0, 0), null, new short[]{1, 2, 4}, new Object[]{focusedAltStyle, titleBackgroundAltStyle, new Integer(1)});
    public final static Settings smallFieldStyle = new Settings(3,0,8,1,17,17,1,1,1,1, 3, 0xffffff, new ColorValue(0xffffff, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, new short[]{28, 27, 3}, new Object[]{new Integer(20), new Integer(40), tableFieldStyle});
    public final static Settings plainStyle3 = new Settings(0,0,0,0,1,1,1,1,1,1,2, 0xffffff, new ColorValue(0xffffff, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM), null, null, new short[]{1}, new Object[]{sampleStyle});
    /**
     * Has the same arguments as backgroundStyle4, both nesting numberFieldStyle2 under key 1.
     */
    public final static Settings backgroundStyle7 = new Settings(0,0,0,0,1,1,1,1,1,1,2099, 0xffffff, new ColorValue(0xffffff, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), new ImageItem(0xffffffff, "/background.png", 3, 0, 0), null, new short[]{1, 4}, new Object[]{numberFieldStyle2, new Integer(1)});
    /**
     * Sets key 27 to 120, the largest value used for that key. Its fifth, sixth and seventh ints
     * are 52, 52 and 83.
     */
    public final static Settings bigNumberStyle = new Settings(0,0,0,0,52,52,83,1,1,1, 0, 0xffffff, new ColorValue(0xffffff, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), null, null, new short[]{28, 27, 3}, new Object[]{new Integer(20), new Integer(120), chooseStyle});
    public final static Settings centerStyle4 = new Settings(17,0,0,1,1,1,1,1,1,1,0,0xffffff, new ColorValue(0xffffff, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), null, null, new short[]{3, 28, 27}, new Object[]{smallCenterStyle, new Integer(20), new Integer(50)});
    /**
     * The last style declared. Anything it nests, here boldCenterStyle, must appear above it.
     */
    public final static Settings boldCenterStyle3 = new Settings(45,0,0,1,1,1,1,1,1,1,0,0xffffff, new ColorValue(0xffffff, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL), null, null, new short[]{3, 28, 27}, new Object[]{boldCenterStyle, new Integer(20), new Integer(50)});
    
    // end styles

    public static Settings defaultStyle = emptyStyle;

    /**
     * Maps single-character keys to styles: "0"-"9", "A"-"Z" and "a"-"m", 49 entries. The initial
     * capacity of 124 is only a sizing hint, because Hashtable grows once it passes its load
     * threshold. Many styles have no key, and looking up an unused key returns null.
     */
    public final static Hashtable styleByKey = new Hashtable(124);
    static {
         // This block runs after every style field above has been initialised, so no value is
         // null. That matters because Hashtable.put throws NullPointerException for a null value.
         // Each key is put once; putting an existing key again would replace its style.
         styleByKey.put("0", rightNumberStyle);
         styleByKey.put("1", numberFieldStyle);
         styleByKey.put("2", tableFieldStyle);
         styleByKey.put("3", chooseStyle);
         styleByKey.put("4", fieldStyle);
         styleByKey.put("5", centerTextAltStyle);
         styleByKey.put("6", numberFieldStyle4);
         styleByKey.put("7", numberFieldStyle3);
         styleByKey.put("8", blueTextStyle);
         styleByKey.put("9", digitStyle);
        // Uppercase letter keys follow the digits. String keys are case-sensitive, so "A" and "a"
        // are separate entries.
        styleByKey.put("A", numberFieldFocusedStyle);
        styleByKey.put("B", sampleStyle);
        styleByKey.put("C", centerItalicStyle);
        styleByKey.put("D", focusedStyle);
        styleByKey.put("E", centerBoldStyle);
        styleByKey.put("F", pageStyle);
        styleByKey.put("G", twoLineTitleStyle);
        styleByKey.put("H", focusedAltStyle);
        styleByKey.put("I", mediumFocusedStyle);
        styleByKey.put("J", titleShadowStyle);
        styleByKey.put("K", numberFieldStyle2);
        styleByKey.put("L", menuFocusedStyle);
        styleByKey.put("M", defaultRedStyle);
        styleByKey.put("N", centerTextStyle);
        styleByKey.put("O", smallRightStyle);
        styleByKey.put("P", numberChooseFocusedStyle);
        styleByKey.put("Q", tableFieldFocusedStyle);
        styleByKey.put("R", recordStyle);
        styleByKey.put("S", gridStyle);
        styleByKey.put("T", rightBoldStyle);
        styleByKey.put("U", tableCellStyle);
        styleByKey.put("V", shadowedStyle);
        styleByKey.put("W", shortChooseFocusedStyle2);
        styleByKey.put("X", yellowTextStyle);
        styleByKey.put("Y", rightTextStyle);
        styleByKey.put("Z", greenTextStyle);
        // Lowercase keys run from "a" to "m" and map to styles not already reached by the
        // uppercase keys.
        styleByKey.put("a", shortChooseStyle);
        styleByKey.put("b", titleBackgroundAltStyle);
        styleByKey.put("c", tableImageStyle);
        styleByKey.put("d", tableChooseFocusedStyle);
        styleByKey.put("e", boldRightStyle);
        styleByKey.put("f", menuStyle);
        styleByKey.put("g", shortChooseFocusedStyle);
        styleByKey.put("h", titleBackgroundStyle);
        styleByKey.put("i", shadowTextStyle);
        styleByKey.put("j", largeTitleStyle);
        styleByKey.put("k", redTextStyle);
        styleByKey.put("l", smallCenterStyle);
        // "m" is the last key. To add a style here, use a key not yet present, or put will
        // silently replace the earlier mapping.
        styleByKey.put("m", boldCenterStyle);
    }

    /**
     * Returns a cached Image when one exists for the name, whatever useCache says. Otherwise it
     * loads a new Image and stores it only when useCache is true. For example,
     * loadImage("/focused.png", true) called twice loads once and then returns the same object.
     * With false and no cached entry, each call loads a fresh Image and leaves imageCache
     * untouched, even when it is still null.
     */
    public static Image loadImage(final String name, final boolean useCache)
            throws IOException {
        // The lookup is skipped while the cache is null. Once the table exists, a null name makes
        // Hashtable.get throw NullPointerException.
        if (imageCache != null) {
            final Image image = (Image) imageCache.get(name);
            if (image != null) return image;
        }
        // Image.createImage(String) reads the named resource from the application's resources.
        // When it cannot be loaded, the IOException propagates to the caller and nothing is
        // cached.
        final Image image = Image.createImage(name);
        if (useCache) {
            // The table is created only on the first caching load, which is why every reader
            // checks it for null.
            if (imageCache == null) {
                imageCache = new Hashtable();
            }
            imageCache.put(name, image);
        }
        return image;
    }

    /**
     * Empties the table without discarding it, so later caching loads refill it. Images already
     * handed out stay valid for the code holding them.
     */
    public static void clearImageCache() {
        if (imageCache != null) imageCache.clear();
    }


    /**
     * In MIDP a lower priority number means a more important command, so this OK command (priority
     * 2) ranks ahead of cancelCommand (priority 3) when the device orders commands. The same
     * Command object can be added to several displayables.
     */
    public static final Command okCommand = new Command("OK", Command.OK, 2);
    public static final Command cancelCommand = new Command("Cancel", Command.CANCEL,  3);

    /**
     *The Microedition Display.
     */
    public static Display display;

    /**
     * Starts null. Nothing in this class assigns or starts it.
     */
    public static UpdateThread updateThread;

    /**
     * Starts null and is not set anywhere in this class.
     */
    public static MenuCanvas currentScreen;
}
