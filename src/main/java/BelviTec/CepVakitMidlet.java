/*
 * Entry point of the MIDlet. The constructor builds every screen and the preferences once and
 * keeps them in static fields, so other classes reach them through this class; startApp then shows
 * the main canvas. startApp and pauseApp toggle the running flag. quitApp can register a timed
 * auto-start alarm before shutting down, and Update hands a download link to the platform and
 * exits.
 */
package BelviTec;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.PushRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class CepVakitMidlet extends MIDlet {

    static Preferences preferences;
    static CompassCanvas compassCanvas; 	
    
	static MainCanvas mainScreen;
	static  MainMenu mainMenu;
	static  AlarmScreen alarmScreen;
	static  SettingsScreen settingsScreen;
	static  TimesScreen timesScreen;
	static  AgendaForm agendaForm;
	static  ReligiousDaysForm religiousDaysForm;
	static  update updateChecker;
	
    /**
     * Set by the constructor so that the static methods and alerts can reach the running MIDlet
     * and its Display.
     */
    static CepVakitMidlet instance;

    static boolean running = true;
	static boolean autoStartEnabled = false;
    
    public CepVakitMidlet() {
        instance = this;
        mainScreen = new MainCanvas();
        mainMenu = new MainMenu();
        alarmScreen = new AlarmScreen();
        settingsScreen = new SettingsScreen();
        timesScreen = new  TimesScreen();
        agendaForm = new  AgendaForm();
        religiousDaysForm = new  ReligiousDaysForm();
        updateChecker = new update();
        // The preferences must be created before the compass canvas, which receives them in its
        // constructor.
        preferences  = new Preferences();   
        compassCanvas = new  CompassCanvas(preferences);
    }
	
	
	    // Ayarlar ekranda belirlenen saatte uygulamayı çalıştıracak olan fonksiyondur.
        public void AutoStart() {
			// Starts from the current date and time and overwrites month, day, hour and minute
			// with the values kept in MainMenu. Seconds and milliseconds are set to zero so the
			// alarm falls on the exact minute. MainMenu.month is used as Calendar's zero-based
			// month.
			Calendar calendar = Calendar.getInstance();          
			calendar.set(Calendar.MONTH, MainMenu.month );
			calendar.set(Calendar.DATE, MainMenu.day);
			calendar.set(Calendar.HOUR_OF_DAY, MainMenu.alarmHour );
			calendar.set(Calendar.MINUTE, MainMenu.alarmMinute );
			calendar.set(Calendar.SECOND, 0 );
			calendar.set(Calendar.MILLISECOND, 0 );
			Date date = calendar.getTime();
			// Any exception from the registration, including lack of push support, ends in a
			// warning alert that stays until the user dismisses it.
			try {
				PushRegistry.registerAlarm(getClass().getName(), date.getTime());
            } catch(Exception e) {
    			Alert al = new Alert("Uyarı", "Cihazınız bu özelliği desteklememektedir !", null, AlertType.WARNING);
    			al.setTimeout(Alert.FOREVER);
    			Display.getDisplay(instance).setCurrent(al);
            }
		}
        
        

	public void startApp() {
		running = true;
		Display.getDisplay(this).setCurrent(mainScreen);
	}

	public void pauseApp() {
		running = false;
	
	}

	public void destroyApp(boolean unconditional) {
		// Drops the canvas reference to the clock thread so that nothing keeps it alive after shutdown.
		mainScreen.clockThread = null;
	}
	
	public void quitApp() {
		// The alarm is registered first, while instance and the Display are still valid.
		if (autoStartEnabled) 
		   AutoStart();
		Display.getDisplay(instance).setCurrent(null);
		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance = null;
	}
	  
	/**
	 * Opens the JAD download through the platform, then the app exits: some devices only start the
	 * download once the MIDlet has ended. If the request can't be made, the app stays to show why.
	 */
	public static void Update() {
		  try {
			   instance.platformRequest("http://download.example/PrayerTimes/PrayerTimes.jad");
			   instance.destroyApp(true);
			   instance.notifyDestroyed();
		  }
		  catch (ConnectionNotFoundException  e) {
	  		  	Alert al = new Alert("Uyarı", "Bağlantı açılamadı ! http://download.example/PrayerTimes/PrayerTimes.jad" , null, AlertType.WARNING);
	  		  	al.setTimeout(Alert.FOREVER);
				Display.getDisplay(instance).setCurrent(al);
			  }
	  }

}
