import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import static org.junit.Assert.fail;

/** Runs the MIDlet in MicroEmulator's headless device and works its screens as a user would. */
class Phone {

    /** Starts the MIDlet as the phone does; its first screen is the copyright alert. */
    static emoDict_BgEn start() throws Exception {
        // The system class loader loads the MIDlet from the test classpath; otherwise the cast
        // below would fail.
        Headless.main(new String[] {"--appclassloader", "system", "emoDict_BgEn"});
        return (emoDict_BgEn) MIDletBridge.getCurrentMIDlet();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** The labels of the commands on the screen shown. */
    static String commands() {
        StringBuilder labels = new StringBuilder();
        for (Object ui : display().getCurrentUI().getCommandsUI()) {
            labels.append(((CommandUI) ui).getCommand().getLabel()).append(' ');
        }
        // Trim drops the trailing space; a screen without commands gives "".
        return labels.toString().trim();
    }

    /** Presses the command with this label on the screen shown. */
    static void press(String label) {
        for (Object ui : display().getCurrentUI().getCommandsUI()) {
            Command command = ((CommandUI) ui).getCommand();
            if (command.getLabel().equals(label)) {
                // Dispatches as the user's choice on the screen shown.
                display().commandAction(command, display().getCurrent());
                return;
            }
        }
        fail("no command " + label + " among: " + commands());
    }

    /**
     * Waits for a screen with this title: an alert whose text holds {@code text}, or, where
     * {@code text} is null, a screen that is no alert.
     */
    static Displayable waitFor(String title, String text) throws InterruptedException {
        String seen = "";
        // At most 100 tries of 50 ms, about five seconds.
        for (int i = 0; i < 100; i++) {
            Displayable shown = display().getCurrent();
            // No screen is current until the MIDlet sets one.
            if (shown != null) {
                String string = shown instanceof Alert ? ((Alert) shown).getString() : null;
                if (title.equals(shown.getTitle())
                        && (text == null ? string == null : string != null && string.contains(text))) {
                    return shown;
                }
                // The last screen seen goes into the failure message.
                seen = shown.getTitle() + ": " + string;
            }
            Thread.sleep(50);
        }
        fail("expected " + title + ": " + text + ", shown " + seen);
        // Fail throws; the language still needs a return.
        return null;
    }
}
