/*
 * A Bulgarian-to-English dictionary MIDlet. The user types a word, which is turned into upper-case
 * Cyrillic. Its first letter picks a resource file, and that file is scanned line by line until a
 * line starts with the word, which is then shown in an alert. The open stream, the shared char
 * buffer and the flags word_find, end_of_file and no_bg_word are fields, so the Next command keeps
 * reading from where Translate stopped. Next only appears on the answer alert, which is shown
 * after a Translate, so readDict has already opened the stream that Next reads from.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class emoDict_BgEn extends MIDlet implements CommandListener {

    private Display display; // Ссылка към дисплея на телефона.
    private Form mainForm; // Главен форм.
    private Form secondForm; // Втори форм.
    private CustomItem secForm;
    private Alert alertWin; // Форма за отговорите.
    // Текстов файл.
	private InputStream is = null;
	String text = "";
	String input_word = "";
	/**
	 * Scratch buffer shared by readDict (up to the 50 characters the text field allows) and
	 * readWord (at most 450 per line), so both stay within its 500 slots.
	 */
	char temp_char [] = new char[500];
	String dict_letter = "";
	String line_dict = "";
    // Копирай_право.
    String copyright = " Българо-Английски\n речник (20 000 думи)\n\n еMO DictX BG EN ver. 1.0\n Copyright(c) 2006\n dict@example.com\n";
    // Променливи.
    boolean word_find = false;
    boolean end_of_file = false;
    boolean no_bg_word = false;
    // Клас елементи.
    TextField wordField; 
    TextBox item2;
    int idMain = 0;
	int file_pos = 0; // Позиция във файла за търсене.
	/**
	 * Zero during a search, which lets readWord set word_find. Afterwards it holds the number of
	 * lines read, or 1 at end of file, so lines fetched by Next never count as a match.
	 */
	int line_counter = 0; // Указател за реда.
    // Командни бутони.
	private static final Command CMD_TRANSLATE = new Command("Преведи", Command.ITEM, 1);
	private static final Command CMD_NEXT = new Command("Следваща", Command.ITEM, 1);
	private static final Command CMD_NEW = new Command("Нова", Command.ITEM, 1);
	private static final Command CMD_ABOUT = new Command("Инфо", Command.ITEM, 1);
	private static final Command CMD_EXIT = new Command("Изход", Command.ITEM, 1);
	// Първо стартиране.
	private boolean firstTime;
	
	// Конструктор.
	public emoDict_BgEn () {
		display = Display.getDisplay(this); // Дисплея на телефона.
		firstTime = true;
	}

	// Стартираме програмата.
	protected void startApp () {
		// startApp runs again when the MIDlet resumes after a pause, so the form is built only
		// once.
		if(firstTime) {
			
			mainForm = new Form ("eMO DictX BG->EN");
			wordField = new TextField ("Въведете дума на български език:", input_word, 50, TextField.ANY);
			wordField.setInitialInputMode("UCB_CYRILLIC");
			mainForm.append (wordField);

			mainForm.addCommand (CMD_TRANSLATE);
			mainForm.addCommand (CMD_ABOUT);
			mainForm.addCommand (CMD_EXIT);
			mainForm.setCommandListener (this);

			display.setCurrent (mainForm);
			
			firstTime = false;
		}
		display.setCurrent (mainForm);

		// Алерт с отговорите.
		alertWin = new Alert("eMO DictX BG->EN");
		// The answer alert is rebuilt on every start, has no timeout, and carries the Next and New
		// commands.
		alertWin.setString (line_dict);
		alertWin.setTimeout (Alert.FOREVER);
		alertWin.addCommand (CMD_NEXT);
		alertWin.addCommand (CMD_NEW);
		alertWin.setCommandListener (this);
		
		// Инфо.
		Alert alert = new Alert("eMO DictX BG->EN", copyright, null, AlertType.INFO);
		// Once dismissed, the alert gives the screen back to mainForm, the displayable that was
		// current before it.
		display.setCurrent(alert);
	}

	// И събитията ...
	public void commandAction (Command c, Displayable d) {

		if (c == CMD_EXIT) {
			this.destroyApp (false);
			this.notifyDestroyed();
		} else if(c == CMD_TRANSLATE) {
			text = wordField.getString();
			text = text.toUpperCase();
			line_counter = 0; // При всяка нова дума влизаме от нула.
			readDict(); // Изчитаме всеки символ от файла.
			// Алерт с отговорите.
			if((word_find == false && no_bg_word == false) || line_dict.length()==0) {
				Alert alert = new Alert("Съобщение", "Думата не е намерена !", null, AlertType.INFO);
				display.setCurrent(alert);
			} else {
				alertWin.setString (line_dict);
				display.setCurrent (alertWin);
				// Garbage collector.
				System.gc();
			}
		} else if(c == CMD_NEXT) {
			if (end_of_file || no_bg_word) {
				alertWin.setString ("Въведете нова дума !");
				display.setCurrent (alertWin);
			} else {
				// Shows the next line of the file whatever it begins with, since line_counter is
				// no longer zero.
				readWord(is);
				alertWin.setString (line_dict);
				display.setCurrent (alertWin);
			}
			// Garbage collector.
			System.gc();
		} else if (c == CMD_NEW){
			wordField.setString ("");
			display.setCurrent (mainForm); 
		} else if(c == CMD_ABOUT) {
			showAbout(display);
		}
	}

	// Спира.
	protected void destroyApp (boolean unconditional) {}

	// Пауза.
	protected void pauseApp () {}

	// Търси написаното.
	private boolean  readDict () {
		int length;
		int line_reached = 0; // Стига се до търсения ред.
		int lines_read = 0;
		int char_code = 0;
		word_find = false;
		end_of_file = false;
		file_pos = 0; 
		no_bg_word = false;
		// Ако трябва да пуснем малки букви.
		// доста тегава работа.
		if(text.length() == 0) {
			// An empty word uses the file suffix 40, the same file as a word starting with capital
			// А (code 1040).
			dict_letter = "40";
		} else {
			length = text.length();
			char_code = text.charAt(0);
			// Ако не е български език, изключва.
			char_code -= 1000;
			// A first character below code 1000, such as any Latin letter or digit, stops the
			// search here.
			if(char_code < 0) {
				line_dict = "Въведете дума на български език !";
				wordField.setString ("");
				no_bg_word = true;
				return false;
			}

			for (int j = 0; j < length; j++) {
				char_code  = text.charAt(j);
				char_code -= 1000;
				// Codes 1072 to 1103 are lower-case а to я, and subtracting 32 gives the capital:
				// б (1073) becomes Б (1041).
				if((char_code > 71) && (char_code < 104)) {
					char_code  = text.charAt(j);
					char_code -= 32;
					temp_char[j] = (char) char_code;
				} else {
					temp_char[j] = text.charAt(j);
				}					
			}
			char [] make_chars = new char[length];
			for (int k = 0; k < length; k++) {
				make_chars[k] = temp_char[k];
			}
			text = new String(make_chars);
			// Първа буква за търсене в речника.
			char_code = text.charAt(0);
			char_code -= 1000;
			// The suffix is the first code minus 1000, so a word starting with Д (1044) reads
			// /data/dictBG_EN.44.
			dict_letter = String.valueOf(char_code); 
		}

		// Намира файла.
		try {
			if(is != null) is.close(); // Затваря предишния файл.
			is = getClass().getResourceAsStream("/data/dictBG_EN." + dict_letter);
			if(is != null) {
				// Translate has reset line_counter to zero, so line_reached stays 0 and the loop
				// ends only on a match or at end of file.
				while(word_find == false && end_of_file == false && line_reached == 0) {
					readWord(is);
					lines_read ++;
					if(line_counter != 0 && (line_counter + 1) == lines_read) {
						line_reached = 1;
					}	
				}
				if(end_of_file) {
					line_counter = 1;
				} else {
					line_counter = lines_read; 
				}
				
			is.available();
			} else {
			
				return false;
			}
		} catch (IOException e1) {
			return false;
		}

		return true;
	}
	
	// Редактира, чете думата.
	private void readWord(InputStream is) {
		int read_char = 0;
		int length_of_line = 0;
		file_pos ++;
		
		// Намира до новия ред.
		try {
			// Reads one byte at a time until a newline (10), the end of the stream, or 450
			// characters. A longer line is cut, and its remainder comes back on the next call.
			// Tabs become spaces.
			while(length_of_line < 450 && (read_char = is.read()) != -1 && read_char != 10) {
				if(read_char == 9) {
					read_char = 32;
				} 
				if(read_char < 191) {
					temp_char[length_of_line] = (char) read_char;
				} else {
					// Bytes from 191 up are shifted by 848 into the Unicode Cyrillic range, so 192
					// becomes 1040 (А) and lines compare directly with the converted input.
					temp_char[length_of_line] = (char) (read_char + 848);
				}
				length_of_line ++;
				file_pos ++;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(read_char == -1) {
			end_of_file = true;
		}
		
		char [] make_dict_char = new char[length_of_line];
		for (int l = 0; l < length_of_line; l++) {
			make_dict_char[l] = temp_char[l];
		}
		line_dict = new String(make_dict_char);
        // A line matches when it begins with the search text, so a prefix such as КО matches the
        // first line starting with those letters.
        if (line_dict.startsWith(text) && line_counter == 0) {
			word_find = true;
		} else {
			word_find = false;
		}
	}

	// Инфо.
	private void showAbout (Display d) {
		// Alert window with information
		Alert alert = new Alert("GSM РЕЧНИК");
		alert.setTimeout (Alert.FOREVER);
		if (d.numColors() > 2) {

			String image = d.isColor ()  ? "/icons/globe_west_eMO_SoftX_mobile.jpg" :
			 "/icons/globe_west_eMO_SoftX_mobile.jpg";

			try {
				// If the image fails to load, the alert is still shown, with text only.
				alert.setImage (Image.createImage (image));
			} catch (IOException e) {}
		}
		alert.setString (copyright); 
		d.setCurrent (alert);
	}

}
