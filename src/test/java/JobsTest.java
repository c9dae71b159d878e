import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The MIDlet's jobs, run in MicroEmulator's headless device. */
public class JobsTest {

    static final String TITLE = "eMO DictX BG->EN";

    @Test
    public void startShowsCopyrightThenWordForm() throws Exception {
        emoDict_BgEn app = Phone.start();
        // The alert only has to contain this text, so a leading fragment is enough.
        Phone.waitFor(TITLE, " Българо-Английски\n речник (20 000 думи)");
        assertEquals("OK", Phone.commands());
        Phone.press("OK");
        // A null text waits for a screen that is not an alert, here the word form titled TITLE.
        Form form = (Form) Phone.waitFor(TITLE, null);
        assertSame(app.wordField, form.get(0));
        assertEquals("Въведете дума на български език:", app.wordField.getLabel());
        assertEquals("Преведи Инфо Изход", Phone.commands());
    }

    /** Starts the MIDlet and dismisses its copyright alert, as every job after the start begins. */
    private static emoDict_BgEn open() throws Exception {
        emoDict_BgEn app = Phone.start();
        Phone.waitFor(TITLE, "Copyright");
        Phone.press("OK");
        Phone.waitFor(TITLE, null);
        return app;
    }

    /** Types a word into the form's field and presses Translate. */
    private static void translate(emoDict_BgEn app, String word) {
        app.wordField.setString(word);
        Phone.press("Преведи");
    }

    /** Translates a word, waits for the answer and presses {@code back} to return to the word form. */
    private static void translate(emoDict_BgEn app, String word, String title, String answer, String back)
            throws Exception {
        translate(app, word);
        Phone.waitFor(title, answer);
        Phone.press(back);
        // Returning to the word form lets the next translate find the Translate command.
        Phone.waitFor(TITLE, null);
    }

    @Test
    public void translateShowsTheFirstLineForNoWordOrSaysWhyNot() throws Exception {
        // A word found is shown by the Next and New tests.
        emoDict_BgEn app = open();
        // An empty word shows the dictionary's first line, on a screen that offers the New
        // command.
        translate(app, "", TITLE, "АВТОБУС bus", "Нова");
        translate(app, "куче", "Съобщение", "Думата не е намерена !", "OK");
        translate(app, "ыы", "Съобщение", "Думата не е намерена !", "OK");
        // A Latin word brings up a prompt alert instead of a not-found message.
        translate(app, "cat");
        Phone.waitFor(TITLE, "Въведете дума на български език !");
        assertEquals("", app.wordField.getString());
    }

    @Test
    public void nextShowsTheFollowingLinesUntilTheFileEnds() throws Exception {
        translate(open(), "книга");
        Phone.waitFor(TITLE, "КНИГА book");
        Phone.press("Следваща");
        Phone.waitFor(TITLE, "КОТКА cat");
        Phone.press("Следваща");
        // The second Next passes the last line, so the alert asks for a new word.
        Phone.waitFor(TITLE, "Въведете нова дума !");
    }

    @Test
    public void newClearsTheFieldAndShowsTheWordForm() throws Exception {
        emoDict_BgEn app = open();
        translate(app, "котка", TITLE, "КОТКА cat", "Нова");
        assertEquals("", app.wordField.getString());
    }

    @Test
    public void aboutShowsTheCopyrightWithAnImage() throws Exception {
        open();
        Phone.press("Инфо");
        // With a non-null text, waitFor returns an Alert, so the cast holds.
        assertNotNull(((Alert) Phone.waitFor("GSM РЕЧНИК", "Copyright(c) 2006")).getImage());
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        open();
        Phone.press("Изход");
        // Exiting leaves the launcher as the current screen.
        Phone.waitFor("Launcher", null);
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }
}
