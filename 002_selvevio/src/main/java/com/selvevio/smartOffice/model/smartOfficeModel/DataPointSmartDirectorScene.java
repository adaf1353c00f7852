/*
 * Models one SmartDirector scene entry of a device as a persisted data point, addressed by the
 * zero-based idx. Scene parameters are written with a dot-string set that uses idx+1, and on
 * success they are mirrored into the local "smartdirector_config" XML. They are read back through
 * getParameterValue, which can resolve them through template mask defines. activateScene fires a
 * G6 CGI action, and on success setCurrentAndUpdateOtherDatapoints sets this scene's value to
 * "true" and every other scene on the same parent device node to "false". The value therefore acts
 * as a current-scene flag rather than holding a parameter.
 */
package com.selvevio.smartOffice.model.smartOfficeModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.device.xmlG6Switches.utilities.G6XmlResponse;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.eventManager.EventManager;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.HttpClient;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue(value = "SD_SCENE")
public class DataPointSmartDirectorScene extends DataPoint{

	
	/**
	 * Zero-based scene position: the dot string and the action parameter p5 use idx+1, while the
	 * XML lookups, data path and REST URL use idx as is.
	 */
	int idx = -1;
	
	public DataPointSmartDirectorScene() {
		super();
	}
	
	public int getIdx() {
		return idx;
	}
	public void setIdx(int idx) {
		this.idx = idx;
	}
	@Override		
	public void setValue(String value) {
		// The value is stored unchanged because it only ever holds the "true"/"false"
		// current-scene flag.
		super.setValue(value);
	}
	
	
	public boolean writeValue(String par, String val, String user) {
		// For idx 3 and par "dimlevel" this gives "app.smartdirector.scenes[4].dimlevel".
		String dotString = "app.smartdirector.scenes[" + (idx+1) + "]."+par;
		boolean status = HttpClient.getHttpClientInstace().g6DotStringApi_set(getParentDeviceNode().getDeviceObject().getDeviceAddress(),
				getParentDeviceNode().getDeviceObject().getHttpsCommunicationPort(),
				dotString, val);
		
		// Unlike the climate config write, success updates only the XML cache and the event log;
		// the data point value stays as the scene flag.
		if(status) {
			String xpath = XmlHandler.xpath_config_smartdirector_scenes + "/par[@name='"+par+"']";
			XmlHandler.getXmlHandlerInstance().setIndexedValue(getParentDeviceNode().getDeviceObject(), "smartdirector_config", xpath, idx, val);			
			EventManager.getEventManager().userDeviceEvent(user, getParentDeviceNode().getDeviceObject(), 8,
					ApplicationLogic.getApplicationLogicInstance().bundle.getString("value_changed") + ": "+dotString+", " +
							ApplicationLogic.getApplicationLogicInstance().bundle.getString("value")+ " = "+val, true);
			return true;
		}
		// On failure, code 9 is logged with the same dot string and value, and neither the XML nor
		// the value is changed.
		EventManager.getEventManager().userDeviceEvent(user, getParentDeviceNode().getDeviceObject(), 9, 
				ApplicationLogic.getApplicationLogicInstance().bundle.getString("value_not_changed")+ ": "+dotString+", " +
						ApplicationLogic.getApplicationLogicInstance().bundle.getString("value")+ " = "+val, true);
		return false;
	}
	
	/**
	 * With resolve false the raw XML text is returned; with resolve true it is mapped through the
	 * template's mask defines into its display form.
	 */
	public String getParameterValue(String par, boolean resolve) {
		String xpath = XmlHandler.xpath_config_smartdirector_scenes + "/par[@name='"+par+"']";
		String val = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(getParentDeviceNode().getDeviceObject(), "smartdirector_config", xpath, idx);
		if(resolve) {
			val = XmlHandler.getXmlHandlerInstance().getTemplateMaskDefine(getParentDeviceNode().getDeviceObject(), "smartdirector_config", xpath, val);			
		}
		return val;
	}
	
