package BelviTec;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** 
 *	Render a compass to lead the user towards the prayer direction.
 */

public class CompassCanvas extends Canvas implements CommandListener, Runnable {

	private Preferences preferences;
	private Command infoCommand, exitCommand;
	private SunMoonPosition sunMoonPosition;
	
	/**
	 * RecalcSunMoon is set here so that the first paint shows the wait message and schedules
	 * run(), even if the shared Preferences object was left cleared by an earlier canvas.
	 */
	public CompassCanvas(Preferences p) {
		// Initialise values
		preferences = p;
		sunMoonPosition = null;

		// Schedule a recalculation of the sun and moon positions
		preferences.RecalcSunMoon = true;

		// Create commands
		infoCommand = new Command("Bilgi", Command.OK,  1);
		exitCommand = new Command("Çık",     Command.EXIT,  1);
		addCommand(infoCommand);
		addCommand(exitCommand);
		setCommandListener(this);
	}
	
	public void commandAction(Command c, Displayable s) {
			
		if (c == infoCommand) {
			// Show help information
			
			// Create display
			Alert alert = new Alert(
					"Bilgi", 
					"Seçmiş olduğunuz il için koordinat değerleri otomatik olarak ayarlanmaktadır. Bu modül Compass (Yazarı: Ayla Demir) programından faydalanılarak geliştirilmiştir.",
					null, AlertType.INFO);
			alert.setTimeout(Alert.FOREVER);
			// A FOREVER alert stays up until the user dismisses it, then the display goes back to
			// this canvas.
			Display.getDisplay(CepVakitMidlet.instance).setCurrent(alert);
		} else if (c == exitCommand) {
			// Exit
			System.gc();
			// Exit does not end the MIDlet. It only switches back to mainMenu.
			Display.getDisplay(CepVakitMidlet.instance).setCurrent(CepVakitMidlet.mainMenu);
		}			
	}
	
	/**
	 * Calculates the position of the sun and moon outside of the paint
	 * method, then requests a repaint.
	 */
	public void run() {
		// Reached through callSerially from paint, so the position calculation runs after the
		// current paint has returned, and repaint() then draws with the new data.
		initSunMoon();
		repaint();
	}
	
	/*
	 * Initialise the sun and moon position classes
	 */
	public void initSunMoon() {		
		// Create the sun and moon position classes
		sunMoonPosition = new SunMoonPosition(preferences);
	}

