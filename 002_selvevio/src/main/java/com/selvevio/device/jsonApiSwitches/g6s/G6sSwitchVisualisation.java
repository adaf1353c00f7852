/*
 * Renders a picture of a G6s or G6s Plus switch into an SWT canvas. displayVisualisation creates
 * the canvas and its form layout, then picks a drawing method by device type. That method paints a
 * base picture, system LEDs and per-port pictures or coloured blocks, taken from the device's port
 * status JSON, onto an off-screen image that becomes the canvas background. Port pictures come
 * through loadImage from a cache shared by every canvas this instance draws. A dispose listener on
 * each canvas frees the cached pictures and that canvas's own off-screen image.
 */
package com.selvevio.device.jsonApiSwitches.g6s;

import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.GuiDisplay;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class G6sSwitchVisualisation {	
	
	/**
	 * Does nothing for a null device. Type 113 gets the G6s picture and type 114 the G6s Plus
	 * picture; any other type leaves an empty canvas attached only at its top-left corner, with no
	 * bottom or width set.
	 */
	public void displayVisualisation(DeviceObject device, Composite deviceVisualisation) {
		if (device != null) {
			
				FormLayout deviceLayout = new FormLayout();
				deviceLayout.marginHeight = 0;
				deviceLayout.marginWidth = 0;
				
				FormData moduleLayoutData = new FormData();
				moduleLayoutData.top = new FormAttachment(0,0);
				moduleLayoutData.left = new FormAttachment(0,0);
				
				Composite module = new Canvas(deviceVisualisation, SWT.NONE);
				
				if (device.getDeviceType() == 113) {
					drawImage_g6s(device, module, moduleLayoutData);
					
				} else if (device.getDeviceType() == 114) {
					drawImage_g6sPlus(device, module, moduleLayoutData);
				}
				
				
				// The drawing method has already set bottom and width on this FormData, so the
				// layout pass below sizes the canvas to the picture it painted.
				module.setLayoutData(moduleLayoutData);
				
				deviceVisualisation.setLayout(deviceLayout);
				deviceVisualisation.layout();
				module.setData("moduleNo", 0);				
		}
	}
	
	/**
	 * Created lazily by loadImage and keyed by resource file name; the first dispose listener that
	 * runs sets it back to null, and the next load then starts a new cache.
	 */
	private HashMap<String, Image> localImageCache = null;
	/**
	 * Holds the most recently drawn off-screen picture; each draw call replaces it, so each
	 * dispose listener keeps its own final copy instead of reading this field.
	 */
	private Image deviceImage = null;
	
	public void drawImage_g6s(DeviceObject device, Composite module, FormData moduleLayoutData) {
		module.setData("imageKey", "switch_g6s.png");
		
		// FormAttachment(0, 388) pins the bottom edge 388 pixels below the parent's top, so the
		// canvas matches the 618 by 388 picture drawn below.
		moduleLayoutData.bottom = new FormAttachment(0, 388);
		moduleLayoutData.width = 618;
		
		
		// Draw device visualisation
		deviceImage = new Image(module.getDisplay(), 618, 388);
		GC gc = new GC(deviceImage);
		
		Image img = loadImage("switch_g6s.png");
		// A missing base picture leaves the image blank, but the LEDs and ports are still painted.
		if (img != null) {
			gc.drawImage(img, 0, 0);
		}
		
		
		// System Leds
		gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
		gc.fillRectangle(319, 19, 5, 5);
		gc.fillRectangle(319, 36, 5, 5);
		
		
		// Check device Json Data Frame
		if (device.checkDeviceJsonDataFrame("/api/v1/ports/basic/status")) {
			
			// Index i holds the picture position and LED position of port i+1; both tables need
			// one entry per port, because portNo is range-checked against portCoordinates only.
			int[][] portCoordinates = new int[][] { {201, 93}, {262, 93}, {323, 93}, {384, 93}, {505, 297}, {555, 297} };
			int[][] portLedCoordinates = new int[][] { {215, 19}, {228, 19}, {240, 19}, {254, 19}, {266, 19}, {291, 19} };
			
			
			// Get device port data
			JsonNode portsStatusJsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/ports/basic/status");
			if (portsStatusJsonNode != null && portsStatusJsonNode.has("ports")) {
				JsonNode portsStatusListJsonNode = portsStatusJsonNode.get("ports");
				if (portsStatusListJsonNode != null && portsStatusListJsonNode.isArray()) {
					Iterator<JsonNode> elementsList = portsStatusListJsonNode.elements();
					while (elementsList.hasNext()) {
						JsonNode portStatusListJsonNode = elementsList.next();
						if (portStatusListJsonNode.has("port") && portStatusListJsonNode.has("status") && portStatusListJsonNode.has("speed")) {
							// A port value that cannot be read as an int becomes -255 and is
							// skipped by the check below.
							int portNo = portStatusListJsonNode.get("port").asInt(-255);
							String status = portStatusListJsonNode.get("status").asText(null);
							String speed = portStatusListJsonNode.get("speed").asText(null);
							// Only ports 1 to 6 that are not down are drawn; a down port keeps the
							// bare base picture.
							if (status != null && !status.equals("PORTS_STATUS_STATUS_DOWN") && portNo != -255 && (portNo >= 1 && portNo <= portCoordinates.length) && speed != null) {
								String type = "rj45";
								
								boolean blocked = status.equals("PORTS_STATUS_STATUS_BLOCKED");
								String speedVal = null;
								
								// Any speed other than 10M or 100M, unknown values included, is
								// shown as 1000, so speedVal is never null and the non-blocked
								// branch always runs.
								if (speed.equals("PORTS_STATUS_SPEED_10M")) {
									speedVal = "10";
								} else if (speed.equals("PORTS_STATUS_SPEED_100M")) {
									speedVal = "100";
								} else if (speed.equals("PORTS_STATUS_SPEED_1G")) {
									speedVal = "1000";
								} else {
									speedVal = "1000";
								}
								
								
								// For example, blocked port 5 gives idx 4, draws
								// p_rj45_blocked.png at (505, 297) and lights the LED at (266,
								// 19); a blocked port still gets a green LED.
								if (blocked) {
									String portImg =  "p_" + type + "_blocked.png";
									int idx = portNo -1;
									img = loadImage(portImg);
									if (img != null) {
										gc.drawImage(img, portCoordinates[idx][0], portCoordinates[idx][1]);
									}
									
									gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
									gc.fillRectangle(portLedCoordinates[idx][0], portLedCoordinates[idx][1], 5, 5);
									
								} else if (speedVal != null) {
									// For example, speed PORTS_STATUS_SPEED_100M gives the file
									// name p_rj45_100.png.
									String portImg =  "p_" + type + "_" + speedVal + ".png";
									int idx = portNo -1;
									img = loadImage(portImg);
									if (img != null) {
										gc.drawImage(img, portCoordinates[idx][0], portCoordinates[idx][1]);
									}
									
									gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
									gc.fillRectangle(portLedCoordinates[idx][0], portLedCoordinates[idx][1], 5, 5);
								}
							}							
						}
					}
				}
			}
		}
		
	
		// The GC is released before the picture is set as the canvas background.
		gc.dispose();
		
		module.setBackgroundImage(deviceImage);
		final Image moduleImage = deviceImage;
		// A listener is added each time a module is drawn. All listeners share the cache, so the
		// first module disposed frees the cached images for all of them.
		module.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				if (localImageCache != null) {
					for (Object key : localImageCache.keySet().toArray()) {
						if (localImageCache.get(key) != null) {
							((Image)localImageCache.get(key)).dispose();
						}
					}
				    localImageCache.clear();
				    localImageCache = null;
				}
				
				// Only the image drawn for this module is disposed.
				if (moduleImage != null)
					moduleImage.dispose();
			}
		}); 
	}
	
	
	public void drawImage_g6sPlus(DeviceObject device, Composite module, FormData moduleLayoutData) {
		// g6sPlus horizontal or vertical
		String vh = (device.getDeviceArticleNo().startsWith("MS440407")) ? "_h" : "_v";
		module.setData("imageKey", "switch_g6sPlus" + vh + ".png");
		
		// Horizontal gives 655 by 401 pixels and vertical 562 by 529; the off-screen image below
		// uses the same numbers.
		moduleLayoutData.bottom = new FormAttachment(0, (vh.equals("_h") ? 401 : 529));
		moduleLayoutData.width = vh.equals("_h") ? 655 : 562 ;
		
		
		// Draw device visualisation
		deviceImage = new Image(module.getDisplay(), (vh.equals("_h") ? 655 : 562), (vh.equals("_h") ? 401 : 529));
		GC gc = new GC(deviceImage);
		
		Image img = loadImage("switch_g6sPlus" + vh + ".png");
		if (img != null) {
			gc.drawImage(img, 0, 0);
		}
		
		
		// System Leds
		gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
		if (vh.equals("_v")) {
			gc.fillRectangle(333, 106, 8, 8);
			gc.fillRectangle(333, 126, 8, 8);
		} else {
			gc.fillRectangle(320, 22, 8, 8);
			gc.fillRectangle(320, 42, 8, 8);
		}
		
		// Check device Json Data Frame
		if (device.checkDeviceJsonDataFrame("/api/v1/ports/basic/status")) {
			int[][] portCoordinates = null;
			int[][] portLedCoordinates = null;
			
			// Eight entries in each table: indexes 0 to 5 are RJ45 ports drawn from pictures, and
			// indexes 6 and 7 are the two SFP sockets drawn as filled blocks.
			if (vh.equals("_v")) {
				portCoordinates = new int[][] { 	{222, 48}, {292, 48}, 		// Row 1
													{222, 262}, {292, 262}, 	// Row 2
													{420, 439}, {491, 439}, 	// Row 3
													{22, 437}, {81, 437}		// SFP sockets
										 		};
				portLedCoordinates = new int[][] { 	{224, 106}, {237, 106}, {251, 106}, {265, 106}, 
													{278, 106}, {292, 106}, {306, 106}, {319, 106} 	};
			} else {		
				portCoordinates = new int[][] { 	{217, 103}, {284, 103}, {351, 103}, {418, 103}, 
													{512, 315}, {578, 315},
													{26, 305}, {89, 305}	};
				portLedCoordinates = new int[][] { 	{217, 22}, {230, 22}, {242, 22}, {255, 22}, 
													{268, 22}, {281, 22}, {294, 22}, {307, 22}	};
			}
			
			
			// Get device port data
			JsonNode portsStatusJsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/ports/basic/status");
			if (portsStatusJsonNode != null && portsStatusJsonNode.has("ports")) {
				JsonNode portsStatusListJsonNode = portsStatusJsonNode.get("ports");
				if (portsStatusListJsonNode != null && portsStatusListJsonNode.isArray()) {
					Iterator<JsonNode> elementsList = portsStatusListJsonNode.elements();
					while (elementsList.hasNext()) {
						JsonNode portStatusListJsonNode = elementsList.next();
						if (portStatusListJsonNode.has("port") && portStatusListJsonNode.has("status") && portStatusListJsonNode.has("speed")) {
							int portNo = portStatusListJsonNode.get("port").asInt(-255);
							String status = portStatusListJsonNode.get("status").asText(null);
							String speed = portStatusListJsonNode.get("speed").asText(null);
							if (status != null && !status.equals("PORTS_STATUS_STATUS_DOWN") && portNo != -255 && (portNo >= 1 && portNo <= portCoordinates.length) && speed != null) {
								String type = "rj45";
								
								boolean blocked = status.equals("PORTS_STATUS_STATUS_BLOCKED");
								String speedVal = null;
								// Yellow is the starting value, so an unknown speed shows on an
								// SFP block the same as 1G.
								Color sfpColor = GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW);
								if (speed.equals("PORTS_STATUS_SPEED_10M")) {
									speedVal = "10";
									sfpColor = GuiApplicationMain.cPastelLightOrange;
								} else if (speed.equals("PORTS_STATUS_SPEED_100M")) {
									speedVal = "100";
									sfpColor = GuiApplicationMain.cPastelLightGreen;
								} else if (speed.equals("PORTS_STATUS_SPEED_1G")) {
									speedVal = "1000";
									sfpColor = GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW);
								} else {
									speedVal = "1000";
								}
								
								
								if (blocked) {
									String portImg =  "p_" + type + "_blocked.png";
									int idx = portNo -1;
									
									// For example, blocked port 7 in the vertical layout gives idx
									// 6, a red 51 by 33 block at (22, 437) and a green LED at
									// (306, 106).
									if (idx < 6) {
										img = loadImage(portImg);
										if (img != null) {
											gc.drawImage(img, portCoordinates[idx][0], portCoordinates[idx][1]);
										}
									} else {
										gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
										gc.fillRectangle(portCoordinates[idx][0], portCoordinates[idx][1], 51, 33);
									}
									
									
									gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
									gc.fillRectangle(portLedCoordinates[idx][0], portLedCoordinates[idx][1], 8, 8);
									
								} else if (speedVal != null) {
									String portImg =  "p_" + type + "_" + speedVal + ".png";
									int idx = portNo -1;
									
									if (idx < 6) {
										img = loadImage(portImg);
										if (img != null) {
											gc.drawImage(img, portCoordinates[idx][0], portCoordinates[idx][1]);
										}
									} else {
										// An active SFP block is orange at 10M, light green at
										// 100M and yellow otherwise.
										gc.setBackground(sfpColor);
										gc.fillRectangle(portCoordinates[idx][0], portCoordinates[idx][1], 51, 33);
									}
								
									
									gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
									gc.fillRectangle(portLedCoordinates[idx][0], portLedCoordinates[idx][1], 8, 8);
								}
							}							
						}
					}
				}
			}
		}
		
	
		gc.dispose();
		
		module.setBackgroundImage(deviceImage);
		final Image moduleImage = deviceImage;
		// Frees the shared cache and then this canvas's own picture, in the same order as the
		// listener in drawImage_g6s.
		module.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				if (localImageCache != null) {
					for (Object key : localImageCache.keySet().toArray()) {
						if (localImageCache.get(key) != null) {
							((Image)localImageCache.get(key)).dispose();
						}
					}
				    localImageCache.clear();
				    localImageCache = null;
				}
				
				if (moduleImage != null)
					moduleImage.dispose();
			}
		});
	}
	
	
	/**
	 * Returns the cached picture for a file name under /images/switch_g6s/, loading it from the
	 * classpath on first use. A missing resource returns null and is not cached, so later calls
	 * try again; every caller checks for null before drawing.
	 */
	private Image loadImage(String path) {
		Image img = null;
		if (localImageCache == null) {
			localImageCache = new HashMap<>(); 
		}
		
		if (!localImageCache.containsKey(path)) {
			try {
				InputStream is = getClass().getResourceAsStream("/images/switch_g6s/" + path);
				if (is != null) {
					img = new Image(GuiDisplay.getDisplayInstance(), is);
					localImageCache.put(path, img);								
					// The stream is closed only after the Image has read it; an IOException from
					// close is ignored, and the picture stays cached.
					is.close();
				}					
			} catch (IOException e) { }
		} else {
			img = (Image)localImageCache.get(path);
		}

		return img;
	}
}
