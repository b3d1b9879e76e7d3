/*
 * Draws one of two qibla direction aids, chosen on each paint by MainMenu.qiblaClockMode. In clock
 * mode it reads the day's times 1, 6, 2 and 4 from MainCanvas.formatPrayerTime and converts each
 * to minutes. It then draws a sun pointer for the current time and a qibla pointer for time 6 on a
 * half dial, taking coordinates from the 0..90 degree sinTable. Outside the span from time 1 to
 * time 4 it shows a message instead. Otherwise it draws a four-way cross with a pointer at
 * MainCanvas.cityAltitude degrees, measured clockwise from the top, while commandAction switches
 * between this canvas, a help Form and CepVakitMidlet.mainMenu.
 */
package BelviTec;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;

public class AlarmScreen extends Canvas implements CommandListener {
    
    /**
     * The EXIT command does not end the program; commandAction answers it by making
     * CepVakitMidlet.mainMenu the current screen.
     */
    private Command closeCommand = new Command("Çık",Command.EXIT, 1);
    private Command infoCommand =new Command("Bilgi",Command.HELP, 30);
	/**
	 * Per-paint scratch values. Both dial pointers reuse difference, difference2, angle, offsetX
	 * and offSetY, so each pointer block must assign all of them before drawing.
	 */
	int canvasHeight, canvasWidth, centerX, centerY, markerSize, radius, offsetX, offSetY, sunsetMinutes, nowMinutes, sunriseMinutes, noonMinutes, qiblaMinutes, difference, difference2, angle;
	String sunriseTime, qiblaTime, noonTime, sunsetTime;
	int xx, yy;
	Font f;
	int fontHeight;
	/**
	 * Set to false after the first alert, so the qibla-time alert appears once per AlarmScreen
	 * instance, on the first paint that draws the dial.
	 */
	boolean alertOn = true;
	Alert alert;
    
	// Sine values for 0..90 degrees, scaled by 1000
	public static final short[] sinTable = {0,17,35,52,70,87,105,122,139,156,174,191,208,225,242,259,276,292,309,326,342,358,375,391,407,423,438,454,469,485,500,515,530,545,559,574,588,602,616,629,643,656,669,682,695,707,719,731,743,755,766,777,788,799,809,819,829,839,848,857,866,875,883,891,899,906,914,921,927,934,940,946,951,956,961,966,970,974,978,982,985,988,990,993,995,996,998,999,999,1000,1000};

	public AlarmScreen(){
    	setCommandListener(this); 
        addCommand(closeCommand); 
        addCommand(infoCommand);		
    }
    
    void init(){
       
    }
        
    void destroy(){
  
    }   
    
    /**
     * The three checks are independent ifs. The canvas's own commands are of type EXIT and HELP,
     * so only the "Geri" command on the help Form reaches the BACK branch.
     */
    public void commandAction(Command c, Displayable s) { 
        if (c == closeCommand) {
			Display.getDisplay(CepVakitMidlet.instance).setCurrent(CepVakitMidlet.mainMenu);
        }
        
        if (c == infoCommand) {
        	// A new Form and Back command are built on every Bilgi press. The Form uses this
        	// object as its listener, so its Back returns to this canvas.
        	Form tempForm = new Form("Bilgi");
        	if (MainMenu.qiblaClockMode) {
        		tempForm.append("Seçili olan il için kıble saati " + MainCanvas.formatPrayerTime(MainCanvas.dayOfMonth, MainCanvas.month, 6) + " dir. Bu saatte güneşe doğru bakıldığında oluşan doğrultu kıble istikametidir. Bu saat ile takribi olarak Kıble ve Güneş istikameti ekranda görülmektedir. Telefonunuzun ekranını yere paralel tutunuz. G ibresi güneşi gösterecek şekilde telefonunuzu döndürdüğünüzde K ibresi kıbleyi gösterecektir. Bu sistem seçili olan il için geçerlidir ve test aşamasındadır.");
        	} else {
        		tempForm.append("N (Kuzey) ibresi, pusulanızdaki N ibresi ile aynı yöne bakacak şekilde telefonunuzu döndürdüğünüzde K ibresi kıbleyi gösterecektir. Bu sistem seçili olan il için geçerlidir.");
        	}
        	tempForm.setCommandListener(this);
        	tempForm.addCommand(new Command("Geri", Command.BACK, 1));
        	Display.getDisplay(CepVakitMidlet.instance).setCurrent(tempForm);   
        }
        
        // Any BACK command brings this canvas back, whichever screen sent it.
        if (c.getCommandType() == Command.BACK) {
        	Display.getDisplay(CepVakitMidlet.instance).setCurrent(this);   
        }
    }
    