	/*
	 * Display the compass
	 */
	public void paint(Graphics g) {
		synchronized(g) {
		
			int i, originX, originY, outerRing, heading;
			boolean reverse;
			HorizontalPosition position;
			Font labelFont;
			ScreenPosition horizontalEnd, edge2;
	
			originX = getWidth()  / 2;
			originY = getHeight() / 2;
	
			// Determine compass size and draw circles around the origin point
			outerRing = Math.min(originX, originY);
			// Rings are drawn from the outside in: on the outermost pass (i == 6) the whole screen
			// and the filled disc are painted first, and every later outline lands on top.
			// Example: outerRing 60 gives radii 60, 50, 40, 30, 20, 10.
			for (i = 6; i > 0; i--) {
				int r;
				
				r = outerRing * i / 6;
				// After the fill, each colour component is halved, so every ring outline is a
				// darker shade of the day or night fill colour.
				if (i == 6) {
					//// Fill in circle
					if ((sunMoonPosition != null) && 
							(sunMoonPosition.getSunPosition().getElevation() <= -10)) {
						// Night time, so draw in dark colours
						g.setColor(0x000000);
						g.fillRect(0,0, getWidth(), getHeight());
						g.setColor(preferences.NightColour);
					} else {
						// Day time, so draw in light colours
						g.setColor(0xffffff);
						g.fillRect(0,0,getWidth(), getHeight());
						g.setColor(preferences.DayColour);
					}
					g.fillArc(originX - r,     originY - r,
					    r * 2,   r * 2, 
					    0,  360);
		
					// Darker border
					g.setColor(g.getRedComponent() / 2, g.getGreenComponent() / 2, g.getBlueComponent() / 2);
				}
				
				//// Draw circle outlines
				g.drawArc(originX - r, originY - r,
				          r * 2,  r * 2, 0, 360);
					
			}
			
			position = new HorizontalPosition(0, 0);
			// The heading stays 0 when there is no position data, when ScreenTop is neither 1 nor
			// 2, or when both sun and moon are below their limits.
			heading = 0;
			// Calculate the rotation from the selected screen-top reference
			if (sunMoonPosition != null) {
				HorizontalPosition sunPosition    = sunMoonPosition.getSunPosition();			
				HorizontalPosition moonPosition   = sunMoonPosition.getMoonPosition();
				EarthHeading       prayerPosition = sunMoonPosition.getPrayerHeading();

				// The limits -10 for the sun and -5 for the moon are repeated in the night test,
				// the "no sun or moon" test and the drawing tests; change them together.
				switch(preferences.ScreenTop){
				case 1:
					// Follow the sun, or the moon when the sun is too low
					if (sunPosition.getElevation() > -10) {
						heading = sunPosition.getAzimuth();
					}  else if (moonPosition.getElevation() > -5) {
						heading = moonPosition.getAzimuth();
					}
					break;

				case 2:
					// Follow the prayer heading
					if (prayerPosition != null) {
						heading = prayerPosition.getHeading();
					}					
					break;
				}
			}
				
			reverse = preferences.ScreenDown;
			// Display the straight lines from the centre of the circle
			for (i=0; i<8; i++) {
				position.setAzimuth(i * 45);
				horizontalEnd = position.toScreenPosition(this, heading, reverse);
				g.drawLine(originX, originY, horizontalEnd.x, horizontalEnd.y);
			}

			labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
			g.setFont(labelFont);
			g.setColor(0x000000);

			// Display the compass markings (K, D, G, B)
			position = new HorizontalPosition(0, 10);
			String compass[] = {"K", "D", "G", "B"};			
			for (int compassBearing = 0; compassBearing < compass.length; compassBearing++) {
				// Compass point in correct position
				position.setAzimuth(compassBearing * 90);
				horizontalEnd = position.toScreenPosition(this, heading, reverse);
				// Write compass
				g.drawString(compass[compassBearing], horizontalEnd.x, 
						horizontalEnd.y - (labelFont.getHeight() / 2) , Graphics.HCENTER | Graphics.TOP);
				
			}
		
			// Drawing happens only on a paint after run() has built sunMoonPosition and the flag
			// has been cleared; otherwise the else branch schedules the calculation.
			if (!preferences.RecalcSunMoon && (sunMoonPosition != null)) {
				// Initialise values
				HorizontalPosition sunPosition, moonPosition;
				EarthHeading 	   prayerPosition;
				Float 			   moonPhase;
				int				   sunXSize, sunYSize, moonDiameter;
				sunPosition     = sunMoonPosition.getSunPosition();
				moonPosition    = sunMoonPosition.getMoonPosition();
				moonPhase       = sunMoonPosition.getMoonPhase();
				prayerPosition  = sunMoonPosition.getPrayerHeading();

				// If neither the sun nor the moon is high enough to be shown
				// then draw "No sun or moon" in the centre of the screen
				if ((sunPosition.getElevation() <= -10) && (moonPosition.getElevation() <= -5)) {
					g.drawString("Güneş veya", originX, originY , Graphics.BOTTOM | Graphics.HCENTER);
					g.drawString("Ay yok!", originX, originY, Graphics.TOP | Graphics.HCENTER);
				}
					
				// Calculate the size of the sun or moon in pixels
				moonDiameter = Math.max(outerRing / 6, 8);
				// moonDiameter is used as a half-size: the discs are twice it across. Example:
				// outerRing 60 gives 10, so a 20x20 disc; outerRing 30 gives 5, which is raised to
				// the 8 px minimum (16x16 disc).
				sunXSize     = moonDiameter * 2;
				sunYSize     = moonDiameter * 2;		
				
				/// Display the moon
				if (moonPosition.getElevation() > -5) {
					ScreenPosition moonSize, horizMoonSize, horizMoonEndSize;
					HorizontalPosition horizMoon;
					
					moonSize         = moonPosition.toScreenPosition(this, heading, reverse);
					horizMoon        = new HorizontalPosition(moonPosition.getAzimuth(), 0);
					horizMoonSize    = horizMoon.toScreenPosition(this, heading, reverse);
					// The second point is taken at the opposite azimuth, so the dotted line
					// crosses the whole compass through the moon's bearing.
					horizMoon.setAzimuth(horizMoon.getAzimuth() + 180);
					horizMoonEndSize = horizMoon.toScreenPosition(this, heading, reverse);
						
						
					/// Draw the moon
					
					// Use a dotted line for the compass marking
					g.setStrokeStyle(Graphics.DOTTED);
					g.drawLine(horizMoonSize.x,horizMoonSize.y, horizMoonEndSize.x,horizMoonEndSize.y);
		
					// Solid stroke has to be restored here, or the disc borders would come out
					// dotted.
					g.setStrokeStyle(Graphics.SOLID);
					// White left half of the moon
					g.setColor(0xffffff);
		
					// Draw the main disc
					g.fillArc(moonSize.x - moonDiameter,moonSize.y - moonDiameter, sunXSize, sunYSize, 90, 180);											
					
					g.setColor(0x000000);
					// The left half is painted white and the right half black. The oval drawn next
					// covers the middle to show the phase.
					g.fillArc(moonSize.x - moonDiameter,moonSize.y - moonDiameter, sunXSize, sunYSize, 270, 180);
					
					// Draw to show what the moon phase is
					i = (int) ((moonPhase.Sub(new Float(5L,-1L))).Mul(sunXSize * 2)).toLong();
		
					// White oval if the total width is positive, or black if negative
					g.setColor((i >= 0) ? 0xffffff : 0x000000); 				
					// The sign of i selects the oval colour and its absolute value is the oval
					// width, centred on the moon.
					g.fillArc(moonSize.x - (Math.abs(i)) / 2, moonSize.y - moonDiameter,
							Math.abs(i), sunYSize, 0, 360);
					
					// Add border to the moon
					g.setColor(0x000000);
					g.drawArc(moonSize.x - moonDiameter, moonSize.y - moonDiameter, sunXSize, sunYSize, 0, 360);
					// Finished drawing the moon!	
				}	
				
				
				/// Draw the sun		
				if (sunPosition.getElevation() > -10) {
					ScreenPosition sunSize, horizSunSize, horizSunEndSize;			
					HorizontalPosition horizSun;

					sunSize       	 = sunPosition.toScreenPosition(this, heading, reverse);				
					horizSun         = new HorizontalPosition(sunPosition.getAzimuth(), 0);
					horizSunSize     = horizSun.toScreenPosition(this, heading, reverse);
					horizSun.setAzimuth(horizSun.getAzimuth() + 180);
					horizSunEndSize  = horizSun.toScreenPosition(this, heading, reverse);
					
					// Draw a dotted line for the compass marking
					g.setStrokeStyle(Graphics.DOTTED);
					g.drawLine(horizSunSize.x,horizSunSize.y, horizSunEndSize.x,horizSunEndSize.y);
		
					// Draw the sun's position
					g.setStrokeStyle(Graphics.SOLID);
					g.setColor(0xffff00);
					g.fillArc(sunSize.x - moonDiameter, sunSize.y - moonDiameter,
							sunXSize, sunYSize, 0, 360);
					// Add border to the sun
					g.setColor(0x000000);
					g.drawArc(sunSize.x - moonDiameter, sunSize.y - moonDiameter,
		                    sunXSize, sunYSize, 0, 360);
					// Finished drawing the sun!			
				}
			    
				/// Now add the prayer marker (red line)
				if (prayerPosition != null) {
					// Draw the line
                    g.setColor(0xff0000);
					position = new HorizontalPosition(prayerPosition.getHeading(), 0);
					horizontalEnd = position.toScreenPosition(this, heading, reverse);
					// The prayer line runs from the heading to the opposite point, like the sun
					// and moon lines.
					position.setAzimuth(position.getAzimuth() + 180);
				    edge2 = position.toScreenPosition(this, heading, reverse);
				    g.setStrokeStyle(Graphics.DOTTED);
				    g.drawLine(horizontalEnd.x,horizontalEnd.y, edge2.x,edge2.y);				
				    
				    // Display the 'K' text
				    position.setElevation(10);
				    position.setAzimuth(prayerPosition.getHeading());
				    horizontalEnd = position.toScreenPosition(this, heading, reverse);
				    g.drawString("K", horizontalEnd.x, 
				    		horizontalEnd.y - (labelFont.getHeight() / 2) , Graphics.HCENTER | Graphics.TOP);
				    
				    g.setColor(0x000000);
				    
				}
				
				
			} else {
				// Need to schedule the update of the sunMoonPosition class
				preferences.RecalcSunMoon = false;
				
				g.drawString("Lütfen", originX, originY, 
						Graphics.BOTTOM | Graphics.HCENTER);
				g.drawString("Bekleyin!", originX, originY, 
						Graphics.TOP | Graphics.HCENTER);
				

				// The flag was cleared just above, so the paint that follows run() draws instead
				// of scheduling again.
				Display.getDisplay(CepVakitMidlet.instance).callSerially(this);
			}
		}
	}	
}
