/*
 * Sets up a game MIDlet on top of PNMidlet. The constructor creates the sound, zeroes the shared
 * score fields and loads the title, logo and font images into static fields. The create methods
 * hand PNMidlet.canvas to the splash, menu, help and game stages. Settings persist in the
 * "ShOptns" record store: saveParams writes a four-byte header holding the sound flag, plus the
 * high score, and loadParams reads them back or seeds an all-zero record on first run. The static
 * drawString renders text from the loaded font strips, so the constructor must run first or those
 * images are still null.
 */
package branora.game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class ShameMain extends PNMidlet {

    private final String girl = "yoshe";
    /**
     * Record store name shared by saveParams and loadParams; both must use the same string or
     * saved settings are not found.
     */
    private final String recStr = "ShOptns";
    public static int scores;    //current scores
    public static Image logo;
    public static Image title;
    public static Image whitefont;
    public static Image yellowfont;
    public static Image redfont;
    public static Image smallfont;
    public static Image smallfontyellow;
    /**
     * Colour and size codes for drawString; only the colour and size pairings it tests draw
     * anything.
     */
    public static final int CWHITE = 1;
    public static final int CYELLOW = 2;
    public static final int CRED = 3;
    public static final int FSMALL = 1;
    public static final int FLARGE = 2;
    /**
     * High score kept in memory; saveParams writes it and loadParams restores it.
     */
    public static int highScr;
    public static Image imgBG;
    public static Image imgBGMenu;

    public ShameMain(MIDlet midlet) {
        super(midlet);
        PNSound.createSound();
        scores = 0; //reset scores
        highScr = 0;
        // One try covers all seven loads, so a failing image skips the rest: those after it keep
        // their previous value, null on first construction, and drawString would fail on them.
        try {
            logo = Image.createImage("/logo.png");
            title = Image.createImage("/yoshe/title.png");
            whitefont = Image.createImage("/font_small11bck.png");
            yellowfont = Image.createImage("/font_yelloow.png");
            redfont = Image.createImage("/font_red.png");
            // smallfont comes from the same file as whitefont, so white text at both sizes draws
            // from one strip, measured by different offset tables.
            smallfont = Image.createImage("/font_small11bck.png");
            smallfontyellow = Image.createImage("/font_small_yellow.png");
        } catch (Exception e) {
            System.out.println("Exception in Font Image " + e);
        }
    }

    // creates your splash screen
    public PNStage createSplash() {
        return new PNSplash(PNMidlet.canvas, title, logo, true);
    }

    // creates your game over screen
    public PNStage createGameOver() {
        System.out.println("FreeMemory Before createGameOver() called ");
        return null;
    }

    public PNMenu createMenu() {
        System.out.println("FreeMemory Before createMenu() called ");
        return new PNMenu(PNMidlet.canvas, "Menu");
    }

    public PNStage createHelp() {
        // PNInfo receives these lines as given; the leading spaces are part of the text.
        String[] s = new String[]{
            "",
            "Clear the playfield by popping",
            " bubbles in combinations of 2 ",
            "  or more.The more you pop at",
            "            once,the higher your",
            "                 score!Have fun!",
            "", "",
            "         2008 SAMPLE STUDIO CO",
            "               VISIT OUR WEBSITE :",
            "  WWW.SAMPLESTUDIO.EXAMPLE   ",
            "                                 ***     ",
            ""
        };
        System.out.println("FreeMemory Before createHelp() called ");
        return new PNInfo(PNMidlet.canvas, "Help", s);
    }

    public PNStage createHighScores() {
        return null;
    }

    public PNStage createGameScores() {
        return null;
    }

    public PNStage createGame() {
        System.out.println("Call from PNMidlet CreateGame");
        // Each call builds a fresh GameShame on the shared canvas.
        return new GameShame(PNMidlet.canvas);
    }

    public void saveParams() {
        RecordData rd = new RecordData(recStr);
        byte buff[] = new byte[4];
        buff[0] = 1;
        buff[1] = 5;
        // Byte 2 holds the sound flag inverted, 0 when sound is on and 1 when off; loadParams
        // decodes it the same way.
        buff[2] = (byte) (PNSound.isSound ? 0 : 1);
        buff[3] = 0;
        // The high score goes in beside the four bytes; loadParams expects it as an int right
        // after them in record 1.
        rd.setRecord(buff, highScr);
        buff = null;
    }

    public void loadParams() {
        RecordData rd = new RecordData(recStr);
        ByteArrayInputStream bais;
        // An empty store means a first run: an all-zero record is added, sound is switched on and
        // the high score is zeroed in memory.
        if (rd.getNumRecords() < 1) {
            byte buff[] = {0, 0, 0, 0};
            rd.addRecord(buff, highScr);
            PNSound.isSound = true;
            highScr = 0;
        } else {
            try {
                bais = new ByteArrayInputStream(rd.getRecord(1));
                DataInputStream dis = new DataInputStream(bais);
                // Bytes 0, 1 and 3 are read only to step past them; byte 2 is the sound flag.
                dis.readByte();
                dis.readByte();
                PNSound.isSound = (dis.readByte() == 0);
                dis.readByte();
                // If the record is too short, readInt throws an EOFException, which the empty
                // catch ignores, so highScr keeps its previous value.
                highScr = dis.readInt();
            } catch (IOException e) {
            }
        }
        bais = null;
    }

    /**
     * Draws text with the bitmap fonts; drawing stops at the first unsupported character.
     */
    public static void drawString(Graphics g, String text, int x, int y, int font_size, int color) {

        // The caller's clip is saved here and restored after the loop, because each glyph narrows
        // the clip to its own cell.
        int X = g.getClipX();
        int Y = g.getClipY();
        int W = g.getClipWidth();
        int H = g.getClipHeight();
        int X_off = x;
        int Y_offs = y;

        char uChar;
        // glyph offsets of the large fonts
        final int[] large22sym = new int[]{
            0, 5, 19, 30, 42, 54, 65, 78, 90, 101, 107, 115,
            128, 138, 152, 163, 175, 187, 199, 211, 223, 235,
            249, 261, 275, 287, 299, 311, 321, 332, 342, 354,
            364, 375, 386, 398, 403, 411, 422, 427, 442, 452,
            465, 476, 486, 497, 509, 519, 529, 540, 553, 566,
            577, 587, 591, 596, 608, 619, 685, 690, 695, 707,
            789, 801, 807, 820, 832, 844, 856, 868, 878, 890,
            903, 908
        };
        // glyph offsets of the small yellow font
        final int[] smyelow11sym = new int[]{
            0, 5, 19, 30, 42, 53, 65, 78, 90, 102,
            107, 115, 128, 138, 152, 163, 175, 187,
            199, 211, 223, 236, 249, 261, 275, 287,
            299, 311, 322, 332, 343, 353, 365, 375,
            386, 399, 404, 411, 422, 429, 442, 453,
            465, 475, 486, 496, 508, 516, 528, 539,
            552, 566, 576, 586, 590, 595, 607, 618,
            684, 689, 694, 706, 788, 799, 806, 819,
            831, 843, 855, 867, 877, 889, 902, 907
        };
        // glyph offsets of the small white font
        final int[] small11sym = new int[]{
            8, 10, 19, 26, 33, 40, 47, 54, 61, 68,
            71, 76, 83, 89, 98, 105, 112, 119, 126, 134,
            140, 148, 154, 161, 170, 177, 184, 190, 197, 204,
            212, 218, 225, 230, 237, 244, 248, 251, 257, 260,
            269, 276, 283, 290, 297, 303, 310, 315, 322, 329,
            340, 347, 354, 360, 363, 366, 373, 380, 423, 426,
            430, 436, 481, 488, 491, 498, 505, 512, 519, 526,
            533, 540, 547, 550
        };

        // A null text throws a NullPointerException here; an empty one draws nothing and only
        // resets the clip.
        for (int i = 0; i < text.length(); i++) {
            int num = -1;
            uChar = text.charAt(i);
            // Glyph index: space is 0, A to Z are 1 to 26, a to z are 27 to 52 (for 'c', 27 + 2 =
            // 29), digits are 62 to 71, and each punctuation mark has a fixed slot.
            if (uChar >= 'A' && uChar <= 'Z') {
                num = uChar - 64;
            } else if (uChar >= 'a' && uChar <= 'z') {
                num = 0x1b + (uChar - 0x61);
            } else if (uChar == '.') {
                num = 0x35;
            } else if (uChar == ' ') {
                num = 0;
            } else if (uChar >= '0' && uChar <= '9') {
                num = 0x3e + (uChar - 0x30);
            } else if (uChar == '!') {
                num = 0x36;
            } else if (uChar == '?') {
                num = 0x37;
            } else if (uChar == '*') {
                num = 0x38;
            } else if (uChar == ':') {
                num = 0x3b;
            } else if (uChar == '/') {
                num = 0x3c;
            } else if (uChar == '\'') {
                // Glyph 72 follows the digits; each table's last entry ends it, a comma's width on.
                num = 0x48;
            } else if (uChar == ',') {
                num = 0x3a;
            } else {
                break;
            }
            // A glyph's width is table[num + 1] - table[num], and the strip is drawn shifted left
            // by table[num] so only that glyph falls inside the clip. For 'A' in large white, num
            // 1 gives a width of 19 - 5 = 14, the strip is drawn at X_off - 5, and X_off advances
            // 14.
            if (color == CWHITE && font_size == FLARGE) {
                g.setClip(X_off, Y_offs, large22sym[num + 1] - large22sym[num], whitefont.getHeight());
                g.drawImage(whitefont, X_off - large22sym[num], Y_offs, 0);
                X_off = X_off + large22sym[num + 1] - large22sym[num];
            } else if (color == CYELLOW && font_size == FLARGE) {
                // In the large yellow and red fonts a space is skipped without drawing. Each drawn
                // glyph advances one pixel less than its width, so neighbouring glyphs overlap by
                // a pixel.
                if (uChar == ' ') {     //find the "space"
                    X_off = X_off + large22sym[num + 1] - large22sym[num];
                } else {
                    g.setClip(X_off, Y_offs, large22sym[num + 1] - large22sym[num], yellowfont.getHeight());
                    g.drawImage(yellowfont, X_off - large22sym[num], Y_offs, 0);
                    X_off = X_off + large22sym[num + 1] - large22sym[num] - 1;
                }
            } else if (color == CWHITE && font_size == FSMALL) {
                // small11sym starts at 8, so a small white space is 10 - 8 = 2 pixels wide.
                g.setClip(X_off, Y_offs, small11sym[num + 1] - small11sym[num], smallfont.getHeight());
                g.drawImage(smallfont, X_off - small11sym[num], Y_offs, 0);
                X_off = X_off + small11sym[num + 1] - small11sym[num];
            } else if (color == CRED && font_size == FLARGE) {
                if (uChar == ' ') {     //find the "space"
                    X_off = X_off + large22sym[num + 1] - large22sym[num];
                } else {
                    g.setClip(X_off, Y_offs, large22sym[num + 1] - large22sym[num], redfont.getHeight());
                    g.drawImage(redfont, X_off - large22sym[num], Y_offs, 0);
                    X_off = X_off + large22sym[num + 1] - large22sym[num] - 1;
                }
            } else if (color == CYELLOW && font_size == FSMALL) {
                // Small yellow also tightens spacing by one pixel but draws its space glyph. Any
                // pairing not matched above, such as red at small size, draws nothing and leaves
                // X_off unchanged.
                g.setClip(X_off, Y_offs, smyelow11sym[num + 1] - smyelow11sym[num], smallfontyellow.getHeight());
                g.drawImage(smallfontyellow, X_off - smyelow11sym[num], Y_offs, 0);
                X_off = X_off + smyelow11sym[num + 1] - smyelow11sym[num] - 1;
            }
        }
        g.setClip(X, Y, W, H);
    }
}