    /**
     * Everything is recomputed on each call from MainCanvas and MainMenu statics, so changes there
     * show on the next repaint.
     */
    protected void paint(Graphics g) { 
		canvasHeight = getHeight();
		canvasWidth = getWidth();
		
        g.setColor(0);   
		
		g.fillRect(0, 0, canvasWidth, canvasHeight);
		
		g.setColor(0xffffff);
		

		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));

		// This is the same font set on g just above, kept in f so text widths and the line height
		// can be measured.
		f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		fontHeight = f.getHeight();
		
		if (MainMenu.qiblaClockMode) {
			
			// Short screens (height below 77) get the larger marker margin, which shrinks the dial
			// radius and leaves room for the stacked end labels drawn below.
			if (canvasHeight < 77) {
				markerSize = 20;
			} else {
				markerSize = 10;
			}
			
			centerX = canvasWidth / 2;
			// The horizon line sits 13 pixels below the top of a full circle of this radius, so
			// the upper half-dial fits under the top edge. For a 128-wide screen with markerSize
			// 10, radius is 59 and centerY is 72.
			centerY = ((canvasWidth - markerSize) / 2) + 13;
			radius = (canvasWidth - markerSize) / 2;
			// Current time in minutes
			nowMinutes = (MainCanvas.hour * 60) + MainCanvas.minute;
			// Prayer times 1 (sunrise), 6 (qibla time), 2 (noon) and 4 (sunset) in minutes
			sunriseTime = MainCanvas.formatPrayerTime(MainCanvas.dayOfMonth, MainCanvas.month, 1);			
			// Characters 0-1 of the time text are read as hours and 3-4 as minutes. For example,
			// "06:30" gives 6*60+30 = 390.
			sunriseMinutes = (Integer.parseInt(sunriseTime.substring(0, 2)) * 60) + Integer.parseInt(sunriseTime.substring(3, 5));
			qiblaTime = MainCanvas.formatPrayerTime(MainCanvas.dayOfMonth, MainCanvas.month, 6);
			qiblaMinutes = (Integer.parseInt(qiblaTime.substring(0, 2)) * 60) + Integer.parseInt(qiblaTime.substring(3, 5));
			noonTime = MainCanvas.formatPrayerTime(MainCanvas.dayOfMonth, MainCanvas.month, 2);
			noonMinutes = (Integer.parseInt(noonTime.substring(0, 2)) * 60) + Integer.parseInt(noonTime.substring(3, 5));
			sunsetTime = MainCanvas.formatPrayerTime(MainCanvas.dayOfMonth, MainCanvas.month, 4);
			sunsetMinutes = (Integer.parseInt(sunsetTime.substring(0, 2)) * 60) + Integer.parseInt(sunsetTime.substring(3, 5));

			// The dial is drawn only while nowMinutes lies between time 1 and time 4 inclusive. Time
			// 1 maps to the left end, time 2 to the top and time 4 to the right end, linearly in
			// minutes within each half.
			if ((nowMinutes >= sunriseMinutes) && (nowMinutes <= sunsetMinutes)) {			
				// Horizon line with a 3x3 dot at each end and at the centre. The ends stand for
				// times 1 and 4, and the centre dot is the foot of the pointers.
				g.drawLine(markerSize / 2, centerY, canvasWidth - (markerSize / 2), centerY);
				
				g.fillRect(centerX - 1, centerY - 1, 3, 3);
				g.fillRect((markerSize / 2) - 2, centerY - 1, 3, 3);
				g.fillRect(canvasWidth - (markerSize / 2), centerY - 1, 3, 3);
				g.setColor(255, 255, 0);
				
				// In this branch difference2 lies in [0, difference), so angle is 0..89. Example:
				// sunrise 360, noon 720 and now 540 give angle 45 and offsetX = radius*707/1000.
				if (nowMinutes < noonMinutes) {
					// Sun pointer in the left quadrant
					difference = noonMinutes - sunriseMinutes;
					difference2 = nowMinutes - sunriseMinutes;
					if (difference2 == 0) {
						angle = 0;
					} else {
						// A linear share of the quarter arc, rounded down by integer division.
						angle = (difference2 * 90) / difference;
					}
	
					// Using sin(90-angle) for x and sin(angle) for y puts angle 0 at the left end
					// (offsetX = radius, offSetY = 0) and angle 90 straight up.
					if (sinTable[90 - angle] == 0) {offsetX = 0;} 
					else {offsetX = (radius * sinTable[90 - angle]) / 1000;}
					if (sinTable[angle] == 0) {offSetY = 0;}
					else {offSetY = (radius * sinTable[angle]) / 1000;}		
				
					g.drawLine(centerX, centerY, centerX - offsetX, centerY - offSetY);
					g.drawString("G" , centerX - offsetX, centerY - offSetY, Graphics.BOTTOM | Graphics.HCENTER);
					
					
				} else {
					// Sun pointer in the right quadrant
					difference = sunsetMinutes - noonMinutes;
					difference2 = nowMinutes - noonMinutes;
					// If noonMinutes equals sunsetMinutes, then nowMinutes must equal both, so difference2
					// is 0 and this check avoids dividing by zero.
					if (difference2 == 0) {
						angle = 0;
					} else {
						// Example: noon 720, sunset 1080 and now 900 give difference 360,
						// difference2 180 and angle 45. The pointer then ends radius*707/1000 to
						// the right of and above the centre. At now = sunset the angle is 90,
						// which gives offsetX = radius and places the pointer at the right end.
						angle = (difference2 * 90) / difference;
					}
	
					if (sinTable[angle] == 0) {offsetX = 0;} 
					else {offsetX = (radius * sinTable[angle]) / 1000;}
					if (sinTable[90 - angle] == 0) {offSetY = 0;}
					else {offSetY = (radius * sinTable[90 - angle]) / 1000;}		
				
					g.drawLine(centerX, centerY, centerX + offsetX, centerY - offSetY);
					g.drawString("G" , centerX + offsetX, centerY - offSetY, Graphics.BOTTOM | Graphics.HCENTER);
			
				}
		
				g.setColor(0, 255, 255);
				
				// The qibla pointer follows the same mapping as the sun pointer, with qiblaMinutes
				// in place of nowMinutes. When qiblaMinutes equals noonMinutes it takes the right
				// branch with angle 0 and points straight up.
				if (qiblaMinutes < noonMinutes) {
					// Qibla pointer in the left quadrant
					difference = noonMinutes - sunriseMinutes;
					difference2 = qiblaMinutes - sunriseMinutes;
					if (difference2 == 0) {
						angle = 0;
					} else {
						angle = (difference2 * 90) / difference;
					}
	
					if (sinTable[90 - angle] == 0) {offsetX = 0;} 
					else {offsetX = (radius * sinTable[90 - angle]) / 1000;}
					if (sinTable[angle] == 0) {offSetY = 0;}
					else {offSetY = (radius * sinTable[angle]) / 1000;}		
				
					g.drawLine(centerX, centerY, centerX - offsetX, centerY - offSetY);
					g.drawString("K" , centerX - offsetX, centerY - offSetY, Graphics.BOTTOM | Graphics.HCENTER);
					
					
				} else {
					// Qibla pointer in the right quadrant
					difference = sunsetMinutes - noonMinutes;
					difference2 = qiblaMinutes - noonMinutes;
					if (difference2 == 0) {
						angle = 0;
					} else {
						angle = (difference2 * 90) / difference;
					}
	
					if (sinTable[angle] == 0) {offsetX = 0;} 
					else {offsetX = (radius * sinTable[angle]) / 1000;}
					if (sinTable[90 - angle] == 0) {offSetY = 0;}
					else {offSetY = (radius * sinTable[90 - angle]) / 1000;}		
				
					g.drawLine(centerX, centerY, centerX + offsetX, centerY - offSetY);
					g.drawString("K" , centerX + offsetX, centerY - offSetY, Graphics.BOTTOM | Graphics.HCENTER);
					
				}
				
				// Drawing the letters for Major ticks
			
				g.setColor(0xffffff);
		
				// On short screens each end label is split into two letters stacked above the
				// horizon line. Taller screens get one two-letter label just below the line.
				if (canvasHeight < 77) {
					g.drawString("G" , 0, centerY - 1 - fontHeight, Graphics.LEFT | Graphics.BOTTOM);
					g.drawString("D", 0, centerY - 1, Graphics.LEFT | Graphics.BOTTOM);
					g.drawString("G", canvasWidth, centerY - 1 - fontHeight, Graphics.RIGHT | Graphics.BOTTOM);
					g.drawString("B" , canvasWidth, centerY - 1, Graphics.RIGHT | Graphics.BOTTOM);			
				} else {
					g.drawString("GD" , 1, centerY + 3, Graphics.LEFT | Graphics.TOP);
					g.drawString("GB" , canvasWidth - 1, centerY + 3, Graphics.RIGHT | Graphics.TOP);									
				}
				
				if (alertOn) {
					alert = new Alert("Bilgi", "Seçili olan il için kıble saati " + MainCanvas.formatPrayerTime(MainCanvas.dayOfMonth, MainCanvas.month, 6) + " dir. Gelecek ekranda Bilgi menüsüne girerek ayrıntılı bilgi alabilirsiniz.", null, AlertType.INFO);
					// With a FOREVER timeout the user must dismiss the alert, after which the
					// display returns to the screen that was current before it.
					alert.setTimeout(Alert.FOREVER);
					Display.getDisplay(CepVakitMidlet.instance).setCurrent(alert);
					alertOn = false;
				}				
				
			} else {
				// If the one-line message would be wider than the canvas, it is split into two
				// lines centred around the middle.
				if (canvasWidth < f.stringWidth("Güneş gözlem dışında! ")) {
					g.drawString("Güneş gözlem", canvasWidth / 2, canvasHeight / 2 - 3, Graphics.HCENTER | Graphics.BOTTOM);
					g.drawString("dışında !", canvasWidth / 2, canvasHeight / 2 + 3, Graphics.HCENTER | Graphics.TOP);
				} else {
					g.drawString("Güneş gözlem dışında!", canvasWidth / 2, canvasHeight / 2, Graphics.HCENTER | Graphics.BASELINE);
					}
			}
			
		} else {
			
			yy = canvasHeight / 2;
			xx = canvasWidth / 2;
			
			if (canvasHeight > canvasWidth) {
				// The label room on each side is one font height, taken from the shorter screen
				// side. For example, width 176 and fontHeight 14 in portrait give radius 74.
				radius = (canvasWidth - (fontHeight * 2)) / 2;
			} else {
				radius = (canvasHeight - (fontHeight * 2) - 2) / 2;
			}
			
			// Shows the raw cityAltitude value in the top-right corner.
			g.drawString("" + MainCanvas.cityAltitude + (char)0xBA, canvasWidth - 2, 2, Graphics.RIGHT | Graphics.TOP);
			
			g.drawLine(xx - radius, yy, xx + radius, yy);
			g.drawLine(xx, yy - radius, xx, yy + radius);
			
			g.drawString("Kuzey" , xx, yy - radius - 1, Graphics.HCENTER | Graphics.BOTTOM);
			g.drawString("G" , xx, yy + radius, Graphics.HCENTER | Graphics.TOP);
			g.drawString("B" , xx - radius - 2, yy+ (fontHeight / 2), Graphics.RIGHT | Graphics.BOTTOM);
			g.drawString("D" , xx + radius + 2, yy+ (fontHeight / 2), Graphics.LEFT | Graphics.BOTTOM);
	
			g.setColor(0, 255, 255);
			// The exact values 0, 90, 180 and 270 draw along the axes; each value in between falls
			// into one of the quadrant blocks below.
			if (MainCanvas.cityAltitude == 0) {
				g.drawLine(xx, yy, xx, yy - radius);
				g.drawString("K" , xx, yy - radius - 1, Graphics.HCENTER | Graphics.BOTTOM);
			}

			if (MainCanvas.cityAltitude == 90) {
				g.drawLine(xx, yy, xx + radius, yy);
				g.drawString("K" , xx + radius + 2, yy + (fontHeight / 2), Graphics.RIGHT | Graphics.BOTTOM);
			}

			if (MainCanvas.cityAltitude == 180) {
				g.drawLine(xx, yy, xx, yy + radius);
				g.drawString("K" , xx, yy + radius, Graphics.HCENTER | Graphics.TOP);
			}

			if (MainCanvas.cityAltitude == 270) {
				g.drawLine(xx, yy, xx - radius, yy);
				g.drawString("K" , xx - radius - 2, yy + (fontHeight / 2), Graphics.LEFT | Graphics.BOTTOM);
			}
			
			if ((MainCanvas.cityAltitude > 0) && (MainCanvas.cityAltitude < 90)) {
				offsetX = (radius * sinTable[MainCanvas.cityAltitude]) / 1000;
				offSetY = (radius * sinTable[90 - MainCanvas.cityAltitude]) / 1000;				
				g.drawLine(xx, yy, xx + offsetX, yy - offSetY);
				g.drawString("K" , xx + offsetX + 1, yy - offSetY - 1, Graphics.LEFT | Graphics.BOTTOM);				
			}
			
			// Here the local angle b = cityAltitude - 90, and the names swap roles: offSetY
			// (radius*cos b) moves right and offsetX (radius*sin b) moves down. For 120, b is 30,
			// so the end is 0.866 radius right and 0.5 radius down.
			if ((MainCanvas.cityAltitude > 90) && (MainCanvas.cityAltitude < 180)) {
				offsetX = (radius * sinTable[MainCanvas.cityAltitude - 90]) / 1000;
				offSetY = (radius * sinTable[90 - (MainCanvas.cityAltitude - 90)]) / 1000;				
				g.drawLine(xx, yy, xx + offSetY, yy + offsetX);
				g.drawString("K" , xx + offSetY + 1, yy + offsetX + 1, Graphics.LEFT | Graphics.TOP);				
			}

			if ((MainCanvas.cityAltitude > 180) && (MainCanvas.cityAltitude < 270)) {
				offsetX = (radius * sinTable[MainCanvas.cityAltitude - 180]) / 1000;
				offSetY = (radius * sinTable[90 - (MainCanvas.cityAltitude - 180)]) / 1000;									
				g.drawLine(xx, yy, xx - offsetX, yy + offSetY);
				g.drawString("K" , xx - offsetX - 1, yy + offSetY + 1, Graphics.RIGHT | Graphics.TOP);					
			}

			// Angles above 270 use b = cityAltitude - 270. The end lies radius*cos b to the left
			// and radius*sin b up, so 300 points mostly left and partly up.
			if (MainCanvas.cityAltitude > 270) {
				offsetX = (radius * sinTable[MainCanvas.cityAltitude - 270]) / 1000;
				offSetY = (radius * sinTable[90 - (MainCanvas.cityAltitude - 270)]) / 1000;	
				g.drawLine(xx, yy, xx - offSetY, yy - offsetX);
				g.drawString("K" , xx - offSetY - 1, yy - offsetX - 1, Graphics.RIGHT | Graphics.BOTTOM);					
			}
		}
	}
}
