import javax.microedition.lcdui.Form;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The MIDlet's jobs, run in MicroEmulator's headless device. */
public class JobsTest {

    static final String TITLE = "eMO DictX BG->EN";

    @Test
    public void startShowsCopyrightThenWordForm() throws Exception {
        emoDict_BgEn app = Phone.start();
        Phone.waitFor(TITLE, " Българо-Английски\n речник (20 000 думи)");
        assertEquals("OK", Phone.commands());
        Phone.press("OK");
        Form form = (Form) Phone.waitFor(TITLE, null);
        assertSame(app.item1, form.get(0));
        assertEquals("Въведете дума на български език:", app.item1.getLabel());
        assertEquals("Преведи Инфо Изход", Phone.commands());
    }
}
