/*
 * Edits the vibration and language settings. The static block loads stored values into settings at
 * class load; the constructor builds a label and slider for vibration and a cell that opens the
 * language menu; invoke handles every command plus slider changes. A language choice is applied
 * and saved under "lang" at once. The vibration value is written only on apply, which also
 * rebuilds app-wide labels and menus and returns to the main menu. Images loaded in the
 * constructor are released in onClose.
 */
import java.util.Vector;

public final class SettingsScreen extends AppScreen implements Callback {
    public static int[] settings; // 0 sound, 1 vibrate, 2 language

    private UiCommand vietnameseCommand;
    private UiCommand englishCommand;
    private UiCommand languageCommand;
    private UiCommand applyCommand;
    private UiCommand backCommand;
    private UiCommand menuCommand;
    private Slider vibrateSlider;
    private Cell languageCell;
    private ImageLabel vibrateLabel;

    public SettingsScreen() {
        super(true);
        // These commands carry no ids; invoke tells them apart by reference.
        vietnameseCommand = new UiCommand(LocaleStrings.getString(384), this);
        englishCommand = new UiCommand(LocaleStrings.getString(101), this);
        languageCommand = new UiCommand(LocaleStrings.getString(300), this);
        applyCommand = new UiCommand(LocaleStrings.getString(241), this);
        backCommand = new UiCommand(LocaleStrings.getString(50), this);
        menuCommand = new UiCommand(LocaleStrings.getString(197), this);
        languageCell = new Cell(languageCommand, Fonts.smallFont);
        vibrateLabel = new ImageLabel(LocaleStrings.getString(383));

        // The slider and knob images come from the settings pack; onClose sets them back to null
        // along with Resources.icons.
        PackedImageLoader.setResourcePath(Fonts.settingsPack);
        Fonts.sliderImage = PackedImageLoader.loadImage(5);
        Fonts.knobImage = PackedImageLoader.loadImage(6);

        Resources.load();
        title = LocaleStrings.getString(329);
        name = "SETTING";
        // The left key is AppController's shared clear-data item, so relabelling leftCommand in
        // invoke changes that shared item.
        leftCommand = AppController.itemClearData;
        rightCommand = applyCommand;
        vibrateLabel.setBounds(10, Metrics.barHeight + 40, panel.width - 2 * panel.padding - 20, Metrics.barHeight);

        vibrateSlider = new Slider(20, (Metrics.barHeight << 1) + 40, panel.width - 40);
        // The slider starts at the stored vibration value and reports its changes back to invoke.
        vibrateSlider.value = settings[1];
        vibrateSlider.listener = this;
        panel.addChild(vibrateLabel, false);
        panel.addChild(vibrateSlider, false);
        vibrateSlider.initLayout();

        languageCell.setBounds(10, Metrics.barHeight + 100, panel.width - 2 * panel.padding - 35, Metrics.barHeight);
        panel.addChild(languageCell, false);
        // With nothing stored, the language is inferred from whether string 383 reads "Vibrate". A
        // stored "L_VI" means Vietnamese, and any other stored value means English. The chosen
        // command gets an icon made from Resources.icons[0], and the other gets none.
        String lang = RecordStorage.readRawString("lang");
        if (lang == null) {
            if (LocaleStrings.getString(383).equals("Vibrate")) {
                languageCell.setText(LocaleStrings.getString(178) + ": " + englishCommand.label);
                englishCommand.icon = new SpriteSheet(Resources.icons[0], 1);
                vietnameseCommand.icon = null;
            } else {
                languageCell.setText(LocaleStrings.getString(178) + ": " + vietnameseCommand.label);
                vietnameseCommand.icon = new SpriteSheet(Resources.icons[0], 1);
                englishCommand.icon = null;
            }
        } else if ("L_VI".equals(lang)) {
            languageCell.setText(LocaleStrings.getString(178) + ": " + vietnameseCommand.label);
            vietnameseCommand.icon = new SpriteSheet(Resources.icons[0], 1);
            englishCommand.icon = null;
        } else {
            languageCell.setText(LocaleStrings.getString(178) + ": " + englishCommand.label);
            englishCommand.icon = new SpriteSheet(Resources.icons[0], 1);
            vietnameseCommand.icon = null;
        }
    }

