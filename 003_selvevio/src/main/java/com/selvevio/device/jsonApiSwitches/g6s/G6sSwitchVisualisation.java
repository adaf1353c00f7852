/*
 * Builds an SWT picture of a switch: a canvas gets one background image, composed offscreen from a
 * base picture plus port images and coloured 8x8 LED squares taken from the device's cached JSON
 * API data. displayVisualisation creates the form layout and canvas and calls drawImage. drawImage
 * picks a vertical or horizontal variant from the article number, sizes the layout data, paints
 * each port by its status, configuration and PoE entry, then attaches a dispose listener.
 * loadImage loads PNGs from the classpath into localImageCache, which is shared per instance and
 * emptied by that listener.
 */
package com.selvevio.device.jsonApiSwitches.g6s;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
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
	 * A null device does nothing. The canvas is pinned at the top-left (0,0); drawImage fills in
	 * bottom and width on the same FormData, so the size is set before layout() runs.
	 */
	public void displayVisualisation(DeviceObject device, Composite deviceVisualisation) {
		if(device != null) {
			// create layout
			FormLayout deviceLayout = new FormLayout();
			deviceLayout.marginHeight = 0;
			deviceLayout.marginWidth = 0;
			FormData moduleLayoutData = new FormData();
			moduleLayoutData.top = new FormAttachment(0, 0);
			moduleLayoutData.left = new FormAttachment(0, 0);
			
			// create canvas
			Composite module = new Canvas(deviceVisualisation, SWT.NONE);
			// create switch image
			drawImage(device, module, moduleLayoutData);

			// set the layout of the moduleGroup
			module.setLayoutData(moduleLayoutData);
			// set the layout of the moduleComposite
			deviceVisualisation.setLayout(deviceLayout);
			deviceVisualisation.layout();
			
			//set value for module No
			module.setData("moduleNo", 0);
		}
	}
	

	/**
	 * Created lazily by loadImage and keyed by file name. The dispose listener disposes its images
	 * and sets it to null, and the next loadImage call recreates it.
	 */
	private HashMap<String, Image> localImageCache = null;
	private Image deviceImage = null;
    /**
     * Composes the switch image in three passes: the base picture, two fixed green squares, then
     * per-port images and LEDs. The ports are drawn only when the status, configuration and PoE
     * frames all hold a "ports" array. The result becomes the module's background image, and the
     * module's disposal frees it.
     */
    public void drawImage(DeviceObject device, Composite module, FormData moduleLayoutData) {
    	
    	// devices are vertical by default, these article numbers are horizontal
    	String vh = "_v";
    	if(device.getDeviceArticleNo().startsWith("MS440408")
    			|| device.getDeviceArticleNo().startsWith("MS440507")
    			|| device.getDeviceArticleNo().startsWith("MS440407")
    			|| device.getDeviceArticleNo().startsWith("MS440307")) {
    		// The suffix selects the base file name, the image size, the fixed square positions
    		// and all three coordinate tables.
    		vh = "_h";
    	}
    	// Calculate Image Rect
    	int[] rect = new int[] { 0, 0, vh.equals("_h") ? 655 : 562, vh.equals("_h") ? 401 : 529};
    	module.setData("imageKey", "switch_g6sPlus"+vh+".png");
    	// Because top is attached at 0, a bottom offset of rect[3] gives the module a height of
    	// exactly rect[3].
    	moduleLayoutData.bottom = new FormAttachment(0, rect[3]);
    	moduleLayoutData.width = rect[2];
    	// deviceImage is a field, so each call replaces it. The dispose listener frees the
    	// image created by this call when the widget is disposed.
    	deviceImage = new Image(module.getDisplay(), rect[2], rect[3]);
    	GC gc = new GC(deviceImage);
    	Image img = null;
    	img = loadImage("switch_g6sPlus"+vh+".png");
    	// If the base picture resource is missing, composition carries on over the blank image.
    	if(img != null) {
        	gc.drawImage(img, rect[0], rect[1]);
    	}
    	
    	// These two green squares are drawn whatever the JSON data says.
    	gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
    	if(vh.equals("_v")) {
	    	gc.fillRectangle(333, 106, 8, 8);
	    	gc.fillRectangle(333, 126, 8, 8);
    	} else {
	    	gc.fillRectangle(320, 22, 8, 8);
	    	gc.fillRectangle(320, 42, 8, 8);
    	}
    	// draw ports and LEDs
    	if(device.checkDeviceJsonDataFrame("/api/v1/ports/basic/status")
    			&& device.checkDeviceJsonDataFrame("/api/v1/ports/basic/configuration")) {
        	// Each table has eight entries indexed by port number minus one, so
        	// portCoordinates.length limits accepted ports to 1..8.
        	int[][] portCoordinates = null;
        	int[][] portLedCoordinates = null;
        	int[][] portPoeLedCoordinates = null;
        	
        	if(vh.equals("_v")) {
        		portCoordinates = new int[][] { { 222, 48 }, { 292, 48 }, { 222, 262 }, { 292, 262 }, { 420, 439 },
        			{ 491, 439 }, { 22, 437 }, { 81, 437 } };
        		portLedCoordinates = new int[][] { { 224, 106 }, { 237, 106 }, { 251, 106 }, { 265, 106 }, { 278, 106 }, 
        			{ 292, 106 }, { 306, 106 }, { 319, 106 }  };
        		portPoeLedCoordinates = new int[][] { { 224, 126 }, { 237, 126 }, { 251, 126 }, { 265, 126 }, { 278, 126 },
        			{ 292, 126 }, { 306, 126 }, { 319, 126 } };
        	} else {
        		portCoordinates = new int[][] { { 217, 103 }, { 284, 103 }, { 351, 103 }, { 418, 103 }, { 512, 315 },
            		{ 578, 315 }, { 26, 305 }, { 89, 305 } };
        		portLedCoordinates = new int[][] { { 217, 22 }, { 230, 22 }, { 242, 22 }, { 255, 22 }, { 268, 22 }, 
            		{ 281, 22 }, { 294, 22 }, { 307, 22 }  };
        		portPoeLedCoordinates = new int[][] { { 217, 42 }, { 230, 42 }, { 242, 42 }, { 255, 42 }, { 268, 42 },
        			{ 281, 42 }, { 294, 42 }, { 307, 42 } };
        	}
        	
    		JsonNode portsStatusJsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/ports/basic/status");
    		JsonNode portsConfigJsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/ports/basic/configuration");
    		// The PoE frame is not checked by checkDeviceJsonDataFrame above, but the null and
    		// "ports" tests below skip all port drawing when it is absent.
    		JsonNode poeStatusJsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(device, "/api/v1/poe/status");
    		if(portsStatusJsonNode != null && portsStatusJsonNode.has("ports")
    				&& portsConfigJsonNode != null && portsConfigJsonNode.has("ports")
    				&& poeStatusJsonNode != null && poeStatusJsonNode.has("ports")) {
        		JsonNode portsStatusListJsonNode = portsStatusJsonNode.get("ports");
            	JsonNode portsConfigListJsonNode = portsConfigJsonNode.get("ports");
            	JsonNode poeStatusListJsonNode = poeStatusJsonNode.get("ports");
    			if(portsStatusListJsonNode != null && portsStatusListJsonNode.isArray()
    					&& portsConfigListJsonNode != null && portsConfigListJsonNode.isArray()
    					&& poeStatusListJsonNode != null && poeStatusListJsonNode.isArray()) {
					Iterator<JsonNode> elementsList = portsStatusListJsonNode.elements();
					while(elementsList.hasNext()) {
						JsonNode portStatusListJsonNode = elementsList.next();
						// Status entries lacking port, status or speed are skipped.
						if(portStatusListJsonNode.has("port") && portStatusListJsonNode.has("status") && portStatusListJsonNode.has("speed")) {
							// A non-numeric port yields -255. Together with the range test, ports
							// 0, negative values and 9 or above draw nothing.
							int portNo = portStatusListJsonNode.get("port").asInt(-255);
							String status = portStatusListJsonNode.get("status").asText(null);
							if(status != null && (portNo != -255) && portNo >= 1 && portNo <= portCoordinates.length) {
								
								// Enabled is read by array position, not by a matching port field:
								// port 3 reads configuration element index 2. A missing element or
								// missing flag counts as disabled.
								boolean enabled = ((ArrayNode) portsConfigListJsonNode).has((portNo-1)) ? (((ArrayNode)portsConfigListJsonNode).get((portNo-1)).has("enabled") ? ((ArrayNode)portsConfigListJsonNode).get((portNo-1)).get("enabled").asBoolean() : false) : false;
								boolean down = status.equals("PORTS_STATUS_STATUS_DOWN");
								boolean blocked = status.equals("PORTS_STATUS_STATUS_BLOCKED");
								
								// Precedence is disabled, then blocked, then link up. An enabled
								// port that is down gets no port image and no link LED.
								if(!enabled) {
									String speedVal = null;
									// Ports 1 to 6 (index 0 to 5) use RJ45 images, while ports 7
									// and 8 use SFP images.
									if(((portNo-1) < 6)) {
										speedVal ="disabled";
										String portImg = "p_rj45_"+speedVal+".png";
										img = null;
										img = loadImage(portImg);
										if(img != null) {
						                	gc.drawImage(img, portCoordinates[portNo-1][0], portCoordinates[portNo-1][1]);
						                }
									} else {
										speedVal ="disabled";
										String portImg = "p_sfp_"+speedVal+".png";
										img = null;
										img = loadImage(portImg);
										if(img != null) {
						                	gc.drawImage(img, portCoordinates[portNo-1][0], portCoordinates[portNo-1][1]);
						                }
									}
								} else {
									if(blocked) {
										String speedVal = null;
										if(((portNo-1) < 6)) {
											speedVal ="blocked";
											String portImg = "p_rj45_"+speedVal+".png";
											img = null;
											img = loadImage(portImg);
											if(img != null) {
							                	gc.drawImage(img, portCoordinates[portNo-1][0], portCoordinates[portNo-1][1]);
							                }
							            } else {
							            	speedVal ="blocked";
											String portImg = "p_sfp_"+speedVal+".png";
											img = null;
											img = loadImage(portImg);
											if(img != null) {
							                	gc.drawImage(img, portCoordinates[portNo-1][0], portCoordinates[portNo-1][1]);
							                }
							            }
							            // A blocked port still lights its link LED green.
							            gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
							            gc.fillRectangle(portLedCoordinates[portNo-1][0], portLedCoordinates[portNo-1][1], 8, 8);	
									} else {
										if(!down) {
											String speed = portStatusListJsonNode.get("speed").asText(null);
											if(speed != null) {
												String speedVal = null;
												// Yellow is the default, so an unrecognised speed
												// string is drawn like 1G: the 1000 image, or yellow
												// for SFP.
												Color sfpColor = GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW);
												if(speed.equals("PORTS_STATUS_SPEED_10M")) {
													speedVal ="10";
													sfpColor = GuiApplicationMain.cPastelLightOrange;
												} else if(speed.equals("PORTS_STATUS_SPEED_100M")) {
													speedVal ="100";
													sfpColor = GuiApplicationMain.cPastelLightGreen;
												} else if(speed.equals("PORTS_STATUS_SPEED_1G")) {
													speedVal ="1000";
													sfpColor = GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW);
												} else { speedVal ="1000"; }
												
												if(((portNo-1) < 6)) {
													String portImg = "p_rj45_"+speedVal+".png";
													img = null;
													img = loadImage(portImg);
													if(img != null) {
									                	gc.drawImage(img, portCoordinates[portNo-1][0], portCoordinates[portNo-1][1]);
									                }
									            } else {
									            	// SFP ports that are up are not drawn from an image.
									            	// A 51x33 rectangle in the speed colour is filled at
									            	// the port position.
									            	gc.setBackground(sfpColor);
													gc.fillRectangle(portCoordinates[portNo-1][0], portCoordinates[portNo-1][1], 51, 33);
									            }
												gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
									            gc.fillRectangle(portLedCoordinates[portNo-1][0], portLedCoordinates[portNo-1][1], 8, 8);	
											}
										}
									}
								}
								
								// only the first PoE entry for this port is used
								Iterator<JsonNode> poeElements = poeStatusListJsonNode.iterator();
                    			// The PoE lookup runs for every accepted port, whatever its link
                    			// state, and matches on the port field rather than the position.
                    			while(poeElements.hasNext()) {
                    				JsonNode jsonNode = poeElements.next();
                    				if(jsonNode.has("port")) {
	                    				// asInt() gives 0 for a non-numeric port, which never
	                    				// equals an accepted port number.
	                    				if(jsonNode.get("port").asInt() == portNo) {
	                    					String poeStatus = jsonNode.has("status") ? jsonNode.get("status").asText() : null;
		                    				if(poeStatus != null) {
	                    						Color color = null;
	                    						// "off", the no-config status and any unlisted
	                    						// status leave color null, so no PoE LED is drawn.
	                    						if(poeStatus.equals("off") || poeStatus.equals("POE_STATUS_BLACK_NO_CFG")) {
	                    						} else {
	                        						if(poeStatus.equals("POE_STATUS_ORANGE_AVAILABLE")) {
	                        							color = GuiApplicationMain.cPastelLightOrange;
	                        						} else if(poeStatus.equals("on") || poeStatus.equals("POE_STATUS_GREEN_PROVIDE_POE")) {
	                        							color = GuiApplicationMain.cPastelLightGreen;
	                        						} else if(poeStatus.equals("POE_STATUS_BLUE_PROVIDE_POEPLUS")) {
	                        							color = GuiApplicationMain.cPastelLightBlue;
	                        						} else if(poeStatus.equals("POE_STATUS_RED_EXCEPTION")) {
	                        							color = GuiApplicationMain.cPastelLightRed;
	                        						}
	                        					}
	                        					if(color != null) {
	                        						int portFLNo = portNo - 1;
		    			                        	gc.setBackground(color);
		    		            		            gc.fillRectangle(portPoeLedCoordinates[portFLNo][0], portPoeLedCoordinates[portFLNo][1], 8, 8);
		                        				}
		                        			}
		                    				// The scan stops at the first matching entry even when
		                    				// it has no status.
		                    				break;
	                    				}
	                    			}
                    			}
							}
						}
					}
    			}
    		}
    	}
    	// The GC is released before the image is handed to the widget, so all drawing is complete
    	// by then.
    	gc.dispose();
    	module.setBackgroundImage(deviceImage);
    	// Captured in a final local so the listener frees this call's image, even if a later call
    	// replaces deviceImage.
    	final Image moduleImage = deviceImage;
        module.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				// Disposes every cached source image and drops the cache, then frees the composed
				// image.
				if(localImageCache != null) {
					// Iterates over an array copy of the keys, so the map is not traversed while
					// its images are being disposed.
					for(Object key : localImageCache.keySet().toArray()) {
						if(localImageCache.get(key) != null)
							localImageCache.get(key).dispose();
					}
					localImageCache.clear();
					localImageCache = null;
				}
				if(moduleImage != null) moduleImage.dispose();
			}
        });
    }
	
	 
    
    /**
     * Returns the cached image for a file name, loading and caching it on first use. A resource
     * that is not found returns null and is not cached, so a later call tries again.
     */
    private Image loadImage(String path) {
		Image img = null;
		if(localImageCache == null) {
			localImageCache = new HashMap<String, Image>();
		}
		if(!localImageCache.containsKey(path)) {
			try {
				// Paths are resolved under /images/switch_g6s/ on the classpath.
				InputStream is = this.getClass().getResourceAsStream("/images/switch_g6s/"+path);
				if(is != null) {
					img = new Image(GuiDisplay.getDisplayInstance(), is);
					localImageCache.put(path, img);
					// The image is cached before close(), so an IOException from close() is
					// swallowed and the image is still returned.
					is.close();
				}
			} catch (IOException e) {
			}
		} else {
			img = localImageCache.get(path);
		}
		return img;
	}
	 
}