	public void setCurrentAndUpdateOtherDatapoints() {
		
		// All other scene data points of the same parent node are collected first, because this
		// one is excluded by equals and is set separately afterwards.
		List<DataPoint> dpsToChangeValue = getParentDeviceNode().getDataPoints().stream()
				.filter(dp-> (dp instanceof DataPointSmartDirectorScene) && (!dp.equals(this)))
				.collect(Collectors.toList());
		for(DataPoint dataPoint : dpsToChangeValue) {
			if(dataPoint instanceof DataPointSmartDirectorScene) {
				dataPoint.setValue("false");
			}
		}
		// Setting this scene last ensures it ends as "true", even after the loop has cleared the
		// others.
		this.setValue("true");
	}
	public boolean activateScene(boolean log_write_status, String user) {
		HashMap<String, String> params = new HashMap<>();
		params.put("p1", "smartdirector");
		params.put("p2", "operate");
		params.put("p3", "scene");
		params.put("p4", "0");
		// The action takes the one-based scene number, so idx 0 is sent as "1".
		params.put("p5", Integer.toString(idx+1));
		params.put("p6", "1");
		params.put("p7", "0");

		// Without a parent device object there is nowhere to send the action, so it returns false
		// before any event is logged.
		if(this.getParentDeviceNode()==null || this.getParentDeviceNode().getDeviceObject()==null) {
			return false;
		}
		G6XmlResponse action_resp = new G6Actions(this.getParentDeviceNode().getDeviceObject()).fireAction_cgiprgeti(params);
		// A positive response is the only case that changes the scene flags; a failed action
		// leaves all scene values as they were.
		if (action_resp.isPositiveResponse() == true) {
			// log_write_status lets callers fire the scene without writing user events, but it
			// does not affect the flag update.
			if(log_write_status) {
				EventManager.getEventManager().userDeviceEvent(user, getParentDeviceNode().getDeviceObject(), 8, 
						ApplicationLogic.getApplicationLogicInstance().bundle.getString("value_changed") + ": "+ this.getName() +", " +
								ApplicationLogic.getApplicationLogicInstance().bundle.getString("value")+ " = "+"Scene Active", true);
			}
			this.setCurrentAndUpdateOtherDatapoints();
			return true;
		}			
		if(log_write_status) {
			EventManager.getEventManager().userDeviceEvent(user, getParentDeviceNode().getDeviceObject(), 9, 
					ApplicationLogic.getApplicationLogicInstance().bundle.getString("value_not_changed")+ ": "+this.getName()+", " +
							ApplicationLogic.getApplicationLogicInstance().bundle.getString("value")+ " = "+"Scene failed", true);
		}
		return false;
	}

	@Override
	public boolean isReadWrite() {
		return true;
	}
	
	@Override
	public String getDataPath() {
		// idx and name are joined directly, so idx 1 with name "Meeting" ends in
		// "/smartdirector/scenes/1Meeting".
		return super.getDataPath() + "/smartdirector/scenes/"+idx+this.getName();
	}
	
	@Override
	public String getRestApiUrl() {
		return parentNode.getRestApiNodeUrlPath() + "/dp?group=smartdirector&struct=scenes&idx="+idx;
	}
	
	@Override
	public boolean isEqual(Object o) {
		if (this == o)
			return true;

		if (!(o instanceof DataPointSmartDirectorScene))
			return false;

	    // Scenes are equal only if the inherited fields match and they share the same idx.
	    if(super.isEqual(o) && this.idx == ((DataPointSmartDirectorScene) o).idx) return true;
		
		return false;
	}
	