    public final void invoke(Object data) {
        UiCommand command = (UiCommand) ((Object[]) data)[0];

        // Both language branches set the language index, save it, move the icon and re-read every
        // visible label, so the screen shows the new language without being rebuilt.
        if (command == vietnameseCommand) {
            LocaleStrings.language = 0;
            Messages.language = 0;
            RecordStorage.writeRawString("lang", "L_VI");
            englishCommand.icon = null;
            vietnameseCommand.icon = new SpriteSheet(Resources.icons[0], 1);
            vietnameseCommand.label = LocaleStrings.getString(384);
            englishCommand.label = LocaleStrings.getString(101);
            languageCell.setText(LocaleStrings.getString(178) + ": " + vietnameseCommand.label);
            languageCommand.label = LocaleStrings.getString(300);
            vibrateLabel.setText(LocaleStrings.getString(383));
            leftCommand.label = LocaleStrings.getString(49);
            title = LocaleStrings.getString(329);
        } else if (command == englishCommand) {
            LocaleStrings.language = 1;
            Messages.language = 1;
            RecordStorage.writeRawString("lang", "L_EN");
            vietnameseCommand.icon = null;
            englishCommand.icon = new SpriteSheet(Resources.icons[0], 1);
            vietnameseCommand.label = LocaleStrings.getString(384);
            englishCommand.label = LocaleStrings.getString(101);
            languageCell.setText(LocaleStrings.getString(178) + ": " + englishCommand.label);
            languageCommand.label = LocaleStrings.getString(300);
            vibrateLabel.setText(LocaleStrings.getString(383));
            leftCommand.label = LocaleStrings.getString(49);
            title = LocaleStrings.getString(329);
        } else if (command == languageCommand) {
            Vector vector = new Vector();
            vector.addElement(vietnameseCommand);
            vector.addElement(englishCommand);
            showMenu(vector, 2);
        } else if (command == applyCommand) {
            RecordStorage.writeInt("vibrate", settings[1]);
            AppController.updateLabels();
            AppController.buildMenus();
            AppController.loadLanguage();
            ScreenCache.reset();
            ServerSession.saveSettings();
            ((AppScreen) history.pop()).switchTo(-1);
            back(null);
            AppController.openMainMenu();
        } else if (command == backCommand) {
            back(null);
        } else if (command == menuCommand) {
            Vector c = new Vector();
            c.addElement(applyCommand);
            c.addElement(AppController.itemClearData);
            c.addElement(backCommand);
            showMenu(c, 0);
        } else {
            // Any other command is taken to come from the slider, whose data carries the Slider as
            // its second element; its value becomes settings[1].
            Slider item = (Slider) ((Object[]) data)[1];
            settings[1] = item.value;
        }
    }

    static {
        // Runs once at class load. Stored vibrate and sound ints replace the default zeros; the
        // language slot becomes 1 only when "L_EN" is stored. Example: stored vibrate 3, no sound
        // and lang "L_VI" give settings {0, 3, 0}.
        settings = new int[3];

        Integer i1 = RecordStorage.readInt("vibrate");
        Integer i2 = RecordStorage.readInt("sound");
        Integer i3 = "L_EN".equals(RecordStorage.readRawString("lang")) ? new Integer(1) : null;
        if (i1 != null) {
            settings[1] = i1.intValue();
        }
        if (i2 != null) {
            settings[0] = i2.intValue();
        }
        if (i3 != null) {
            settings[2] = i3.intValue();
        }
    }

    public final void onClose() {
        // Drops the images and icons loaded for this screen.
        super.onClose();
        Fonts.sliderImage = null;
        Fonts.knobImage = null;
        Resources.icons = null;
    }
}
