/*
 * Models one entry of a device's SmartDirector climate configuration as a persisted data point,
 * picked out by the zero-based idx. A write is sent to the device as a dot-string set that uses a
 * one-based index. Only when the device accepts it is the write mirrored into the locally held
 * "smartdirector_config" XML, and either outcome is logged as a user device event. Reads fetch the
 * idx-th parameter from that XML, and some of them are resolved through template mask defines. The
 * two JSON builders combine those reads with the stored standard temperature, so idx must be set
 * before any of them run.
 */
package com.selvevio.smartOffice.model.smartOfficeModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.eventManager.EventManager;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.HttpClient;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Scanner;

import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue(value = "SD_CLIMATE_CONFIG")
public class DataPointSmartDirectorClimateConfig extends DataPoint{
	
	/**
	 * Zero-based position of this entry: dot strings send idx+1, while XML lookups, the data path
	 * and the REST URL use idx unchanged; the -1 default therefore becomes index 0 in a dot
	 * string.
	 */
	int idx = -1;
	
	public DataPointSmartDirectorClimateConfig() {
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
		// A null value clears the stored value directly, because the Scanner below cannot be built
		// from null.
		if(value==null) {
			super.setValue(null);
			return;
		}
		// Normalize the numeric value using US locale; unparsable values become "-255"
		try {
			Scanner sc = new Scanner(value);
			sc.useLocale(Locale.US);
		    // Reads the first whitespace-delimited token as a decimal, so "21" parses and "abc"
		    // throws and falls through to "-255".
		    BigDecimal bd = sc.nextBigDecimal();
		    // Going through double makes the stored text uniform, so "21" is stored as "21.0".
		    super.setValue(Double.toString(bd.doubleValue()));
		    sc.close();
		} catch (Exception e) {
			super.setValue("-255");
		}
	}
	
	/**
	 * The cast truncates toward zero, so 21.7 is sent as "21" and the device only ever receives
	 * whole degrees through this overload.
	 */
	public boolean writeValue(double val, String user) {
		return this.writeValue("standard_temperature", Integer.toString((int)val), user);
	}
	
	public boolean writeValue(String par, String val, String user) {
		// For idx 0 and par "standard_temperature" this gives
		// "app.smartdirector.climate_config[1].standard_temperature".
		String dotString = "app.smartdirector.climate_config[" + (idx+1) + "]."+par;
		boolean status = HttpClient.getHttpClientInstace().g6DotStringApi_set(getParentDeviceNode().getDeviceObject().getDeviceAddress(),
				getParentDeviceNode().getDeviceObject().getHttpsCommunicationPort(),
				dotString, val);
		
		// The local state changes only after the device accepted the set, so the cache never shows
		// a value the device refused.
		if(status) {
			// The data point's own value mirrors only standard_temperature; it goes back through
			// setValue, so "21" becomes "21.0". Other parameters live only in the XML.
			if(par.equals("standard_temperature")) {
				this.setValue(val);
			}
			String xpath = XmlHandler.xpath_config_smartdirector_climate_config + "/par[@name='"+par+"']";
			// The XML copy is updated for every parameter so that later getter calls return the
			// new value without another device read.
			XmlHandler.getXmlHandlerInstance().setIndexedValue(getParentDeviceNode().getDeviceObject(), "smartdirector_config", xpath, idx, val);			
			EventManager.getEventManager().userDeviceEvent(user, getParentDeviceNode().getDeviceObject(), 8,
					ApplicationLogic.getApplicationLogicInstance().bundle.getString("value_changed") + ": "+dotString+", " +
							ApplicationLogic.getApplicationLogicInstance().bundle.getString("value")+ " = "+val, true);
			return true;
		}
		// The failure path logs code 9 instead of 8 with the same dot string and value, and
		// changes no local state.
		EventManager.getEventManager().userDeviceEvent(user, getParentDeviceNode().getDeviceObject(), 9, 
				ApplicationLogic.getApplicationLogicInstance().bundle.getString("value_not_changed")+ ": "+dotString+", " +
						ApplicationLogic.getApplicationLogicInstance().bundle.getString("value")+ " = "+val, true);
		return false;
	}
	
	public String getTemperature_control_mode() {
		String xpath = XmlHandler.xpath_config_smartdirector_climate_config + "/par[@name='temperature_control_mode']";
		// The raw entry is taken from the idx-th climate_config element in the device's
		// "smartdirector_config" XML.
		String val = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(getParentDeviceNode().getDeviceObject(), "smartdirector_config", xpath, idx);
		
		// The raw value is passed through the template's mask defines, so the result is the
		// display form, not the stored code.
		String val_resolved = XmlHandler.getXmlHandlerInstance().getTemplateMaskDefine(getParentDeviceNode().getDeviceObject(), "smartdirector_config", xpath, val);
		return val_resolved;
	}
	
	public String getClimate_control_hardware() {
		String xpath = XmlHandler.xpath_config_smartdirector_climate_config + "/par[@name='climate_control_hardware']";
		String val = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(getParentDeviceNode().getDeviceObject(), "smartdirector_config", xpath, idx);
		
		String val_resolved = XmlHandler.getXmlHandlerInstance().getTemplateMaskDefine(getParentDeviceNode().getDeviceObject(), "smartdirector_config", xpath, val);
		return val_resolved;
	}