	@Override
	public ObjectNode getAsJsonNodeObject(ObjectMapper mapper) {
		ObjectNode jsonObjectBuilder = super.getAsJsonNodeObject(mapper);
		jsonObjectBuilder.put("type", "scene");
		jsonObjectBuilder.put("idx", idx);
		
		// Only visible, lights_action, color_action and blinds_action are resolved through mask
		// defines. The zone lists, levels, icon, outlets, chained scene and script are emitted as
		// raw XML text.
		jsonObjectBuilder.put("icon", this.getParameterValue("icon", false));
		jsonObjectBuilder.put("visible", this.getParameterValue("visible", true));
		
		jsonObjectBuilder.put("light_zones", this.getParameterValue("light_zones", false));
		jsonObjectBuilder.put("lights_action", this.getParameterValue("lights_action", true));
		jsonObjectBuilder.put("dimlevel", this.getParameterValue("dimlevel", false));
		jsonObjectBuilder.put("color_action", this.getParameterValue("color_action", true));
		jsonObjectBuilder.put("color_temperature", this.getParameterValue("color_temperature", false));
		
		jsonObjectBuilder.put("blinds_zones", this.getParameterValue("blinds_zones", false));
		jsonObjectBuilder.put("blinds_action", this.getParameterValue("blinds_action", true));
		jsonObjectBuilder.put("blinds_position", this.getParameterValue("blinds_position", false));
		
		jsonObjectBuilder.put("outlets_to_turn_on", this.getParameterValue("outlets_to_turn_on", false));
		jsonObjectBuilder.put("outlets_to_turn_off", this.getParameterValue("outlets_to_turn_off", false));
		jsonObjectBuilder.put("chained_scene", this.getParameterValue("chained_scene", false));
		jsonObjectBuilder.put("script", this.getParameterValue("script", false));		
		jsonObjectBuilder.put("mode", this.isReadWrite() ? "RW":"R");		
		return jsonObjectBuilder;
	}
	
	@Override
	public JsonObjectBuilder getAsJsonObjectBuilder() {
		// This mirrors getAsJsonNodeObject key for key and uses the same resolve flags, so both
		// JSON forms carry the same scene fields.
		JsonObjectBuilder jsonObjectBuilder = super.getAsJsonObjectBuilder();
		jsonObjectBuilder.add("type", "scene");
		jsonObjectBuilder.add("idx", idx);
		
	    jsonObjectBuilder.add("icon", this.getParameterValue("icon", false));
	    jsonObjectBuilder.add("visible", this.getParameterValue("visible", true));
	    
	    jsonObjectBuilder.add("light_zones", this.getParameterValue("light_zones", false));
	    jsonObjectBuilder.add("lights_action", this.getParameterValue("lights_action", true));
	    jsonObjectBuilder.add("dimlevel", this.getParameterValue("dimlevel", false));
	    jsonObjectBuilder.add("color_action", this.getParameterValue("color_action", true));
	    jsonObjectBuilder.add("color_temperature", this.getParameterValue("color_temperature", false));
	    
	    jsonObjectBuilder.add("blinds_zones", this.getParameterValue("blinds_zones", false));
	    jsonObjectBuilder.add("blinds_action", this.getParameterValue("blinds_action", true));
	    jsonObjectBuilder.add("blinds_position", this.getParameterValue("blinds_position", false));
	    
	    jsonObjectBuilder.add("outlets_to_turn_on", this.getParameterValue("outlets_to_turn_on", false));
	    jsonObjectBuilder.add("outlets_to_turn_off", this.getParameterValue("outlets_to_turn_off", false));
	    jsonObjectBuilder.add("chained_scene", this.getParameterValue("chained_scene", false));
	    jsonObjectBuilder.add("script", this.getParameterValue("script", false));
	    jsonObjectBuilder.add("mode", this.isReadWrite() ? "RW":"R");
		return jsonObjectBuilder;
	}
	
	@Override
	public JsonObject getAsJsonObject() {
		try {
			// Each build reads every scene parameter from the XML. Any exception there is logged
			// at debug level and yields null.
			JsonObjectBuilder builder = this.getAsJsonObjectBuilder();
			if(builder==null) {
				return null;
			}
			return this.getAsJsonObjectBuilder().build();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return null;
	}
	
	@Override
	public Class<?> getDataPointJavaClass() {
		return DataPointClass.class;
	}
}
