/*
 * Shows a five-entry implicit list of settings pages and, when an entry is selected, builds a
 * fresh form for that page filled from the static fields of MainCanvas. Selecting an entry stores
 * its number in currentScreen and reassigns the item fields of this class, so the OK command later
 * reads the items of whichever form was opened last. OK copies that form's values back into
 * MainCanvas, reloads the settings and returns to the main screen. A number that will not parse
 * brings up a warning alert instead. BACK on a form shows this list again, and EXIT on the list
 * shows the main menu.
 */
package BelviTec;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public class SettingsScreen
    extends List
    implements CommandListener, ItemStateListener {

  /**
   * The position in this array is the value stored in MainCanvas.alertKinds, so reordering or
   * inserting entries changes the meaning of saved choices. There are 14 entries, so stored
   * indices must lie in 0..13.
   */
  String soundChoices[] = { "Yok", "Ezan", "Alarm", "Titreşim",
      "Dahili mp3 1", "Dahili mp3 2", "Dahili mp3 3", "Dahili mp3 4",
      "Dahili mp3 5", "Harici mp3 1", "Harici mp3 2", "Harici mp3 3",
      "Harici mp3 4", "Harici mp3 5"};
  /**
   * These item fields are replaced each time their form is opened. commandAction reads only the
   * group that belongs to the form named by currentScreen.
   */
  ChoiceGroup cityChoice, clockChoice, imsakSound,gunesSound,ogleSound,ikindiSound,aksamSound,yatsiSound,
      screenOptions, fontSizeChoice;
  /**
   * reminderMinutes1..6 feed MainCanvas.reminderMinutes[0..5], volumeField feeds
   * MainCanvas.volume, soundDirField feeds dataDirectory, and timeOffsetField feeds clockOffset.
   * They are read only by the OK branch.
   */
  TextField timeOffsetField,reminderMinutes1,reminderMinutes2, reminderMinutes3,reminderMinutes4,reminderMinutes5,reminderMinutes6,districtOffsetField,volumeField, soundDirField;
  /**
   * Holds the list index of the open form: 0 alerts, 1 city, 2 display, 3 district, 4 clock. The
   * OK handler switches on it to know which fields are live.
   */
  int currentScreen;

  /**
   * The position of a name here is the value stored in MainCanvas.cityIndex. The city form
   * preselects that position, so the stored index must lie within this array.
   */
  static String cityNames[] = {
      "Adana", "Adıyaman", "Afyon", "Ağrı", "Amasya", "Ankara", "Antalya",
      "Artvin", "Aydın", "Balıkesir", "Bilecik", "Bingöl", "Bitlis", "Bolu",
      "Burdur", "Bursa", "Çanakkale", "Çankırı", "Çorum", "Denizli",
      "Diyarbakır", "Edirne", "Elazığ", "Erzincan", "Erzurum", "Eskişehir",
      "Gaziantep", "Giresun", "Gümüşhane", "Hakkari", "Hatay", "Isparta",
      "İçel", "İstanbul", "İzmir", "Kars", "Kastamonu", "Kayseri", "Kırklareli",
      "Kırşehir", "Kocaeli", "Konya", "Kütahya", "Malatya", "Manisa",
      "K.maraş", "Mardin", "Muğla", "Muş", "Nevşehir", "Niğde", "Ordu",
      "Rize", "Sakarya", "Samsun", "Siirt", "Sinop", "Sivas", "Tekirdağ-",
      "Tokat", "Trabzon", "Tunceli", "Şanlıurfa", "Uşak","Van",
      "Yozgat", "Zonguldak", "Aksaray", "Bayburt", "Karaman", "Kırıkkale",
      "Batman", "Şırnak", "Bartın", "Ardahan", "Iğdır", "Yalova","Karabük","Kilis","Osmaniye","Düzce","Lefkoşa",
      "Magosa", "Güzelyurt", "Girne", "Dipkarpaz"};

  public SettingsScreen() {

    // IMPLICIT makes a selection deliver SELECT_COMMAND to commandAction, which opens the page for
    // that entry.
    super("Seçenekler", List.IMPLICIT);
    // Any exception from buildMenu is printed and swallowed, so construction still completes.
    try {
      buildMenu();

    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  private void buildMenu() throws Exception {

    // The order of these entries is the index switched on when SELECT_COMMAND arrives, so they
    // must stay aligned with cases 0..4 there.
    append("Uyarım Ayarları", null);
    append("İl Seçimi", null);
    append("Ekran Ayarları", null);
    append("İlçe Ayarı", null);
    append("Saat Ayarı", null);

    setCommandListener(this);
    // This EXIT leads to the main menu rather than ending the application (see
    // commandAction).
    addCommand(new Command("Çık", Command.EXIT, 1));

  }

  /**
   * The forms register this listener, but item changes are ignored. Values are read only when OK
   * is pressed.
   */
  public void itemStateChanged(Item item) {
  }

  public void commandAction(Command cmd, Displayable disp) {

    // Only the forms carry an OK command, so currentScreen names the form that sent it.
    if (cmd.getCommandType() == Command.OK) try {

      switch (currentScreen) {
        case 0:
          MainCanvas.alertKinds[0] = imsakSound.getSelectedIndex();
          MainCanvas.alertKinds[1] = gunesSound.getSelectedIndex();
          MainCanvas.alertKinds[2] = ogleSound.getSelectedIndex();
          MainCanvas.alertKinds[3] = ikindiSound.getSelectedIndex();
          MainCanvas.alertKinds[4] = aksamSound.getSelectedIndex();
          MainCanvas.alertKinds[5] = yatsiSound.getSelectedIndex();
          
          // An empty field makes parseInt throw NumberFormatException. The catch below then reads
          // the stored settings back, over the sound indices already written above.
          MainCanvas.reminderMinutes[0] = Integer.parseInt((reminderMinutes1.getString()));
          MainCanvas.reminderMinutes[1] = Integer.parseInt((reminderMinutes2.getString()));
          MainCanvas.reminderMinutes[2] = Integer.parseInt((reminderMinutes3.getString()));
          MainCanvas.reminderMinutes[3] = Integer.parseInt((reminderMinutes4.getString()));
          MainCanvas.reminderMinutes[4] = Integer.parseInt((reminderMinutes5.getString()));
          MainCanvas.reminderMinutes[5] = Integer.parseInt((reminderMinutes6.getString()));
          
          // Worked: "150" is over 99 and is stored as "100", while "45" is stored as typed. The
          // volume stays a string, which is the same text used to fill the volume field next time.
          if(Integer.parseInt(volumeField.getString())>99)
            MainCanvas.volume = "100";
          else
            MainCanvas.volume = volumeField.getString();

          // Stored as typed. Next time it becomes the initial text of a ten-character field.
          MainCanvas.dataDirectory = soundDirField.getString();
          break;
        case 1:
          MainCanvas.cityIndex = cityChoice.getSelectedIndex();
          // A new city resets the district offset to zero, because that offset is a minute
          // difference from the city centre. The other month cached for browsing is the old city's.
          MainCanvas.districtOffset = 0;
          CepVakitMidlet.mainScreen.cachedDataMonth = 99;
          break;
        case 2:
          // Each checkbox maps to a 0/1 flag: item 0 to showCountdown, item 1 to screenStyle and
          // item 2 to lockScreen. This is the same order used to preselect them when the form is
          // built.
          if (screenOptions.isSelected(0)) {
            MainCanvas.showCountdown = 1;
          }
          else {
            MainCanvas.showCountdown = 0;
          }
          
          if (screenOptions.isSelected(1)) {
            MainCanvas.screenStyle = 1;
          }
          else {
            MainCanvas.screenStyle = 0;
          }
          
          if (screenOptions.isSelected(2)) {
            MainCanvas.lockScreen = 1;
          }
          else {
            MainCanvas.lockScreen = 0;
          }
          
          // fontIndex is the position among the six font choices, so it stays within 0..5.
          MainCanvas.fontIndex = fontSizeChoice.getSelectedIndex();
          break;
        case 3:
          // The field holds at most two characters, so the reachable range is -9..99 minutes: "-5"
          // gives -5, and "+5" gives 5. The field accepts any text; the catch below warns of the rest.
          String minutes = districtOffsetField.getString();
          // Worked: "+" alone leaves an empty string, which throws and brings up the warning.
          MainCanvas.districtOffset = Integer.parseInt(minutes.startsWith("+") ? minutes.substring(1) : minutes);
          break;
        case 4:
          // This path runs only when the mode actually changes. It stores the mode, reloads
          // settings and quits the application, and the handler ends there.
          if (clockChoice.getSelectedIndex() != MainCanvas.useCustomDate) {
            
            MainCanvas.useCustomDate = clockChoice.getSelectedIndex();
            MainCanvas.readSettings = false;
            
            MainCanvas.loadSettings();
            CepVakitMidlet.instance.quitApp();
            return;
          }
          // timeOffsetField is created only when mode 1 was already set at the time the form was
          // built, so it is read only when the mode stays 1.
          if (clockChoice.getSelectedIndex() == 1) {
            // Worked: "-120" stores -120. Text that is not a number throws and brings up the
            // warning.
            MainCanvas.clockOffset = Integer.parseInt(timeOffsetField.
                                                     getString());
          }
          break;
      }
      // Every successful branch except the mode change in case 4 ends here: readSettings is
      // cleared, loadSettings runs and the main screen is shown.
      MainCanvas.readSettings = false;
      
      MainCanvas.loadSettings();
      Display.getDisplay(CepVakitMidlet.instance).setCurrent(
          CepVakitMidlet.mainScreen);
    } catch (NumberFormatException e) {
      // Unlike the success path, readSettings is not cleared before this call. With a FOREVER
      // timeout the warning stays until it is dismissed. The display then returns to the form that
      // was showing, with its text unchanged.
      MainCanvas.loadSettings();
      Alert alert = new Alert("Uyarı", "Geçerli bir sayı giriniz !", null, AlertType.WARNING);
      alert.setTimeout(Alert.FOREVER);
      Display.getDisplay(CepVakitMidlet.instance).setCurrent(alert);
    }
    // EXIT is added only to the list, so this leaves the settings for the main menu.
    if (cmd.getCommandType() == Command.EXIT) {
      Display.getDisplay(CepVakitMidlet.instance).setCurrent(CepVakitMidlet.mainMenu);
    }
    // BACK is the cancel command of every form. Nothing is written, and the list is shown again.
    if (cmd.getCommandType() == Command.BACK) {
      Display.getDisplay(CepVakitMidlet.instance).setCurrent(this);
    }

    // SELECT_COMMAND comes from the implicit list. Each case sets currentScreen, builds a new form
    // with OK and BACK commands, fills it from MainCanvas and shows it.
    if (cmd == SELECT_COMMAND) {

      switch (getSelectedIndex()) {

        case 0:
          currentScreen = 0;
          Form imsakForm = new Form("Uyarım Ayarları");

          imsakSound = new ChoiceGroup("İmsak:",
                                       Choice.POPUP,
                                       soundChoices, null);
          gunesSound = new ChoiceGroup("Güneş:",
                                       Choice.POPUP,
                                       soundChoices, null);
          ogleSound = new ChoiceGroup("Öğle:",
                                       Choice.POPUP,
                                       soundChoices, null);
          ikindiSound = new ChoiceGroup("İkindi:",
                                       Choice.POPUP,
                                       soundChoices, null);
          aksamSound = new ChoiceGroup("Akşam:",
                                       Choice.POPUP,
                                       soundChoices, null);
          yatsiSound = new ChoiceGroup("Yatsı:",
                                       Choice.POPUP,
                                       soundChoices, null);
          
          
          // The TextField constructor throws IllegalArgumentException when the initial text
          // exceeds the max size or breaks the constraints. So volume must be at most
          // three digits and dataDirectory at most ten characters.
          volumeField = new TextField("Ses seviyesi (0-100):", MainCanvas.volume,
                                        3, TextField.NUMERIC);
          soundDirField = new TextField("Ses dosyaları dizini:", MainCanvas.dataDirectory, 10,
                                        TextField.ANY);
          soundDirField.setString(MainCanvas.dataDirectory);
          volumeField.setString(MainCanvas.volume);
          

          // setSelectedIndex throws IndexOutOfBoundsException for a stored value outside 0..13.
          imsakSound.setSelectedIndex(MainCanvas.alertKinds[0], true);
          gunesSound.setSelectedIndex(MainCanvas.alertKinds[1], true);
          ogleSound.setSelectedIndex(MainCanvas.alertKinds[2], true);
          ikindiSound.setSelectedIndex(MainCanvas.alertKinds[3], true);
          aksamSound.setSelectedIndex(MainCanvas.alertKinds[4], true);
          yatsiSound.setSelectedIndex(MainCanvas.alertKinds[5], true);
          
          imsakForm.setItemStateListener(this);
          imsakForm.setCommandListener(this);
          imsakForm.addCommand(new Command("Tamam", Command.OK, 1));
          imsakForm.addCommand(new Command("İptal", Command.BACK, 1));
          imsakForm.append("Uyarım Tipi-Zamanı\n");
          imsakForm.append(imsakSound);
          // The fields assigned inside append are the ones commandAction reads later. Their order,
          // imsak through yatsi, matches reminderMinutes indices 0..5.
          imsakForm.append(reminderMinutes1 = new TextField("Uyarım kaç dk önce yapılsın:", MainCanvas.reminderMinutes[0] + "",
                                       3, TextField.NUMERIC));
          imsakForm.append(gunesSound);
          imsakForm.append(reminderMinutes2 = new TextField("dk:", MainCanvas.reminderMinutes[1] + "",
                                       3, TextField.NUMERIC));
          imsakForm.append(ogleSound);
          imsakForm.append(reminderMinutes3 = new TextField("dk:", MainCanvas.reminderMinutes[2] + "",
                                       3, TextField.NUMERIC));
          imsakForm.append(ikindiSound);
          imsakForm.append(reminderMinutes4 = new TextField("dk:", MainCanvas.reminderMinutes[3] + "",
                                       3, TextField.NUMERIC));
          imsakForm.append(aksamSound);
          imsakForm.append(reminderMinutes5 = new TextField("dk:", MainCanvas.reminderMinutes[4] + "",
                                       3, TextField.NUMERIC));
          imsakForm.append(yatsiSound);
          imsakForm.append(reminderMinutes6 = new TextField("dk:", MainCanvas.reminderMinutes[5] + "",
                                       3, TextField.NUMERIC));

          
          imsakForm.append(volumeField);
          imsakForm.append(soundDirField);
          imsakForm.append("\nBilgi:Uyarım tiplerinden 'Dahili mp3' ve 'Harici mp3' ile herbiri için 5 farklı mp3 dosyasını uyarım için kullanabilirsiniz. Dahili mp3 seçimini kullanmak için sitemizden indirdiğiniz zip paketi içindeki jar dosyasının üzerine cv1,cv2,..,cv5 isimli mp3 dosyalarınızı sürükleyip bırakın (bu işlem için bilgisayarınızda WinRAR programı bulunmalıdır). Harici mp3 seçimini kullanmak için hafıza kartınızın ana dizinine veya belirlediğiniz dizine; cv1,cv2,..,cv5 isimli mp3 dosyalarınızı koymanız yeterlidir (Bu işlemin bilgisayar ile yapılması tavsiye edilir).\nBazı cihazlar titreşimi ve arka planda program çalıştırmayı desteklememektedir. Bazı cihazlarda; sessizlik modu aktif olduğunda veya uyarı sesleri kapatıldığında sesli uyarım sistemi çalışmamaktadır.");
          Display.getDisplay(CepVakitMidlet.instance).setCurrent(imsakForm);
          break;
        case 1:
          currentScreen = 1;
          Form cityForm = new Form("İl Seçimi");
          cityChoice = new ChoiceGroup("", Choice.EXCLUSIVE,
                                       cityNames, null);
          // A cityIndex outside the cityNames range makes this throw IndexOutOfBoundsException.
          cityChoice.setSelectedIndex(MainCanvas.cityIndex, true);
          cityForm.setItemStateListener(this);
          cityForm.setCommandListener(this);
          cityForm.addCommand(new Command("Tamam", Command.OK, 1));
          cityForm.addCommand(new Command("İptal", Command.BACK, 1));
          cityForm.append(cityChoice);
          Display.getDisplay(CepVakitMidlet.instance).setCurrent(cityForm);
          break;
        case 2:
          currentScreen = 2;
          Form screenForm = new Form("Ekran Ayarları");

          screenOptions = new ChoiceGroup("", Choice.MULTIPLE,
                                          new String[] {
                                          "Kalan Süre Gösterimi", "Duvar Saati", "Klasik Liste Görünümü"}, null);
          
          if(MainCanvas.showCountdown == 1)
            screenOptions.setSelectedIndex(0, true);
          else
            screenOptions.setSelectedIndex(0, false);
          
          if(MainCanvas.screenStyle == 1)
            screenOptions.setSelectedIndex(1, true);
          else
            screenOptions.setSelectedIndex(1, false);
          
          if(MainCanvas.lockScreen == 1)
            screenOptions.setSelectedIndex(2, true);
          else
            screenOptions.setSelectedIndex(2, false);

          fontSizeChoice = new ChoiceGroup("K.Liste Yazı Boyutu",Choice.EXCLUSIVE,
                                          new String[] {
                                          "Küçük", "Orta", "Büyük", "Küçük Kalın", "Orta Kalın", "Büyük Kalın"}, null);
          // A fontIndex outside 0..5 makes this throw IndexOutOfBoundsException.
          fontSizeChoice.setSelectedIndex(MainCanvas.fontIndex, true);

          screenForm.append(screenOptions);
          screenForm.append(fontSizeChoice);
          screenForm.setItemStateListener(this);
          screenForm.setCommandListener(this);
          screenForm.addCommand(new Command("Tamam", Command.OK, 1));
          screenForm.addCommand(new Command("İptal", Command.BACK, 1));
          Display.getDisplay(CepVakitMidlet.instance).setCurrent(screenForm);
          break;

        case 3:
          currentScreen = 3;
          Form districtOffsetForm = new Form("İlçe Ayarı");

          // The initial text must fit two characters, so a stored districtOffset of -10 or 100 would make
          // the constructor throw IllegalArgumentException.
          districtOffsetField = new TextField(
              "İlçe ile şehir merkezi arasındaki dakika farkını +/- olarak giriniz:",
              MainCanvas.districtOffset + "", 2, TextField.ANY);
          districtOffsetField.setString(MainCanvas.districtOffset + "");

          // This form has no item state listener; its only field is read on OK.
          districtOffsetForm.setCommandListener(this);
          districtOffsetForm.addCommand(new Command("Tamam", Command.OK, 1));
          districtOffsetForm.addCommand(new Command("İptal", Command.BACK, 1));
          districtOffsetForm.append(districtOffsetField);
          Display.getDisplay(CepVakitMidlet.instance).setCurrent(
              districtOffsetForm);
          break;

        case 4:
          currentScreen = 4;
          Form clockForm = new Form("Saat Ayarı");
          clockChoice = new ChoiceGroup("", Choice.EXCLUSIVE,
                                        new String[] {
                                        "Pasif", "Aktif"}, null);
          // useCustomDate must be 0 or 1, the two positions of this group.
          clockChoice.setSelectedIndex(MainCanvas.useCustomDate, true);
          clockForm.setItemStateListener(this);
          clockForm.setCommandListener(this);
          clockForm.addCommand(new Command("Tamam", Command.OK, 1));
          clockForm.addCommand(new Command("İptal", Command.BACK, 1));
          
          // Choosing mode 1 on this form quits the application in the OK handler. The offset field
          // therefore first appears when this form is next built with mode 1 already stored.
          if(MainCanvas.useCustomDate==1){
            // Five characters of any text. The OK handler parses it with Integer.parseInt.
            timeOffsetField = new TextField("", "", 5, TextField.ANY);
            timeOffsetField.setString(MainCanvas.clockOffset+"");
            clockForm.append("\nSaat farkını dakika cinsinden giriniz (eksi değer için başına - koyunuz):");
            clockForm.append(timeOffsetField);
          }else
              clockForm.append("\nTelefonunuz ile CepVakit'in gösterdiği saat arasında fark varsa; ayar için sistemi aktifleştiriniz:");
          
          clockForm.append(clockChoice);
          Display.getDisplay(CepVakitMidlet.instance).setCurrent(clockForm);
          break;

      }
    }
  }
}