	public String getTemperature_source() {
		String xpath = XmlHandler.xpath_config_smartdirector_climate_config + "/par[@name='temperature_source']";
		String val = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(getParentDeviceNode().getDeviceObject(), "smartdirector_config", xpath, idx);
		
		String val_resolved = XmlHandler.getXmlHandlerInstance().getTemplateMaskDefine(getParentDeviceNode().getDeviceObject(), "smartdirector_config", xpath, val);
		return val_resolved;
	}
	
	/**
	 * The manual cooling value is returned raw, with no mask resolution, unlike the mode, hardware
	 * and source getters.
	 */
	public String getManual_cooling_value() {
		String xpath = XmlHandler.xpath_config_smartdirector_climate_config + "/par[@name='manual_cooling_value']";
		String val = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(getParentDeviceNode().getDeviceObject(), "smartdirector_config", xpath, idx);
		
		return val;
	}
	
	public String getManual_heating_value() {
		String xpath = XmlHandler.xpath_config_smartdirector_climate_config + "/par[@name='manual_heating_value']";
		String val = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(getParentDeviceNode().getDeviceObject(), "smartdirector_config", xpath, idx);
		
		return val;
	}
	
	/**
	 * Despite the is-prefix, this returns the raw XML text, not a boolean.
	 */
	public String isManual_override() {
		String xpath = XmlHandler.xpath_config_smartdirector_climate_config + "/par[@name='manual_override']";
		String val = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(getParentDeviceNode().getDeviceObject(), "smartdirector_config", xpath, idx);
		
		return val;
	}

	@Override
	public boolean isReadWrite() {
		return true;
	}
	
	@Override
	public String getDataPath() {
		// No separator is inserted between idx and name: idx 2 with name "Office" ends in
		// "/smartdirector/climate_config/2Office".
		return super.getDataPath() + "/smartdirector/climate_config/"+idx+this.getName();
	}
	
	@Override
	public String getRestApiUrl() {
		return parentNode.getRestApiNodeUrlPath() + "/dp?group=smartdirector&struct=climate_config&idx="+idx;
	}
	
	@Override
	public boolean isEqual(Object o) {
		if (this == o)
			return true;

		if (!(o instanceof DataPointSmartDirectorClimateConfig))
			return false;

	    // Two climate config points match only if the inherited fields match and they address the
	    // same idx.
	    if(super.isEqual(o) && this.idx == ((DataPointSmartDirectorClimateConfig) o).idx) return true;
		
		return false;
	}
	
	@Override
	public ObjectNode getAsJsonNodeObject(ObjectMapper mapper) {
		ObjectNode jsonObjectBuilder = super.getAsJsonNodeObject(mapper);
		jsonObjectBuilder.put("type", "climate_config");
		jsonObjectBuilder.put("idx", idx);
		// standard_temperature comes from the stored value, with "-255" passed as the fallback,
		// the same marker that setValue uses for unparsable input.
		jsonObjectBuilder.put("standard_temperature", this.getStringValue("-255"));
	    jsonObjectBuilder.put("value_range_min", this.getMinValue());
	    jsonObjectBuilder.put("value_range_max", this.getMaxValue());
	    jsonObjectBuilder.put("temperature_control_mode", this.getTemperature_control_mode());
	    // The key is named climate_control_mode, but it carries the resolved
	    // climate_control_hardware parameter.
	    jsonObjectBuilder.put("climate_control_mode", this.getClimate_control_hardware());
	    jsonObjectBuilder.put("manual_cooling_value", this.getManual_cooling_value());
	    jsonObjectBuilder.put("manual_heating_value", this.getManual_heating_value());
	    jsonObjectBuilder.put("manual_override", this.isManual_override());
	    jsonObjectBuilder.put("mode", this.isReadWrite() ? "RW":"R");
		return jsonObjectBuilder;
	}
	
	@Override
	public JsonObjectBuilder getAsJsonObjectBuilder() {
		JsonObjectBuilder jsonObjectBuilder = super.getAsJsonObjectBuilder();
		jsonObjectBuilder.add("type", "climate_config");
		jsonObjectBuilder.add("idx", idx);
		jsonObjectBuilder.add("standard_temperature", this.getStringValue("-255"));
	    jsonObjectBuilder.add("value_range_min", this.getMinValue());
	    jsonObjectBuilder.add("value_range_max", this.getMaxValue());
	    jsonObjectBuilder.add("temperature_control_mode", this.getTemperature_control_mode());
	    jsonObjectBuilder.add("climate_control_mode", this.getClimate_control_hardware());
	    jsonObjectBuilder.add("manual_cooling_value", this.getManual_cooling_value());
	    jsonObjectBuilder.add("manual_heating_value", this.getManual_heating_value());
	    jsonObjectBuilder.add("manual_override", this.isManual_override());
	    jsonObjectBuilder.add("mode", this.isReadWrite() ? "RW":"R");
		return jsonObjectBuilder;
	}
	
	@Override
	public JsonObject getAsJsonObject() {
		try {
			// Building the JSON re-reads the XML for every parameter. Any exception there is
			// logged at debug level and returns null.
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
