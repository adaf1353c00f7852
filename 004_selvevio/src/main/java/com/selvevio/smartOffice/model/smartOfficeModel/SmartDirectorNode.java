/*
 * Models a director device as a JPA entity stored under the discriminator value SMARTDIRECTOR,
 * turning the device's XML status and config data into node-level health figures and a set of data
 * points. updateStatus is the periodic entry point: it checks the device object, its availability,
 * its mode and the enable flag, then reads the smartoffice_status tables, reduces each table to a
 * worst-state code and aggregate readings, derives an OK, WARNING or ALARM status and informs the
 * parent. updateDataPoints, called from updateStatus, creates data points from the same tables
 * when nmpServerMode is set, refreshes existing ones and marks those no longer reported as ORPHAN.
 * Problems are added and removed per resource through the inherited problem list, so each pass
 * clears what no longer holds. Single values are written or read by building a JSON body in
 * prepareOperateData, sending it to the operate JSON API and copying the reply into the data point
 * with handleOperateResponse.
 */
package com.selvevio.smartOffice.model.smartOfficeModel;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartDirectorDataPointsJsonConfigurationController;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.helpers.SmartOfficeXmlHelper;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Transient;

// Entity of Smart Director
@Entity
@DiscriminatorValue("SMARTDIRECTOR")
public class SmartDirectorNode extends DeviceNode {

     @Transient
    protected transient boolean updating_datapoints = false;

    /**
     * Does nothing; this node's readings come from updateStatus and updateDataPoints instead.
     */
    public void pollData() {}
    
    /**
     * Available only when a device object exists, its type is 110 or 115 and its status is 6, 1, 3
     * or 7; any other combination, a null device included, yields false. updateStatus uses this as
     * its second gate and records TYPE_UNAVAILABLE when it fails.
     */
    @Override
    public boolean isDeviceAvailable() {

        DeviceObject device = getDeviceObject();
	
        boolean status = device != null
		&& (device.getDeviceType() == 110 || device.getDeviceType() == 115)
		&& (device.getDeviceStatus() == 6 || device.getDeviceStatus() == 1 || device.getDeviceStatus() == 3 || device.getDeviceStatus() == 7);

	return status;

    }
    
    /**
     * Refreshes the node and returns the resulting device_node_status. Four gates run in order:
     * device object present, device available, device status not 8, and the enable flag in
     * smartoffice_config equal to "1". The first gate that fails records its problem, sets
     * device_node_status false and generalNodeStatus ALARM, marks all data points DEVICE_ERROR,
     * pushes the status to the parent and returns false. Problems belonging to gates after the
     * failing one are left as they were until a later pass reaches them.
     */
    @Override
    public boolean updateStatus() {
        
        // Local copies let the final result be assembled before it is written to the node fields;
        // in the gate branches a chained assignment writes the local and the field together.
        SmartOfficeNode.GeneralNodeStatus generalNodeStatus_temp = SmartOfficeNode.GeneralNodeStatus.OK;
        boolean device_node_status_temp = true;

        // Validate device object
        DeviceObject device = getDeviceObject();
        // Without a device object nothing else can be read, so the pass ends here with
        // TYPE_NOT_AT_THE_LIST and never touches the status tables.
        if (device == null) {
            addProblem(SmartOfficeProblem.RESOURCE_SMART_DIRECTOR, SmartOfficeProblem.TYPE_NOT_AT_THE_LIST);
            device_node_status_temp = device_node_status = false;
            generalNodeStatus_temp = generalNodeStatus = SmartOfficeNode.GeneralNodeStatus.ALARM;
            setDataPointsState(DataPoint.State.DEVICE_ERROR);
            updateParentGeneralNodeStatus();
            return device_node_status;
        }
        // Each removeProblem after a passed gate clears the entry a previous failing pass left
        // behind, so a device that recovers loses that problem on the next call.
        removeProblem(SmartOfficeProblem.RESOURCE_SMART_DIRECTOR, SmartOfficeProblem.TYPE_NOT_AT_THE_LIST);

        // Check device availability
        boolean status = isDeviceAvailable();
        if (!status) {
            addProblem(SmartOfficeProblem.RESOURCE_SMART_DIRECTOR, SmartOfficeProblem.TYPE_UNAVAILABLE);
            device_node_status_temp = device_node_status = false;
            generalNodeStatus_temp = generalNodeStatus = SmartOfficeNode.GeneralNodeStatus.ALARM;
            setDataPointsState(DataPoint.State.DEVICE_ERROR);
            updateParentGeneralNodeStatus();
            return device_node_status;
        }
        removeProblem(SmartOfficeProblem.RESOURCE_SMART_DIRECTOR, SmartOfficeProblem.TYPE_UNAVAILABLE);

        // Check device mode
        if(device.getDeviceStatus() == 8) {
            addProblem(SmartOfficeProblem.RESOURCE_SMART_DIRECTOR, SmartOfficeProblem.TYPE_UNAUTHORIZED);
            device_node_status_temp = device_node_status = false;
            generalNodeStatus_temp = generalNodeStatus = SmartOfficeNode.GeneralNodeStatus.ALARM;
            setDataPointsState(DataPoint.State.DEVICE_ERROR);
            updateParentGeneralNodeStatus();
            return device_node_status;
        }
        removeProblem(SmartOfficeProblem.RESOURCE_SMART_DIRECTOR, SmartOfficeProblem.TYPE_UNAUTHORIZED);
        
        // Check if Smart Office feature is enabled
        status = XmlHandler.getXmlHandlerInstance().getValue_stax(device, "smartoffice_config", XmlHandler.xpath_config_smartoffice_enable_smart_office).equals("1");
        if (!status) {
            addProblem(SmartOfficeProblem.RESOURCE_SMART_DIRECTOR, SmartOfficeProblem.TYPE_NOT_SMARTDIRECTOR);
            device_node_status_temp = device_node_status = false;
            generalNodeStatus_temp = generalNodeStatus = SmartOfficeNode.GeneralNodeStatus.ALARM;
            setDataPointsState(DataPoint.State.DEVICE_ERROR);
            updateParentGeneralNodeStatus();
            return device_node_status;
        }
        removeProblem(SmartOfficeProblem.RESOURCE_SMART_DIRECTOR, SmartOfficeProblem.TYPE_NOT_SMARTDIRECTOR);
        
        // Get status
        HashMap<String, HashMap<String, HashMap<Integer, String>>> status_xml = XmlHandler.getXmlHandlerInstance().getIndexStructuresMap_stax(device, "smartoffice_status");
        
        // status_xml maps a section name to its columns, each column mapping a row index to cell
        // text; a row is the set of cells sharing one index across the column maps. A section
        // absent from the data gives null here, and each update method then sets its anyX flag
        // false and its status to -255.
        boolean devicesStatusChanged = updateDevicesStatus(status_xml.get("device_information"));
        boolean actorsStatusChanged = updateActorsStatus(status_xml.get("actor_list"));
        boolean sensorsStatusChanged = updateSensorsStatus(status_xml.get("sensor_list"));
        boolean actorGroupsStatusChanged = updateActorGroupsStatus(status_xml.get("actor_group_status"));
        boolean sensorGroupsStatusChanged = updateSensorGroupsStatus(status_xml.get("sensor_group_status"));
        // Must follow the five table updates, because it reads devicesStatus, actorsStatus,
        // sensorsStatus and both group statuses that they have just written.
        boolean generalNodeStatusChanged = updateGeneralNodeStatus();
        // Independent of the status tables; it reads the poe_status section on its own.
        boolean poeTotalPowerConsumedChanged = updatePoeTotalPowerConsumed();

        // generalNodeStatus is saved before updateDataPoints and restored after it, so the value
        // derived by updateGeneralNodeStatus is the one used below whatever updateDataPoints does
        // to that field during the call.
        generalNodeStatus_temp = generalNodeStatus;
        updateDataPoints();
        generalNodeStatus = generalNodeStatus_temp;

        // The parent is refreshed only when some update method reports a change, so steady
        // readings do not trigger updateParentStatus every pass; updateParentGeneralNodeStatus
        // below still runs on every call.
        if (devicesStatusChanged || actorsStatusChanged || sensorsStatusChanged
                || actorGroupsStatusChanged || sensorGroupsStatusChanged || generalNodeStatusChanged || poeTotalPowerConsumedChanged) {
            updateParentStatus();
        }

        // A WARNING or ALARM status makes the call return false even though every gate passed; any
        // other status keeps the result true.
        if( 
            generalNodeStatus == SmartOfficeNode.GeneralNodeStatus.WARNING || 
            generalNodeStatus == SmartOfficeNode.GeneralNodeStatus.ALARM
        ) {
            device_node_status_temp = false;
        }

	updateParentGeneralNodeStatus();
        device_node_status = device_node_status_temp;
        return device_node_status;
    }
    
    /**
     * Reduces the device_information table to anyDevices and devicesStatus and returns whether
     * either changed. If the section or one of its name, device_type and operational_state columns
     * is missing, both fall back to false and -255. If name is empty, anyDevices is false and the
     * status -255; if rows exist but none qualifies, anyDevices is true while the status stays
     * -255.
     */
    private boolean updateDevicesStatus(HashMap<String, HashMap<Integer, String>> device_information) {
        
        boolean newAnyDevices = false;
        int newDevicesStatus = -255;
        
        if (
        	device_information != null
		&& device_information.containsKey("name")
		&& device_information.containsKey("device_type")
		&& device_information.containsKey("operational_state")
        ) {
            // The helper's list both defines which states are recognised and ranks them by
            // position; it may be null, in which case the table is treated as unreported.
            ArrayList<String> states = SmartOfficeXmlHelper.getSmartOfficeXmlHelper().getDeviceOperationalStates();
            HashMap<Integer, String> name = device_information.get("name");
            HashMap<Integer, String> device_type = device_information.get("device_type");
            HashMap<Integer, String> operational_state = device_information.get("operational_state");
            if (states != null && name != null && device_type != null && operational_state != null) {
                // anyDevices reflects whether the name column has rows at all, whether or not any
                // of them qualifies below.
                newAnyDevices = !name.isEmpty();
                if(newAnyDevices) {
                    Iterator<Integer> indexes = name.keySet().iterator();
                    int index, tmpDevicesStatusIdx = -1;
                    while(indexes.hasNext()) {
                        index = indexes.next();
                        // A row takes part only with a device_type other than "0" and an
                        // operational_state cell; rows failing this neither rank nor change the
                        // problem list.
                        if(device_type.containsKey(index) && !device_type.get(index).equals("0") && operational_state.containsKey(index)) {
                            String state = operational_state.get(index);
                            if (states.contains(state)) {
                                // The worst state is the one at the highest position in the
                                // helper's list, not the largest numeric code. Example: with a
                                // list of "0", "3", "1" and rows in states "3" and "1", the
                                // positions are 1 and 2, so position 2 wins and devicesStatus
                                // becomes 1.
                                tmpDevicesStatusIdx = Math.max(tmpDevicesStatusIdx, states.indexOf(state));
                                // Called for every qualifying row in a known state, so the problem
                                // list follows each device's own state while devicesStatus keeps
                                // only the worst.
                                handleResourceOperationalStateProblem(SmartOfficeProblem.RESOURCE_DEVICE, SmartOfficeProblem.TYPE_BAD_STATE, name.get(index), state,
                                device_type.containsKey(index) ? SmartOfficeXmlHelper.getSmartOfficeXmlHelper().getDeviceTypeString(device_type.get(index)) : null);
                            }
                        }
                    }

                    if (tmpDevicesStatusIdx >= 0) {
                        // The winning list entry is parsed back to an int; a list entry that is
                        // not numeric would throw NumberFormatException out of updateStatus.
                        newDevicesStatus = Integer.parseInt(states.get(tmpDevicesStatusIdx));
                    }
                } else {
                    newDevicesStatus = -255;
                }
            }
        }

        // Both fields are compared with their previous values before being replaced; the boolean
        // feeds the decision in updateStatus whether to call updateParentStatus.
        boolean changed = anyDevices != newAnyDevices || devicesStatus != newDevicesStatus;
        anyDevices = newAnyDevices;
        devicesStatus = newDevicesStatus;
        
        return changed;

    }

    /**
     * Reduces actor_list to anyActors, actorsStatus, lightStatus and maxDimLevel, returning true
     * if any of them changed. The section counts only if the device, actor_state, attribute and
     * value columns all exist. States rank against the helper's actor state list with the same
     * position rule as updateDevicesStatus, and LED_PANEL rows also feed the light summary.
     * lightStatus and maxDimLevel are rewritten only when the device column has rows; with an
     * empty column they keep their previous values.
     */
    private boolean updateActorsStatus(HashMap<String, HashMap<Integer, String>> actor_list) {
        
        boolean newAnyActors = false;
        int newActorsStatus = -255;
        boolean actorsValuesChanged = false;

        if (
                actor_list != null
                && actor_list.containsKey("device")
                && actor_list.containsKey("actor_state")
                && actor_list.containsKey("attribute")
                && actor_list.containsKey("value")
            ) {

            ArrayList<String> states = SmartOfficeXmlHelper.getSmartOfficeXmlHelper().getActorStates();
            HashMap<Integer, String> device = actor_list.get("device");
            HashMap<Integer, String> actor_state = actor_list.get("actor_state");
            HashMap<Integer, String> attribute = actor_list.get("attribute");
            HashMap<Integer, String>  value = actor_list.get("value");
            // attribute and value are not part of this null check; the loop tests both for null
            // before using them, so a missing cell only drops the row from the light summary.
            if (states != null && device != null && actor_state != null) {
                newAnyActors = !device.isEmpty();
                if(newAnyActors) {
                    Iterator<Integer> indexes = device.keySet().iterator();
                    int index, tmpActorsStatusIdx = -1, tmpMaxDimLevel = -255;
                    SmartOfficeNode.LightStatus tmpLightStatus = SmartOfficeNode.LightStatus.UNKNOWN,
                            led_panel_status;
                    while(indexes.hasNext()) {
                        index = indexes.next();
                        // replaceAll(" ","") makes a name of only spaces count as blank; tabs and
                        // other whitespace are not removed here.
                        if(
                                (device.get(index) == null)
                                || (device.get(index).replaceAll(" ","").equals(""))
                                || (!actor_state.containsKey(index))
                            ) {
                            continue;
                        }

                        // Operational state
                        String state = actor_state.get(index);
                        // A state absent from the helper list neither ranks nor touches the
                        // problem list, but the same row can still feed the light summary below,
                        // which tests the state text directly.
                        if (states.contains(state)) {
                            tmpActorsStatusIdx = Math.max(tmpActorsStatusIdx, states.indexOf(state));
                            handleResourceOperationalStateProblem(SmartOfficeProblem.RESOURCE_ACTOR, SmartOfficeProblem.TYPE_BAD_STATE, device.get(index), state, 
                            (attribute == null || !attribute.containsKey(index)) ? null : attribute.get(index));
                        }

                        // Light status
                        if(attribute == null || !attribute.containsKey(index)) {
                            continue;
                        }
                        // Only states "1", "2", "4" and "8" let an LED_PANEL row contribute a dim
                        // level and an on or off status; state "6" contributes LIGHT_ERROR; any
                        // other state adds nothing to the light summary.
                        if(state.equals("1") || state.equals("2") || state.equals("4") || state.equals("8")) {
                            if(attribute.get(index).equals("LED_PANEL")) {
                                try {
                                    // Whitespace is stripped and the number truncated toward zero,
                                    // so " 45.7 " gives 45; a missing value gives -255, and text
                                    // that does not parse throws into the empty catch, leaving
                                    // that row out of the summary.
                                    int current_value = (value == null || !value.containsKey(index)) ? -255 : (int) Double.parseDouble(value.get(index).replaceAll("\\s", ""));
                                    // -255 means no reading yet, so the first value replaces it
                                    // directly and later ones keep the maximum; readings 30, 70
                                    // and 0 give 70.
                                    tmpMaxDimLevel = (tmpMaxDimLevel == -255) ? current_value : Math.max(tmpMaxDimLevel, current_value);
                                    led_panel_status = current_value > 0 ? SmartOfficeNode.LightStatus.LIGHT_ON : SmartOfficeNode.LightStatus.LIGHT_OFF;
                                    // compareTo follows the declaration order of LightStatus, so
                                    // across all rows the status declared furthest down wins,
                                    // starting from UNKNOWN.
                                    if(led_panel_status.compareTo(tmpLightStatus) > 0) {
                                        tmpLightStatus = led_panel_status;
                                    }
                                } catch (Exception e) {
                                }
                            }
                        } else if(state.equals("6")) {
                            if(attribute.get(index).equals("LED_PANEL")) {
                                try {
                                    led_panel_status = SmartOfficeNode.LightStatus.LIGHT_ERROR;
                                    if(led_panel_status.compareTo(tmpLightStatus) > 0) {
                                        tmpLightStatus = led_panel_status;
                                    }
                                } catch (Exception e) {}
                            }
                        }
                        
                    }

                    if (tmpActorsStatusIdx >= 0) {
                        newActorsStatus = Integer.parseInt(states.get(tmpActorsStatusIdx));
                    }
                    
                    // Change flags are taken before the fields are overwritten, and |= keeps a
                    // true from an earlier comparison.
                    actorsValuesChanged |= lightStatus != tmpLightStatus;
                    actorsValuesChanged |= maxDimLevel != tmpMaxDimLevel;
                    maxDimLevel = tmpMaxDimLevel;
                    lightStatus = tmpLightStatus;

                } else {
                    newActorsStatus = -255;
                }
            }
        }

        boolean changed = anyActors != newAnyActors || actorsStatus != newActorsStatus || actorsValuesChanged;
        anyActors = newAnyActors;
        actorsStatus = newActorsStatus;
        
        return changed;
        
    }

    /**
     * Reduces sensor_list to anySensors, sensorsStatus and the temperature, humidity and motion
     * summaries, returning true if any of them changed. Rows are skipped for a blank device name,
     * a missing sensor_state or, when a creator column exists, a creator of "30" or "105". Only
     * sensor states "1" to "4" feed readings: temperature and humidity keep a minimum, a maximum
     * and a sum for the average, and motion keeps an OR of detections plus the newest last_update.
     */
    private boolean updateSensorsStatus(HashMap<String, HashMap<Integer, String>> sensor_list) {
        
        boolean newAnySensors = false;
        int newSensorsStatus = -255;
        boolean sensorsValuesChanged = false;

        if (
                sensor_list != null
                && sensor_list.containsKey("device")
                && sensor_list.containsKey("sensor_state")
                && sensor_list.containsKey("attribute")
                && sensor_list.containsKey("value")
            ) {

            ArrayList<String> states = SmartOfficeXmlHelper.getSmartOfficeXmlHelper().getSensorStates();
            HashMap<Integer, String> device = sensor_list.get("device");
            HashMap<Integer, String> sensor_state = sensor_list.get("sensor_state");
            HashMap<Integer, String> attribute = sensor_list.get("attribute");
            HashMap<Integer, String> value = sensor_list.get("value");
            // last_update is not among the required columns; when it is absent, MOTION rows
            // contribute nothing.
            HashMap<Integer, String> last_update = sensor_list.get("last_update");
            // creator is optional; without that column no row is filtered by creator.
            HashMap<Integer, String> creator = sensor_list.containsKey("creator") ? sensor_list.get("creator") : null;
            if (states != null && device != null && sensor_state != null) {
                newAnySensors = !device.isEmpty();
                if(newAnySensors) {
                    Iterator<Integer> indexes = device.keySet().iterator();
                    int index, tmpSensorsStatusIdx = -1;
                    String regex, double_str;
                    Pattern pattern;
                    Matcher matcher;
                    double tmpMinTemperature = -255, tmpMaxTemperature = -255, tmpAvgTemperature = 0.0, tmpAvgTemperatureVal, tmpMinHumidity = -255, tmpMaxHumidity = -255, tmpAvgHumidity = 0.0, tmpAvgHumidityVal, double_val;
                    boolean tmpMotionDetected = false, motion_detected;
                    long tmpLastMotionDetectTimestamp = -255, long_val;
                    int sumTemperatureCnt = 0, sumHumidityCnt = 0;
                    while(indexes.hasNext()) {
                        index = indexes.next();
                        if(
                                (device.get(index) == null)
                                || (device.get(index).replaceAll(" ","").equals(""))
                                || (!sensor_state.containsKey(index))
                                || (creator != null && (creator.get(index).equals("30") || creator.get(index).equals("105")))
                            ) {
                            continue;
                        }
                        String state = sensor_state.get(index);
                        if (states.contains(state)) {
                            tmpSensorsStatusIdx = Math.max(tmpSensorsStatusIdx, states.indexOf(state));
                            handleResourceOperationalStateProblem(SmartOfficeProblem.RESOURCE_SENSOR, SmartOfficeProblem.TYPE_BAD_STATE, device.get(index), state,
                            (attribute == null || !attribute.containsKey(index)) ? null : attribute.get(index));
                        }
                        if(attribute == null || !attribute.containsKey(index)) {
                            continue;
                        }
                        if(state.equals("1") || state.equals("2") || state.equals("3") || state.equals("4")) {
                            if(attribute.get(index).equals("TEMPERATURE")) {
                                try {
                                    // The pattern takes the first number in the text, allowing
                                    // sign, fraction and exponent: "21.5 C" yields 21.5 and "-3e1"
                                    // yields -30.0. Text with no digits makes find() fail and the
                                    // row adds nothing.
                                    regex = "[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?";
                                    pattern = Pattern.compile(regex);
                                    matcher = pattern.matcher( (value == null || !value.containsKey(index)) ? "-255" : value.get(index) );
                                    if(matcher.find()) {
                                        double_str = matcher.group();
                                        double_val = Double.parseDouble(double_str);
                                        // Minimum, maximum and sum advance together with the
                                        // count; readings 20 and 23 give minimum 20, maximum 23
                                        // and a sum of 43 over a count of 2.
                                        tmpMinTemperature = (tmpMinTemperature == -255) ? double_val : Math.min(tmpMinTemperature, double_val);
                                        tmpMaxTemperature = (tmpMaxTemperature == -255) ? double_val : Math.max(tmpMaxTemperature, double_val);
                                        tmpAvgTemperature += double_val;
                                        sumTemperatureCnt++;
                                    }
                                } catch (Exception e) {
                                    NmpLogManager.getLogManager().debugLog(e);
                                }
                            } else if (attribute.get(index).equals("HUMIDITY")) {
                                try {
                                    regex = "[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?";
                                    pattern = Pattern.compile(regex);
                                    matcher = pattern.matcher( (value == null || !value.containsKey(index)) ? "-255" : value.get(index) );
                                    if(matcher.find()) {
                                        double_str = matcher.group();
                                        double_val = Double.parseDouble(double_str);
                                        tmpMinHumidity = (tmpMinHumidity == -255) ? double_val : Math.min(tmpMinHumidity, double_val);
                                        tmpMaxHumidity = (tmpMaxHumidity == -255) ? double_val : Math.max(tmpMaxHumidity, double_val);
                                        tmpAvgHumidity += double_val;
                                        sumHumidityCnt++;
                                    }
                                } catch (Exception e) {
                                    NmpLogManager.getLogManager().debugLog(e);
                                }
                            } else if (attribute.get(index).equals("MOTION") && last_update != null && last_update.containsKey(index)) {
                                try {
                                    // Only the exact text "1" counts as a detection; the OR makes
                                    // motionDetected true when any qualifying MOTION row reports
                                    // it.
                                    motion_detected = (value == null || !value.containsKey(index)) ? false : value.get(index).equals("1");
                                    tmpMotionDetected |= motion_detected;
                                    // A last_update that is not a whole number throws
                                    // NumberFormatException, which the catch logs; this row's
                                    // detection flag has already been ORed in by then.
                                    long_val = Long.parseLong(last_update.get(index));
                                    // Keeps the newest timestamp, with -255 standing for none
                                    // seen.
                                    tmpLastMotionDetectTimestamp = (tmpLastMotionDetectTimestamp == -255) ? long_val : Math.max(tmpLastMotionDetectTimestamp, long_val);
                                } catch (Exception e) {
                                    NmpLogManager.getLogManager().debugLog(e);
                                }
                            }
                        }
                    }

                    if (tmpSensorsStatusIdx >= 0) {
                        newSensorsStatus = Integer.parseInt(states.get(tmpSensorsStatusIdx));
                    }

                    // Each average is the sum divided by the count, so 43 over 2 gives 21.5; with
                    // no readings the average is -255, matching the unset minimum and maximum.
                    tmpAvgTemperatureVal = (sumTemperatureCnt == 0) ? -255 : (tmpAvgTemperature / sumTemperatureCnt);
                    tmpAvgHumidityVal = (sumHumidityCnt == 0) ? -255 : (tmpAvgHumidity / sumHumidityCnt);

                    // Update global variables
                    sensorsValuesChanged |= minTemperature != tmpMinTemperature;
                    sensorsValuesChanged |= maxTemperature != tmpMaxTemperature;
                    sensorsValuesChanged |= avgTemperature != tmpAvgTemperatureVal;
                    sensorsValuesChanged |= minHumidity != tmpMinHumidity;
                    sensorsValuesChanged |= maxHumidity != tmpMaxHumidity;
                    sensorsValuesChanged |= avgHumidity != tmpAvgHumidityVal;
                    // XOR is true exactly when the stored and new motion flags differ.
                    sensorsValuesChanged |= motionDetected ^ tmpMotionDetected;
                    sensorsValuesChanged |= lastMotionDetectTimestamp != tmpLastMotionDetectTimestamp;
                    minTemperature = tmpMinTemperature;
                    maxTemperature = tmpMaxTemperature;
                    avgTemperature = tmpAvgTemperatureVal;
                    minHumidity = tmpMinHumidity;
                    maxHumidity = tmpMaxHumidity;
                    avgHumidity = tmpAvgHumidityVal;
                    motionDetected = tmpMotionDetected;
                    lastMotionDetectTimestamp = tmpLastMotionDetectTimestamp;
                } else {
                    newSensorsStatus = -255;
                }
            }
        }

        boolean changed = anySensors != newAnySensors || sensorsStatus != newSensorsStatus || sensorsValuesChanged;
        anySensors = newAnySensors;
        sensorsStatus = newSensorsStatus;
        
        return changed;
        
    }

    /**
     * Reduces actor_group_status to anyActorGroups and actorGroupsStatus using the helper's group
     * state list, with the same worst-position rule and per-row problem handling as the other
     * tables. Only group_name and group_state are required; attribute is optional and passed to
     * the problem as null when missing. Rows with a blank name or no group_state are skipped.
     */
    private boolean updateActorGroupsStatus(HashMap<String, HashMap<Integer, String>> actor_group_status) {
        
        boolean newAnyActorGroups = false;
        int newActorGroupsStatus = -255;
        
        if (
        	actor_group_status != null
		&& actor_group_status.containsKey("group_name")
		&& actor_group_status.containsKey("group_state")
        ) {
        	ArrayList<String> states = SmartOfficeXmlHelper.getSmartOfficeXmlHelper().getGroupStates();
        	HashMap<Integer, String> group_name = actor_group_status.get("group_name");
                HashMap<Integer, String> attribute = actor_group_status.get("attribute");
        	HashMap<Integer, String> group_state = actor_group_status.get("group_state");
        	if (states != null && group_name != null && group_state != null) {
        		newAnyActorGroups = !group_name.isEmpty();
        		if(newAnyActorGroups) {
        			Iterator<Integer> indexes = group_name.keySet().iterator();
        			int index, tmpActorGroupsStatusIdx = -1;
        			while(indexes.hasNext()) {
        				index = indexes.next();
        				if(
        					(group_name.get(index) == null)
            					|| (group_name.get(index).replaceAll(" ","").equals(""))
            					|| (!group_state.containsKey(index))
        				) {
        					continue;
        				}
        				String state = group_state.get(index);
        				if (states.contains(state)) {
                    				tmpActorGroupsStatusIdx = Math.max(tmpActorGroupsStatusIdx, states.indexOf(state));
                                        handleResourceOperationalStateProblem(SmartOfficeProblem.RESOURCE_ACTORS_GROUP, SmartOfficeProblem.TYPE_BAD_STATE, group_name.get(index), state, 
                                        (attribute == null || !attribute.containsKey(index)) ? null : attribute.get(index));
        				}
        			}

        			if (tmpActorGroupsStatusIdx >= 0) {
                			newActorGroupsStatus = Integer.parseInt(states.get(tmpActorGroupsStatusIdx));
        			}
        		} else {
        			newActorGroupsStatus = -255;
        		}
		}
        }
        
        boolean changed = anyActorGroups != newAnyActorGroups || actorGroupsStatus != newActorGroupsStatus;
        anyActorGroups = newAnyActorGroups;
        actorGroupsStatus = newActorGroupsStatus;
        
        return changed;
        
    }
    
    /**
     * Same reduction as updateActorGroupsStatus, applied to sensor_group_status and writing
     * anySensorGroups and sensorGroupsStatus; both group kinds share one state list and one
     * severity lookup.
     */
    private boolean updateSensorGroupsStatus(HashMap<String, HashMap<Integer, String>> sensor_group_status) {
        
        boolean newAnySensorGroups = false;
        int newSensorGroupsStatus = -255;
        
        if (
        	sensor_group_status != null
		&& sensor_group_status.containsKey("group_name")
		&& sensor_group_status.containsKey("group_state")
        ) {
        	ArrayList<String> states = SmartOfficeXmlHelper.getSmartOfficeXmlHelper().getGroupStates();
        	HashMap<Integer, String> group_name = sensor_group_status.get("group_name");
                HashMap<Integer, String> attribute = sensor_group_status.get("attribute");
        	HashMap<Integer, String> group_state = sensor_group_status.get("group_state");
        	if (states != null && group_name != null && group_state != null) {
        		newAnySensorGroups = !group_name.isEmpty();
        		if(newAnySensorGroups) {
        			Iterator<Integer> indexes = group_name.keySet().iterator();
        			int index, tmpSensorGroupsStatusIdx = -1;
        			while(indexes.hasNext()) {
        				index = indexes.next();
        				if(
        					(group_name.get(index) == null)
            					|| (group_name.get(index).replaceAll(" ","").equals(""))
            					|| (!group_state.containsKey(index))
        				) {
        					continue;
        				}
        				String state = group_state.get(index);
        				if (states.contains(state)) {
                    				tmpSensorGroupsStatusIdx = Math.max(tmpSensorGroupsStatusIdx, states.indexOf(state));
                                        handleResourceOperationalStateProblem(SmartOfficeProblem.RESOURCE_SENSORS_GROUP, SmartOfficeProblem.TYPE_BAD_STATE, group_name.get(index), state,
                                        (attribute == null || !attribute.containsKey(index)) ? null : attribute.get(index));
        				}
        			}

        			if (tmpSensorGroupsStatusIdx >= 0) {
                			newSensorGroupsStatus = Integer.parseInt(states.get(tmpSensorGroupsStatusIdx));
        			}
        		} else {
        			newSensorGroupsStatus = -255;
        		}
		}
        }
        
        boolean changed = anySensorGroups != newAnySensorGroups || sensorGroupsStatus != newSensorGroupsStatus;
        anySensorGroups = newAnySensorGroups;
        sensorGroupsStatus = newSensorGroupsStatus;
        
        return changed;
        
    }
    
    /**
     * Maps the five worst-state codes to ALARM, WARNING or OK, tested in that order so any alarm
     * code outweighs warning codes. ALARM: devices 1, 4 or 9, actors 5 or 6, sensors 5 or 6.
     * WARNING: devices 3, 5, 8, 0 or 6, actors 0, sensors 0, 2, 3 or 4, either group 0 or 3.
     * Anything else, including -255 for unreported tables, gives OK, so UNKNOWN is never the
     * result. Example: devices 0 and actors 6 give ALARM.
     */
    private boolean updateGeneralNodeStatus() {
        
        SmartOfficeNode.GeneralNodeStatus newStatus = SmartOfficeNode.GeneralNodeStatus.UNKNOWN; 
        
        if ((devicesStatus == 1 || devicesStatus == 4 || devicesStatus == 9)
            || (actorsStatus == 5 || actorsStatus == 6)
            || (sensorsStatus == 5 || sensorsStatus ==6)) {
            newStatus = SmartOfficeNode.GeneralNodeStatus.ALARM;
        } else if ((devicesStatus == 3 || devicesStatus == 5 || devicesStatus == 8 || devicesStatus == 0 || devicesStatus == 6) 
                || (actorsStatus == 0) || (sensorsStatus == 0 || sensorsStatus == 2 || sensorsStatus == 3 || sensorsStatus == 4) 
                || (actorGroupsStatus == 0 || sensorGroupsStatus == 0 || actorGroupsStatus == 3 || sensorGroupsStatus == 3)) {
            newStatus = SmartOfficeNode.GeneralNodeStatus.WARNING;
        }
        else {
            newStatus = SmartOfficeNode.GeneralNodeStatus.OK;
        }
        
        boolean changed = generalNodeStatus != newStatus;
        generalNodeStatus = newStatus;
        
        return changed;
        
    }
    
    /**
     * Reads the total power value from the poe_status section and returns true when it differs
     * from the previous value. The min and max fields receive the same reading on each pass. Any
     * failure sets all three fields to -255.
     */
    private boolean updatePoeTotalPowerConsumed() {

        int tmpPoeTotalPowerConsumed = poeTotalPowerConsumed; // save old values

        try {
            String poeTotalPowerConsumedString = XmlHandler.getXmlHandlerInstance().getValue_stax(getDeviceObject(), "poe_status", XmlHandler.xpath_status_poe_total_power_consumed);
            // Integer.parseInt rejects a null, empty or fractional string with
            // NumberFormatException, which lands in the catch.
            poeTotalPowerConsumed = Integer.parseInt(poeTotalPowerConsumedString);
            poeTotalPowerConsumedMin = poeTotalPowerConsumed;
            poeTotalPowerConsumedMax = poeTotalPowerConsumed;
        } catch (Exception e) {
            poeTotalPowerConsumed = -255;
            poeTotalPowerConsumedMin = -255;
            poeTotalPowerConsumedMax = -255;
        }

        boolean changed = tmpPoeTotalPowerConsumed != poeTotalPowerConsumed;

        return changed;
        
    }

    /**
     * Applies one LED panel value change to lightStatus without waiting for the next updateStatus
     * pass. LIGHT_ERROR is kept here; only a later updateActorsStatus can replace it. Exactly 0.0
     * means off and any other value, negative included, means on. Switching on takes effect at
     * once; switching off happens only when no other qualifying data point is still lit.
     * updateParentStatus runs only when lightStatus actually changes.
     */
    public void updateLightStatus(String dpName, double led_panel_value) {

        if(lightStatus == SmartOfficeNode.LightStatus.LIGHT_ERROR) {
            return;
        }

        SmartOfficeNode.LightStatus newLightStatus = led_panel_value == 0.0 ? SmartOfficeNode.LightStatus.LIGHT_OFF : SmartOfficeNode.LightStatus.LIGHT_ON;

        if(newLightStatus == SmartOfficeNode.LightStatus.LIGHT_ON) {
            if(lightStatus == SmartOfficeNode.LightStatus.LIGHT_ON) {
                // do nothing, already on
                return;
            } else if(lightStatus == SmartOfficeNode.LightStatus.UNKNOWN || lightStatus == SmartOfficeNode.LightStatus.LIGHT_OFF) {
                lightStatus = SmartOfficeNode.LightStatus.LIGHT_ON;
                updateParentStatus();
            }
        } else if(newLightStatus == SmartOfficeNode.LightStatus.LIGHT_OFF) {
            if(lightStatus == SmartOfficeNode.LightStatus.LIGHT_OFF) {
                // do nothing, already off
                return;
            } else if(lightStatus == SmartOfficeNode.LightStatus.UNKNOWN || lightStatus == SmartOfficeNode.LightStatus.LIGHT_ON) {
                // check if all lights are really off
                boolean isAnyOtherLightOn = false;
                // Only DataPointSmartDirectorActorGroup points with attribute LED_PANEL are
                // examined, so single actor points never keep the light on. Example: switching
                // group A off while group B holds 40 leaves lightStatus unchanged.
                List<DataPoint> dps = getDataPoints();
                if(dps != null) {
                    for(DataPoint dp : dps) {
                        if(dp.getName().equals(dpName)) {
                            // skip the data point that was just switched off
                        } else if(dp instanceof DataPointSmartDirectorActorGroup && dp.getAttribute() == DataPoint.Attribute.LED_PANEL && dp.getNumericValue() > 0.0) {
                            isAnyOtherLightOn = true;
                            break;
                        }
                    }
                }

                if(!isAnyOtherLightOn) {
                    lightStatus = SmartOfficeNode.LightStatus.LIGHT_OFF;
                    updateParentStatus();
                }
            }
        }
    }
    
    /**
     * Looks up the severity of a resource state through the helper method for that resource kind
     * and keeps the problem list in step: severity 1 or 2 adds a problem carrying resource, type,
     * name, state and attribute, any other severity removes the one matching resource, type, name
     * and attribute. An unrecognised problemResource leaves severity at -1 and so always removes.
     */
    private void handleResourceOperationalStateProblem(int problemResource, int problemType, String resourceName, String resourceState, String resourceAttribute) {
        int state_severity = -1;
        if(problemResource == SmartOfficeProblem.RESOURCE_DEVICE) {
            state_severity = SmartOfficeXmlHelper.getSmartOfficeXmlHelper().getDeviceOperationalStateSeverity(resourceState);
        } else if(problemResource == SmartOfficeProblem.RESOURCE_ACTOR) {
            state_severity = SmartOfficeXmlHelper.getSmartOfficeXmlHelper().getActorOperationalStateSeverity(resourceState);
        } else if(problemResource == SmartOfficeProblem.RESOURCE_SENSOR) {
            state_severity = SmartOfficeXmlHelper.getSmartOfficeXmlHelper().getSensorOperationalStateSeverity(resourceState);
        } else if(problemResource == SmartOfficeProblem.RESOURCE_ACTORS_GROUP || problemResource == SmartOfficeProblem.RESOURCE_SENSORS_GROUP) {
            state_severity = SmartOfficeXmlHelper.getSmartOfficeXmlHelper().getGroupOperationalStateSeverity(resourceState);
        }
        if(state_severity == 1 || state_severity == 2) {
            SmartOfficeProblem problem = new SmartOfficeProblem(this, problemResource, problemType, resourceName, resourceState, resourceAttribute);
            addProblem(problem);
        } else {
            removeProblem(this, problemResource, problemType, resourceName, resourceAttribute);
        }
    }

    /**
     * Both REST getters return the parent's values, so this node has no address of its own and
     * needs a parent; a null parent throws NullPointerException.
     */
    @Override
    protected String getRestApiNodeUrlPath() {
        return getParent().getRestApiNodeUrlPath();
    }

    @Override
    public String getRestApiNodeUrl() {
        return getParent().getRestApiNodeUrl();
    }

    /**
     * Synchronises the node's data points with the device tables in a fixed order: sensors, sensor
     * groups, actors and actor groups, then climate configs, scenes, tablet status, hotel room
     * status and human centric lighting from smartdirector_config. For each row a probe data point
     * is built and matched against existing points; a match is updated, and a miss creates a new
     * point only when nmpServerMode is set. New points are persisted in one batch, after which
     * every older point whose row has vanished is marked ORPHAN. Nothing happens while the model
     * is being refreshed or when the device has no smartoffice_status frame.
     */
    @Override
    protected void updateDataPoints() {

        if(!SmartOfficeModelController.getSmartOfficeModelController().isModelIsBeeingRefreshed()) {
            if(getDeviceObject().checkDeviceXmlDataFrame("smartoffice_status")) {
                 
                // Raised for the whole rebuild and cleared only after the orphan sweep.
                updating_datapoints = true;

                // Read sensor_list from status_smartoffice and create/update datapoints
                HashMap<String, HashMap<Integer, String>> sensor_list, actor_list, actor_group_list, actor_group_config_list, climate_config_list = null, sensor_group_list, scenes_list = null;
                HashMap<String, String> tablet_status = null, hotel_room_status = null, human_centric_lighting = null;
                boolean saveDp;
                DataPoint dp;
                Iterator<Integer> indexes;
                int idx, idx_cfg;
                ArrayList<DataPoint> newDataPoints = new ArrayList<>();
                // Each map is one section as column name to index-to-text table. The sensor loop
                // reads attribute, instance, value, last_update, associated_groups and
                // sensor_state by the row index, so these columns are expected for every row
                // listed under device.
                sensor_list = XmlHandler.getXmlHandlerInstance().getIndexStructureMap_stax(getDeviceObject(), "smartoffice_status", XmlHandler.xpath_status_smartoffice_sensor_list);
                indexes = sensor_list.get("device").keySet().iterator();
            
                while (indexes.hasNext()) {
                    idx = indexes.next();

                    // A row becomes a data point only if its device name is non-empty and its
                    // attribute is either a DataPoint.Attribute value other than OTHER or one the
                    // JSON configuration controller knows; the same filter is applied to the other
                    // three tables.
                    if (
                        !sensor_list.get("device").get(idx).equals("")
                        && (
                            !(DataPoint.Attribute.fromString(sensor_list.get("attribute").get(idx)).equals(DataPoint.Attribute.OTHER))
                            || SmartDirectorDataPointsJsonConfigurationController.getDataPointsJsonConfigurationController().isKnownAttribute(sensor_list.get("attribute").get(idx))
                        )
                    ) {
                        
                        // tmpDp starts as a probe: it carries the identity fields that
                        // containsDataPoint compares plus the class name mapped from the
                        // attribute, and becomes the stored point only if nothing matches.
                        DataPointSmartDirectorSensor tmpDp = new DataPointSmartDirectorSensor();
                        tmpDp.setAttribute(sensor_list.get("attribute").get(idx));
                        tmpDp.forceDataPointClassName(SmartDirectorDataPointsJsonConfigurationController.getDataPointsJsonConfigurationController().mapDataPointAttribute(sensor_list.get("attribute").get(idx)));
                        tmpDp.setDevice(sensor_list.get("device").get(idx));
                        tmpDp.setInstance(sensor_list.get("instance").get(idx));
                        
                        // Check if data point with similar attributes already exists
                        dp = containsDataPoint(tmpDp);
                        
                        // A second lookup with class Other lets a point stored while its attribute
                        // mapped to Other still match the row.
                        if (dp == null) {  // Data point with similar attributes does not exist
                            tmpDp.forceDataPointClassName(DataPointClass.DataPointClassName.Other);
                            dp = containsDataPoint(tmpDp);
                        }
                        
                        if (dp == null) { // Data point with similar attributes does not exist
                            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                                // Skips a row whose probe isEqual to a point already created in
                                // this pass, so duplicate rows yield a single data point.
                                if(!newDataPointAlreadyExist(newDataPoints, tmpDp)) {
                                    // The probe's class was set to Other for the second lookup, so
                                    // the mapped class is restored before the point is filled and
                                    // added.
                                    tmpDp.forceDataPointClassName(SmartDirectorDataPointsJsonConfigurationController.getDataPointsJsonConfigurationController().mapDataPointAttribute(sensor_list.get("attribute").get(idx)));

                                    // Set values
                                    tmpDp.setValue(sensor_list.get("value").get(idx));
                                    tmpDp.setLast_update_timestamp(sensor_list.get("last_update").get(idx));
                                    tmpDp.setAssociated_groups(sensor_list.get("associated_groups").get(idx));
                                    tmpDp.setState(sensor_list.get("sensor_state").get(idx));
                                    
                                    // Save
                                    addDataPoint(tmpDp);
                                    // Recording it in newDataPoints puts it in the persist batch
                                    // and keeps it out of the orphan sweep.
                                    newDataPoints.add(tmpDp);

                                    dp = tmpDp;
                                }
                            } else {
                                // Do nothing, datapoints should be returned from database in client mode
                            }
                        } else if (dp instanceof DataPointSmartDirectorSensor) { // Data entry for data point already exists and is also a sensor
                            
                            // Update values
                            ((DataPointSmartDirectorSensor) dp).setValue(sensor_list.get("value").get(idx));
                            ((DataPointSmartDirectorSensor) dp).setLast_update_timestamp(sensor_list.get("last_update").get(idx));
                            ((DataPointSmartDirectorSensor) dp).setAssociated_groups(sensor_list.get("associated_groups").get(idx));
                            ((DataPointSmartDirectorSensor) dp).setState(sensor_list.get("sensor_state").get(idx));
                            
                            // In server mode an existing point still classed Other is upgraded to
                            // the mapped class once the mapping yields something else, and saved
                            // at once; in other modes the class stays as loaded.
                            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                                if(
                                    ((DataPointSmartDirectorSensor) dp).getDataPointClassName().equals(DataPointClass.DataPointClassName.Other)
                                    && !(SmartDirectorDataPointsJsonConfigurationController.getDataPointsJsonConfigurationController().mapDataPointAttribute(sensor_list.get("attribute").get(idx)).equals(DataPointClass.DataPointClassName.Other))
                                    ) {
                                        ((DataPointSmartDirectorSensor) dp).forceDataPointClassName(SmartDirectorDataPointsJsonConfigurationController.getDataPointsJsonConfigurationController().mapDataPointAttribute(sensor_list.get("attribute").get(idx)));
                                        SmartOfficeModelController.getSmartOfficeModelController().saveDatapoint(dp);
                                    }
                            } else {
                                // Do nothing, datapoints should be returned from database in client mode
                            }
                        }
                        
                        // Runs for every accepted row after creation or update, so the JSON
                        // configuration is reapplied on every pass.
                        SmartDirectorDataPointsJsonConfigurationController.getDataPointsJsonConfigurationController().configureDataPoint(dp);

                    }
                    
                }
                
                // Sensor groups are identified by group name, stored as both name and identifier,
                // together with the attribute.
                sensor_group_list = XmlHandler.getXmlHandlerInstance().getIndexStructureMap_stax(getDeviceObject(), "smartoffice_status", XmlHandler.xpath_status_smartoffice_sensor_group_status);
                indexes = sensor_group_list.get("group_name").keySet().iterator();
            
                while (indexes.hasNext()) {
                    idx = indexes.next();
                    
                    if (
                        !sensor_group_list.get("group_name").get(idx).equals("")
                        && (
                            !(DataPoint.Attribute.fromString(sensor_group_list.get("attribute").get(idx)).equals(DataPoint.Attribute.OTHER))
                            || SmartDirectorDataPointsJsonConfigurationController.getDataPointsJsonConfigurationController().isKnownAttribute(sensor_group_list.get("attribute").get(idx))
                        )
                    ) {
                        
                        DataPointSmartDirectorSensorGroup tmpDp = new DataPointSmartDirectorSensorGroup();
                        tmpDp.setAttribute(sensor_group_list.get("attribute").get(idx));
                        tmpDp.forceDataPointClassName(SmartDirectorDataPointsJsonConfigurationController.getDataPointsJsonConfigurationController().mapDataPointAttribute(sensor_group_list.get("attribute").get(idx)));
                        tmpDp.setName(sensor_group_list.get("group_name").get(idx));
                        tmpDp.setIdentifier(sensor_group_list.get("group_name").get(idx));
                        
                        // Check if data point with similar attributes already exists
                        dp = containsDataPoint(tmpDp);
                        
                        if (dp == null) {  // Data point with similar attributes does not exist
                            tmpDp.forceDataPointClassName(DataPointClass.DataPointClassName.Other);
                            dp = containsDataPoint(tmpDp);
                        }
                        if (dp == null) { // Data point with similar attributes does not exist
                            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                                if(!newDataPointAlreadyExist(newDataPoints, tmpDp)) {
                                    // Configuration is applied before the values because
                                    // getMainValueKey, read on the next lines, chooses which
                                    // column supplies the main value; the update branch keeps the
                                    // same order.
                                    SmartDirectorDataPointsJsonConfigurationController.getDataPointsJsonConfigurationController().configureDataPoint(tmpDp);
                                    tmpDp.forceDataPointClassName(SmartDirectorDataPointsJsonConfigurationController.getDataPointsJsonConfigurationController().mapDataPointAttribute(sensor_group_list.get("attribute").get(idx)));

                                    // Set values
                                    tmpDp.setValue(sensor_group_list.get(tmpDp.getMainValueKey()).get(idx));
                                    tmpDp.setAverage_value_str(sensor_group_list.get("average_value").get(idx));
                                    tmpDp.setMinimum_value(sensor_group_list.get("minimum_value").get(idx));
                                    tmpDp.setMaximum_value(sensor_group_list.get("maximum_value").get(idx));
                                    tmpDp.setTotal_value(sensor_group_list.get("total_value").get(idx));
                                    tmpDp.setLast_update_timestamp(sensor_group_list.get("last_update").get(idx));
                                    tmpDp.setNum_assigned_sensors(sensor_group_list.get("num_assigned_sensors").get(idx));
                                    tmpDp.setNum_failed_sensors(sensor_group_list.get("num_failed_sensors").get(idx));
                                    tmpDp.setState(sensor_group_list.get("group_state").get(idx));
                                    
                                    // Save
                                    addDataPoint(tmpDp);
                                    newDataPoints.add(tmpDp);

                                    dp = tmpDp;
                                }
                            } else {
                                // Do nothing, datapoints should be returned from database in client mode
                            }
                        } else if (dp instanceof DataPointSmartDirectorSensorGroup) { // Data entry for data point already exists and is also a sensor group
                            SmartDirectorDataPointsJsonConfigurationController.getDataPointsJsonConfigurationController().configureDataPoint(dp);
                            // Update values
                            ((DataPointSmartDirectorSensorGroup) dp).setValue(sensor_group_list.get(((DataPointSmartDirectorSensorGroup) dp).getMainValueKey()).get(idx));
                            ((DataPointSmartDirectorSensorGroup) dp).setAverage_value_str(sensor_group_list.get("average_value").get(idx));
                            ((DataPointSmartDirectorSensorGroup) dp).setMinimum_value(sensor_group_list.get("minimum_value").get(idx));
                            ((DataPointSmartDirectorSensorGroup) dp).setMaximum_value(sensor_group_list.get("maximum_value").get(idx));
                            ((DataPointSmartDirectorSensorGroup) dp).setTotal_value(sensor_group_list.get("total_value").get(idx));
                            ((DataPointSmartDirectorSensorGroup) dp).setLast_update_timestamp(sensor_group_list.get("last_update").get(idx));
                            ((DataPointSmartDirectorSensorGroup) dp).setNum_assigned_sensors(sensor_group_list.get("num_assigned_sensors").get(idx));
                            ((DataPointSmartDirectorSensorGroup) dp).setNum_failed_sensors(sensor_group_list.get("num_failed_sensors").get(idx));
                            ((DataPointSmartDirectorSensorGroup) dp).setState(sensor_group_list.get("group_state").get(idx));

                            saveDp = false;

                            // A stored point without an identifier receives the group name; saveDp
                            // gathers this and the class upgrade below so a single save covers
                            // both.
                            if (((DataPointSmartDirectorSensorGroup) dp).getIdentifier() == null) {
                                ((DataPointSmartDirectorSensorGroup) dp).setIdentifier(sensor_group_list.get("group_name").get(idx));
                                saveDp = true;
                            }

                            if(
                                ((DataPointSmartDirectorSensorGroup) dp).getDataPointClassName().equals(DataPointClass.DataPointClassName.Other)
                                && !(SmartDirectorDataPointsJsonConfigurationController.getDataPointsJsonConfigurationController().mapDataPointAttribute(sensor_group_list.get("attribute").get(idx)).equals(DataPointClass.DataPointClassName.Other))
                            ) {
                                ((DataPointSmartDirectorSensorGroup) dp).forceDataPointClassName(SmartDirectorDataPointsJsonConfigurationController.getDataPointsJsonConfigurationController().mapDataPointAttribute(sensor_group_list.get("attribute").get(idx)));
                                saveDp = true;
                            }

                            // Unlike the sensor and actor branches, the identifier and class
                            // changes are applied in every mode here; only the save is limited to
                            // server mode.
                            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {

                                if(saveDp) {
                                    SmartOfficeModelController.getSmartOfficeModelController().saveDatapoint(dp);
                                }
                                
                            } else {
                                // Do nothing, datapoints should be returned from database in client mode
                            }
                        }

                    } 
                    
                }
                
                // Actors follow the sensor logic: device, instance and attribute identify a point,
                // and the class upgrade happens only in server mode.
                actor_list = XmlHandler.getXmlHandlerInstance().getIndexStructureMap_stax(getDeviceObject(), "smartoffice_status", XmlHandler.xpath_status_smartoffice_actor_list);
                indexes = actor_list.get("device").keySet().iterator();
            
                while (indexes.hasNext()) {
                    idx = indexes.next();
                   
                    if (
                        !actor_list.get("device").get(idx).equals("")
                        && (
                            !(DataPoint.Attribute.fromString(actor_list.get("attribute").get(idx)).equals(DataPoint.Attribute.OTHER))
                            || SmartDirectorDataPointsJsonConfigurationController.getDataPointsJsonConfigurationController().isKnownAttribute(actor_list.get("attribute").get(idx))
                        )
                    ) {
                        
                        DataPointSmartDirectorActor tmpDp = new DataPointSmartDirectorActor();
                        tmpDp.setAttribute(actor_list.get("attribute").get(idx));
                        tmpDp.forceDataPointClassName(SmartDirectorDataPointsJsonConfigurationController.getDataPointsJsonConfigurationController().mapDataPointAttribute(actor_list.get("attribute").get(idx)));
                        tmpDp.setDevice(actor_list.get("device").get(idx));
                        tmpDp.setInstance(actor_list.get("instance").get(idx));
                        
                        // Check if data point with similar attributes already exists
                        dp = containsDataPoint(tmpDp);

                        if (dp == null) {  // Data point with similar attributes does not exist
                            tmpDp.forceDataPointClassName(DataPointClass.DataPointClassName.Other);
                            dp = containsDataPoint(tmpDp);
                        }

                        if (dp == null) { // Data point with similar attributes does not exist

                            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                                if(!newDataPointAlreadyExist(newDataPoints, tmpDp)) {
                                    tmpDp.forceDataPointClassName(SmartDirectorDataPointsJsonConfigurationController.getDataPointsJsonConfigurationController().mapDataPointAttribute(actor_list.get("attribute").get(idx)));
                                    // Set values
                                    tmpDp.setValue(actor_list.get("value").get(idx));
                                    tmpDp.setLast_update_timestamp(actor_list.get("last_update").get(idx));
                                    tmpDp.setAssociated_groups(actor_list.get("associated_groups").get(idx));
                                    tmpDp.setState(actor_list.get("actor_state").get(idx));
                                    // Save
                                    addDataPoint(tmpDp);
                                    newDataPoints.add(tmpDp);

                                    dp = tmpDp;
                                }
                            } else {
                                // Do nothing, datapoints should be returned from database in client mode
                            }

                        } else if (dp instanceof DataPointSmartDirectorActor) { // Data entry for data point already exists and is also an actor

                            // Update values
                            ((DataPointSmartDirectorActor) dp).setValue(actor_list.get("value").get(idx));
                            ((DataPointSmartDirectorActor) dp).setLast_update_timestamp(actor_list.get("last_update").get(idx));
                            ((DataPointSmartDirectorActor) dp).setAssociated_groups(actor_list.get("associated_groups").get(idx));
                            ((DataPointSmartDirectorActor) dp).setState(actor_list.get("actor_state").get(idx));

                            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                                if(
                                    ((DataPointSmartDirectorActor) dp).getDataPointClassName().equals(DataPointClass.DataPointClassName.Other)
                                    && !(SmartDirectorDataPointsJsonConfigurationController.getDataPointsJsonConfigurationController().mapDataPointAttribute(actor_list.get("attribute").get(idx)).equals(DataPointClass.DataPointClassName.Other))
                                    ) {
                                        ((DataPointSmartDirectorActor) dp).forceDataPointClassName(SmartDirectorDataPointsJsonConfigurationController.getDataPointsJsonConfigurationController().mapDataPointAttribute(actor_list.get("attribute").get(idx)));
                                        SmartOfficeModelController.getSmartOfficeModelController().saveDatapoint(dp);
                                    }
                            } else {
                                // Do nothing, datapoints should be returned from database in client mode
                            }

                        }
                        SmartDirectorDataPointsJsonConfigurationController.getDataPointsJsonConfigurationController().configureDataPoint(dp);
                    }
                    
                }
                
                // Actor groups also read actor_group_config from smartoffice_config to link each
                // status row to its config row.
                actor_group_list = XmlHandler.getXmlHandlerInstance().getIndexStructureMap_stax(getDeviceObject(), "smartoffice_status", XmlHandler.xpath_status_smartoffice_actor_group_status);
                indexes = actor_group_list.get("group_name").keySet().iterator();
                actor_group_config_list = XmlHandler.getXmlHandlerInstance().getIndexStructureMap_stax(getDeviceObject(), "smartoffice_config", XmlHandler.xpath_config_smartoffice_actor_group_config);

                while (indexes.hasNext()) {
                    idx = indexes.next();
                    
                    if (
                        !actor_group_list.get("group_name").get(idx).equals("")
                        && (
                            !(DataPoint.Attribute.fromString(actor_group_list.get("attribute").get(idx)).equals(DataPoint.Attribute.OTHER))
                            || SmartDirectorDataPointsJsonConfigurationController.getDataPointsJsonConfigurationController().isKnownAttribute(actor_group_list.get("attribute").get(idx))
                        )
                    ) {
                        
                        // idx_cfg starts as the status index and is replaced by the first config
                        // row with an equal group_name. Example: status row 2 named Hall and
                        // config row 5 named Hall give idx 2 and idx_cfg 5; with no matching name
                        // both stay 2.
                        String name = actor_group_list.get("group_name").get(idx);
                        idx_cfg = idx;
                        for(Integer tmp_idx_cfg : actor_group_config_list.get("group_name").keySet()) {
                            if(actor_group_config_list.get("group_name").get(tmp_idx_cfg).equals(name)) {
                                idx_cfg = tmp_idx_cfg;
                                break;
                            }
                        }

                        DataPointSmartDirectorActorGroup tmpDp = new DataPointSmartDirectorActorGroup();
                        tmpDp.setAttribute(actor_group_list.get("attribute").get(idx));
                        tmpDp.forceDataPointClassName(SmartDirectorDataPointsJsonConfigurationController.getDataPointsJsonConfigurationController().mapDataPointAttribute(actor_group_list.get("attribute").get(idx)));
                        tmpDp.setName(name);
                        tmpDp.setIdentifier(name);
                        
                        // Check if data point with similar attributes already exists
                        dp = containsDataPoint(tmpDp);

                        if (dp == null) {  // Data point with similar attributes does not exist
                            tmpDp.forceDataPointClassName(DataPointClass.DataPointClassName.Other);
                            dp = containsDataPoint(tmpDp);
                        }

                        if (dp == null) { // Data point with similar attributes does not exist

                            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                                if(!newDataPointAlreadyExist(newDataPoints, tmpDp)) {
                                    tmpDp.forceDataPointClassName(SmartDirectorDataPointsJsonConfigurationController.getDataPointsJsonConfigurationController().mapDataPointAttribute(actor_group_list.get("attribute").get(idx)));
                                    // Set values
                                    tmpDp.setIdx(idx);
                                    tmpDp.setIdx_cfg(idx_cfg);
                                    tmpDp.setActive_priority(actor_group_list.get("active_priority").get(idx));
                                    tmpDp.setValue(actor_group_list.get("value").get(idx));
                                    tmpDp.setLast_update_timestamp(actor_group_list.get("last_update").get(idx));
                                    tmpDp.setNum_assigned_actors(actor_group_list.get("num_assigned_actors").get(idx));
                                    tmpDp.setNum_failed_actors(actor_group_list.get("num_failed_actors").get(idx));
                                    tmpDp.setState(actor_group_list.get("group_state").get(idx));
                                    // Save
                                    addDataPoint(tmpDp);
                                    newDataPoints.add(tmpDp);

                                    dp = tmpDp;
                                }
                            } else {
                                // Do nothing, datapoints should be returned from database in client mode
                            }

                        } else if (dp instanceof DataPointSmartDirectorActorGroup) { // Data entry for data point already exists and is also an actor group
                            // Update values
                            ((DataPointSmartDirectorActorGroup) dp).setIdx(idx);
                            ((DataPointSmartDirectorActorGroup) dp).setIdx_cfg(idx_cfg);
                            ((DataPointSmartDirectorActorGroup) dp).setActive_priority(actor_group_list.get("active_priority").get(idx));
                            ((DataPointSmartDirectorActorGroup) dp).setValue(actor_group_list.get("value").get(idx));
                            ((DataPointSmartDirectorActorGroup) dp).setLast_update_timestamp(actor_group_list.get("last_update").get(idx));
                            ((DataPointSmartDirectorActorGroup) dp).setNum_assigned_actors(actor_group_list.get("num_assigned_actors").get(idx));
                            ((DataPointSmartDirectorActorGroup) dp).setNum_failed_actors(actor_group_list.get("num_failed_actors").get(idx));
                            ((DataPointSmartDirectorActorGroup) dp).setState(actor_group_list.get("group_state").get(idx));

                            saveDp = false;

                            if (((DataPointSmartDirectorActorGroup) dp).getIdentifier() == null) {
                                ((DataPointSmartDirectorActorGroup) dp).setIdentifier(name);
                                saveDp = true;
                            }

                            if(
                                ((DataPointSmartDirectorActorGroup) dp).getDataPointClassName().equals(DataPointClass.DataPointClassName.Other)
                                && !(SmartDirectorDataPointsJsonConfigurationController.getDataPointsJsonConfigurationController().mapDataPointAttribute(actor_group_list.get("attribute").get(idx)).equals(DataPointClass.DataPointClassName.Other))
                                ) {
                                    ((DataPointSmartDirectorActorGroup) dp).forceDataPointClassName(SmartDirectorDataPointsJsonConfigurationController.getDataPointsJsonConfigurationController().mapDataPointAttribute(actor_group_list.get("attribute").get(idx)));
                                saveDp = true;
                            }

                            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                                if(saveDp) {
                                    SmartOfficeModelController.getSmartOfficeModelController().saveDatapoint(dp);
                                }
                            } else {
                                // Do nothing, datapoints should be returned from database in client mode
                            }
                        }
                        SmartDirectorDataPointsJsonConfigurationController.getDataPointsJsonConfigurationController().configureDataPoint(dp);
                    }
                    
                }

                // The remaining points come only from the smartdirector_config frame; without it
                // their lists stay null, and existing points of those kinds are marked ORPHAN by
                // the sweep below.
                if (getDeviceObject().checkDeviceXmlDataFrame("smartdirector_config")) {
                    climate_config_list = XmlHandler.getXmlHandlerInstance().getIndexStructureMap_stax(getDeviceObject(), "smartdirector_config", XmlHandler.xpath_config_smartdirector_climate_config);
                    if (climate_config_list != null && climate_config_list.containsKey("standard_temperature")) {
                        indexes = climate_config_list.get("standard_temperature").keySet().iterator();
                        while (indexes.hasNext()) {
                            idx = indexes.next();
                            // Climate config probes carry no name; identity is the CLIMATE_CONFIG
                            // attribute plus idx, and a new point is named climate_config_
                            // followed by the index, such as climate_config_3.
                            DataPointSmartDirectorClimateConfig tmpDp = new DataPointSmartDirectorClimateConfig();
                            tmpDp.setAttribute(DataPoint.Attribute.CLIMATE_CONFIG);
                            tmpDp.setDataPointClassName(DataPointClass.DataPointClassName.Other);
                            tmpDp.setIdx(idx);
                            dp = containsDataPoint(tmpDp);
                            if (dp == null) { // Data point with similar attributes does not exist
                                if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                                    if(!newDataPointAlreadyExist(newDataPoints, tmpDp)) {
                                        tmpDp.setName("climate_config_" + idx);
                                        tmpDp.setValue(climate_config_list.get("standard_temperature").containsKey(idx) ? climate_config_list.get("standard_temperature").get(idx) : "-255");
                                        // Config-derived points take the local clock time of this
                                        // pass as their update timestamp.
                                        tmpDp.setLast_update_timestamp(System.currentTimeMillis());
                                        tmpDp.setState(DataPoint.State.OK);
                                        addDataPoint(tmpDp);
                                        newDataPoints.add(tmpDp);
                                    }
                                } else {
                                    // Do nothing, datapoints should be returned from database in client mode
                                }
                            } else if (dp instanceof DataPointSmartDirectorClimateConfig) {
                                ((DataPointSmartDirectorClimateConfig) dp).setValue(climate_config_list.get("standard_temperature").containsKey(idx) ? climate_config_list.get("standard_temperature").get(idx) : "-255");
                                ((DataPointSmartDirectorClimateConfig) dp).setLast_update_timestamp(System.currentTimeMillis());
                                ((DataPointSmartDirectorClimateConfig) dp).setState(DataPoint.State.OK);
                            }
                        }
                    }

                    // Scenes need the name column; its row index is the scene's identity.
                    scenes_list = XmlHandler.getXmlHandlerInstance().getIndexStructureMap_stax(getDeviceObject(), "smartdirector_config", XmlHandler.xpath_config_smartdirector_scenes);
                    if (scenes_list != null && scenes_list.containsKey("name")) {
                        G6Actions g6Action = new G6Actions(getDeviceObject());
                        // The active scene is requested from the device through the operate JSON
                        // API with cmd scene; a null or empty result leaves activeScene at -1, so
                        // every scene point is set to "false".
                        JsonNode jsonResponse = g6Action.fireCgiJsonApiAction("App.smartdirector.operate.json_api", "{" +
                                "\"cmd\":\"scene\"" +
                            "}");
                        int activeScene = -1;
                        if(
                            jsonResponse != null
                            && jsonResponse.has("result") && jsonResponse.get("result") instanceof com.fasterxml.jackson.databind.node.ArrayNode && !jsonResponse.get("result").isEmpty()
                        ) {
                            JsonNode resultJson = jsonResponse.get("result").get(0);
                            if(resultJson.has("scene") && resultJson.has("name")) {
                                // The reply numbers scenes from 1 while idx counts from 0, so
                                // scene 3 becomes 2 and marks the point with idx 2 as "true".
                                int sceneJsonIdx = resultJson.get("scene").asInt() - 1;
                                activeScene = sceneJsonIdx;
                            }
                        }

                        indexes = scenes_list.get("name").keySet().iterator();
                        while (indexes.hasNext()) {
                            idx = indexes.next();
                            DataPointSmartDirectorScene tmpDp = new DataPointSmartDirectorScene();
                            tmpDp.setAttribute(DataPoint.Attribute.SCENE);
                            tmpDp.setDataPointClassName(DataPointClass.DataPointClassName.Scene);
                            tmpDp.setIdx(idx); // starts from 0
                            dp = containsDataPoint(tmpDp);
                            if (dp == null) { // Data point with similar attributes does not exist
                                if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                                    if(!newDataPointAlreadyExist(newDataPoints, tmpDp)) {
                                        tmpDp.setName(scenes_list.get("name").getOrDefault(idx, "scene_" + idx));
                                        tmpDp.setLast_update_timestamp(System.currentTimeMillis());
                                        tmpDp.setState(DataPoint.State.OK);
                                        if(idx == activeScene) {
                                            tmpDp.setValue("true");
                                        } else {
                                            tmpDp.setValue("false");
                                        }
                                        addDataPoint(tmpDp);
                                        newDataPoints.add(tmpDp);
                                    }
                                } else {
                                    // Do nothing, datapoints should be returned from database in client mode
                                }
                            } else if (dp instanceof DataPointSmartDirectorScene) {
                                ((DataPointSmartDirectorScene) dp).setLast_update_timestamp(System.currentTimeMillis());
                                ((DataPointSmartDirectorScene) dp).setState(DataPoint.State.OK);
                                ((DataPointSmartDirectorScene) dp).setName(scenes_list.get("name").getOrDefault(idx, "scene_" + idx));
                                // Existing scene points are renamed from the name column and have
                                // their value recomputed on every pass, so "true" follows the
                                // device's active scene.
                                if(idx == activeScene) {
                                    ((DataPointSmartDirectorScene) dp).setValue("true");
                                } else {
                                    ((DataPointSmartDirectorScene) dp).setValue("false");
                                }
                            }
                        }
                    }

                    // The tablet probe sets only attribute and class, with no name or index, so it
                    // is matched by kind.
                    tablet_status = XmlHandler.getXmlHandlerInstance().getStructMap_stax(getDeviceObject(), "smartdirector_config", XmlHandler.xpath_config_smartdirector_tables_status);
                    if (tablet_status != null && tablet_status.size() > 0) {
                        DataPointSmartDirectorTabletStatus tmpDp = new DataPointSmartDirectorTabletStatus();
                        tmpDp.setAttribute(DataPoint.Attribute.TABLET_STATUS);
                        tmpDp.setDataPointClassName(DataPointClass.DataPointClassName.Other);
                        dp = containsDataPoint(tmpDp);
                        if (dp == null) { // Data point with similar attributes does not exist
                            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                                if(!newDataPointAlreadyExist(newDataPoints, tmpDp)) {
                                    tmpDp.setValue(tablet_status.get("possibly_stolen") != null ? tablet_status.get("possibly_stolen") : "-255");
                                    // possibly_stolen "0" gives State.OK and any other text
                                    // State.ALARM; a missing entry gives State.NO_DATA with value
                                    // -255.
                                    tmpDp.setState(tablet_status.get("possibly_stolen") != null ? (tablet_status.get("possibly_stolen").equals("0") ? DataPoint.State.OK : DataPoint.State.ALARM) : DataPoint.State.NO_DATA);
                                    tmpDp.setLast_update_timestamp(System.currentTimeMillis());
                                    addDataPoint(tmpDp);
                                    newDataPoints.add(tmpDp);
                                }
                            } else {
                                // Do nothing, datapoints should be returned from database in client mode
                            }
                        } else if (dp instanceof DataPointSmartDirectorTabletStatus) {
                            ((DataPointSmartDirectorTabletStatus) dp).setValue(tablet_status.get("possibly_stolen") != null ? tablet_status.get("possibly_stolen") : "-255");
                            ((DataPointSmartDirectorTabletStatus) dp).setState(tablet_status.get("possibly_stolen") != null ? (tablet_status.get("possibly_stolen").equals("0") ? DataPoint.State.OK : DataPoint.State.ALARM) : DataPoint.State.NO_DATA);
                            ((DataPointSmartDirectorTabletStatus) dp).setLast_update_timestamp(System.currentTimeMillis());
                        }
                    }

                    hotel_room_status = XmlHandler.getXmlHandlerInstance().getStructMap_stax(getDeviceObject(), "smartdirector_config", XmlHandler.xpath_config_smartdirector_hotel_room_status);
                    if (hotel_room_status != null && hotel_room_status.size() > 0) {
                        DataPointSmartDirectorHotelRoomStatus tmpDp = new DataPointSmartDirectorHotelRoomStatus();
                        tmpDp.setAttribute(DataPoint.Attribute.ROOM_STATUS);
                        tmpDp.setDataPointClassName(DataPointClass.DataPointClassName.Other);
                        dp = containsDataPoint(tmpDp);
                        if (dp == null) { // Data point with similar attributes does not exist
                            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                                if(!newDataPointAlreadyExist(newDataPoints, tmpDp)) {
                                    tmpDp.setValue(hotel_room_status.get("guest_status") != null ? hotel_room_status.get("guest_status") : "-255");
                                    // A present guest_status gives State.UNKNOWN rather than OK; a
                                    // missing one gives State.NO_DATA with value -255.
                                    tmpDp.setState(hotel_room_status.get("guest_status") != null ? DataPoint.State.UNKNOWN : DataPoint.State.NO_DATA);
                                    tmpDp.setLast_update_timestamp(System.currentTimeMillis());
                                    addDataPoint(tmpDp);
                                    newDataPoints.add(tmpDp);
                                }
                            } else {
                                // Do nothing, datapoints should be returned from database in client mode
                            }
                        } else if (dp instanceof DataPointSmartDirectorHotelRoomStatus) {
                            ((DataPointSmartDirectorHotelRoomStatus) dp).setValue(hotel_room_status.get("guest_status") != null ? hotel_room_status.get("guest_status") : "-255");
                            ((DataPointSmartDirectorHotelRoomStatus) dp).setState(hotel_room_status.get("guest_status") != null ? DataPoint.State.UNKNOWN : DataPoint.State.NO_DATA);
                            ((DataPointSmartDirectorHotelRoomStatus) dp).setLast_update_timestamp(System.currentTimeMillis());
                        }
                    }

                    // Human centric lighting gets a point carrying only a timestamp; no value or
                    // state is read from this section here.
                    human_centric_lighting = XmlHandler.getXmlHandlerInstance().getStructMap_stax(getDeviceObject(), "smartdirector_config", XmlHandler.xpath_config_smartdirector_human_centric_lighting);
                    if (human_centric_lighting != null && human_centric_lighting.size() > 0) {
                        DataPointSmartDirectorHumanCentricLighting tmpDp = new DataPointSmartDirectorHumanCentricLighting();
                        tmpDp.setAttribute(DataPoint.Attribute.HUMAN_CENTRIC_LIGHTING);
                        tmpDp.setDataPointClassName(DataPointClass.DataPointClassName.Other);
                        dp = containsDataPoint(tmpDp);
                        if (dp == null) { // Data point with similar attributes does not exist
                            if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                                if(!newDataPointAlreadyExist(newDataPoints, tmpDp)) {
                                    tmpDp.setLast_update_timestamp(System.currentTimeMillis());
                                    addDataPoint(tmpDp);
                                    newDataPoints.add(tmpDp);
                                }
                            } else {
                                // Do nothing, datapoints should be returned from database in client mode
                            }
                        } else if (dp instanceof DataPointSmartDirectorHumanCentricLighting) {
                            ((DataPointSmartDirectorHumanCentricLighting) dp).setLast_update_timestamp(System.currentTimeMillis());
                        }
                    }
                }

                // New points are persisted together, then the node is refreshed through the
                // controller, and only after that are the event rules checked on each new point.
                if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode && newDataPoints.size() != 0) {
                    SmartOfficeModelController.getSmartOfficeModelController().persistDatapoints(newDataPoints);
                    SmartOfficeModelController.getSmartOfficeModelController().refreshNode(this);
                    
                    for (DataPoint dataPoint : newDataPoints) {
                        dataPoint.checkEventRules();
                    }
                }
                
                // Orphan sweep: each point not created in this pass is looked up again in this
                // pass's tables by its own identity rule, and one that is not found is marked
                // ORPHAN.
                for (DataPoint dp1 : getDataPoints()) {
                    
                    // ArrayList.contains uses equals, so the points created above skip the sweep.
                    if (!newDataPoints.contains(dp1)) {
                        boolean exists = false;
                        String device;
                        String instance;
                        String attribute;
                        String name;
                        int dp_idx;
                        
                        if (dp1 instanceof DataPointSmartDirectorSensor) {

                            device = ((DataPointSmartDirectorSensor) dp1).getDevice();
                            instance = ((DataPointSmartDirectorSensor) dp1).getInstance();
                            attribute = ((DataPointSmartDirectorSensor) dp1).getAttribute().name();

                            indexes = sensor_list.get("device").keySet().iterator();
                            while (indexes.hasNext()) {
                                idx = indexes.next();

                                // Attributes are compared case-insensitively against the enum
                                // name, so a row attribute "led_panel" matches LED_PANEL; device
                                // and instance must match exactly. Unlike the creation loop, blank
                                // devices and unknown attributes are not filtered out here.
                                if (
                                    sensor_list.get("device").get(idx).equals(device)
                                    && sensor_list.get("instance").get(idx).equals(instance)
                                    && sensor_list.get("attribute").get(idx).toLowerCase().equals(attribute.toLowerCase())
                                ) {
                                    exists = true;
                                    break;
                                }
                            }
                        
                        } else if (dp1 instanceof DataPointSmartDirectorSensorGroup) {

                            name = ((DataPointSmartDirectorSensorGroup) dp1).getName();
                            attribute = ((DataPointSmartDirectorSensorGroup) dp1).getAttribute().name();
                                
                            indexes = sensor_group_list.get("group_name").keySet().iterator();
                            while (indexes.hasNext()) {
                                idx = indexes.next();

                                if (
                                    sensor_group_list.get("group_name").get(idx).equals(name)
                                    && sensor_group_list.get("attribute").get(idx).equalsIgnoreCase(attribute)
                                ) {
                                    exists = true;
                                    break;
                                }
                            }

                        } else if (dp1 instanceof DataPointSmartDirectorActor) {

                            device = ((DataPointSmartDirectorActor) dp1).getDevice();
                            instance = ((DataPointSmartDirectorActor) dp1).getInstance();
                            attribute = ((DataPointSmartDirectorActor) dp1).getAttribute().name();

                            indexes = actor_list.get("device").keySet().iterator();
                            while (indexes.hasNext()) {
                                idx = indexes.next();

                                if (
                                    actor_list.get("device").get(idx).equals(device)
                                    && actor_list.get("instance").get(idx).equals(instance)
                                    && actor_list.get("attribute").get(idx).toLowerCase().equals(attribute.toLowerCase())
                                ) {

                                    exists = true;
                                    break;

                                }

                            }

                        } else if (dp1 instanceof DataPointSmartDirectorActorGroup) {

                            name = ((DataPointSmartDirectorActorGroup) dp1).getName();
                            attribute = ((DataPointSmartDirectorActorGroup) dp1).getAttribute().name();

                            indexes = actor_group_list.get("group_name").keySet().iterator();
                            while (indexes.hasNext()) {

                                idx = indexes.next();

                                if (
                                    actor_group_list.get("group_name").get(idx).equals(name)
                                    && actor_group_list.get("attribute").get(idx).equalsIgnoreCase(attribute)
                                ) {
                                    exists = true;
                                    break;
                                }

                            }

                        } else if (dp1 instanceof DataPointSmartDirectorClimateConfig && climate_config_list != null && climate_config_list.containsKey("standard_temperature")) {

                            // Climate configs and scenes survive while their idx is still a key of
                            // the config column.
                            dp_idx = ((DataPointSmartDirectorClimateConfig) dp1).getIdx();

                            indexes = climate_config_list.get("standard_temperature").keySet().iterator();
                            while (indexes.hasNext()) {

                                idx = indexes.next();

                                if (
                                        idx == dp_idx
                                ) {
                                    exists = true;
                                    break;
                                }

                            }

                        } else if (dp1 instanceof DataPointSmartDirectorScene && scenes_list != null && scenes_list.containsKey("name")) {

                            dp_idx = ((DataPointSmartDirectorScene) dp1).getIdx();

                            indexes = scenes_list.get("name").keySet().iterator();
                            while (indexes.hasNext()) {

                                idx = indexes.next();

                                if (
                                        idx == dp_idx
                                ) {
                                    exists = true;
                                    break;
                                }

                            }

                        } else if (dp1 instanceof DataPointSmartDirectorTabletStatus && tablet_status != null && tablet_status.size() > 0){

                            // The three single-instance points survive while their section map is
                            // non-empty.
                            exists = true;

                        } else if (dp1 instanceof DataPointSmartDirectorHotelRoomStatus && hotel_room_status != null && hotel_room_status.size() > 0){

                            exists = true;

                        } else if (dp1 instanceof DataPointSmartDirectorHumanCentricLighting && human_centric_lighting != null && human_centric_lighting.size() > 0) {

                            exists = true;

                        }
                        
                        // Orphaned sensors, actors and both group kinds get the general ORPHAN
                        // state and also their own ORPHAN code as state text; every other kind
                        // gets only the general state.
                        if (!exists) {
                            if (dp1 instanceof DataPointSmartDirectorSensor) {
                                dp1.setState(DataPoint.State.ORPHAN);
                                ((DataPointSmartDirectorSensor) dp1).setState(Integer.toString(DataPointSmartDirectorSensor.SensorState.ORPHAN.getValue()));
                            } else if (dp1 instanceof DataPointSmartDirectorSensorGroup) {
                                dp1.setState(DataPoint.State.ORPHAN);
                                ((DataPointSmartDirectorSensorGroup) dp1).setState(Integer.toString(DataPointSmartDirectorSensorGroup.SensorGroupState.ORPHAN.getValue()));
                            } else if (dp1 instanceof DataPointSmartDirectorActor) {
                                dp1.setState(DataPoint.State.ORPHAN);
                                ((DataPointSmartDirectorActor) dp1).setState(Integer.toString(DataPointSmartDirectorActor.ActorState.ORPHAN.getValue()));
                            } else if (dp1 instanceof DataPointSmartDirectorActorGroup) {
                                dp1.setState(DataPoint.State.ORPHAN);
                                ((DataPointSmartDirectorActorGroup) dp1).setState(Integer.toString(DataPointSmartDirectorActorGroup.ActorGroupState.ORPHAN.getValue()));
                            } else {
                                dp1.setState(DataPoint.State.ORPHAN);
                            }
                        }
                    }
            
                }
                
                // Cleared after the sweep and before additionalActions.
                updating_datapoints = false;
                
                if(ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
                    additionalActions();
                }
            }
        }
    }
    /**
     * Compares the candidate with isEqual against the points created earlier in the current
     * updateDataPoints pass; a null list or candidate yields false.
     */
    private boolean newDataPointAlreadyExist(ArrayList<DataPoint> newDataPoints, DataPoint newDataPoint) {
        if(newDataPoint == null || newDataPoints == null) {
            return false;
        }
        for(DataPoint dataPoint : newDataPoints) {
            if(newDataPoint.isEqual(dataPoint)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Empty; called at the end of updateDataPoints when nmpServerMode is set.
     */
    private void additionalActions() {}
    /**
     * Linear scan returning the first actor point whose device, instance and attribute all match;
     * a point with any of these null never matches, and null is returned when nothing does.
     */
    public DataPointSmartDirectorActor getDataPointActorStatus(String device, String instance, DataPoint.Attribute attribute) {
        for (DataPoint dataPoint : getDataPoints()) {
            if(
                    dataPoint instanceof DataPointSmartDirectorActor
                            && ((DataPointSmartDirectorActor) dataPoint).getDevice() != null && ((DataPointSmartDirectorActor) dataPoint).getDevice().equals(device)
                            && ((DataPointSmartDirectorActor) dataPoint).getInstance() != null && ((DataPointSmartDirectorActor) dataPoint).getInstance().equals(instance)
                            && ((DataPointSmartDirectorActor) dataPoint).getAttribute() != null && ((DataPointSmartDirectorActor) dataPoint).getAttribute() == attribute
            ) {
                return (DataPointSmartDirectorActor) dataPoint;
            }
        }
        return null;
    }
    /**
     * Same lookup as getDataPointActorStatus, applied to sensor points.
     */
    public DataPointSmartDirectorSensor getDataPointSensorStatus(String device, String instance, DataPoint.Attribute attribute) {
        for (DataPoint dataPoint : getDataPoints()) {
            if(
                    dataPoint instanceof DataPointSmartDirectorSensor
                            && ((DataPointSmartDirectorSensor) dataPoint).getDevice() != null && ((DataPointSmartDirectorSensor) dataPoint).getDevice().equals(device)
                            && ((DataPointSmartDirectorSensor) dataPoint).getInstance() != null && ((DataPointSmartDirectorSensor) dataPoint).getInstance().equals(instance)
                            && ((DataPointSmartDirectorSensor) dataPoint).getAttribute() != null && ((DataPointSmartDirectorSensor) dataPoint).getAttribute() == attribute
            ) {
                return (DataPointSmartDirectorSensor) dataPoint;
            }
        }
        return null;
    }
    /**
     * Returns the first actor group point with exactly this name, or null;
     * getDataPointSensorGroupStatusByName does the same for sensor groups.
     */
    public DataPointSmartDirectorActorGroup getDataPointActorGroupStatusByName(String name) {
        for (DataPoint dataPoint : getDataPoints()) {
            if(
                    dataPoint instanceof DataPointSmartDirectorActorGroup
                            && ((DataPointSmartDirectorActorGroup) dataPoint).getName().equals(name)
            ) {
                return (DataPointSmartDirectorActorGroup) dataPoint;
            }
        }
        return null;
    }
    public DataPointSmartDirectorSensorGroup getDataPointSensorGroupStatusByName(String name) {
        for (DataPoint dataPoint : getDataPoints()) {
            if(
                    dataPoint instanceof DataPointSmartDirectorSensorGroup
                            && ((DataPointSmartDirectorSensorGroup) dataPoint).getName().equals(name)
            ) {
                return (DataPointSmartDirectorSensorGroup) dataPoint;
            }
        }
        return null;
    }
    /**
     * Compares the int index directly, while getDataPointSceneByIdx compares text, where "03"
     * would not match index 3.
     */
    public DataPointSmartDirectorScene getDataPointSensorGroupsSceneByIdx(int sceneIdx) {
        for (DataPoint dataPoint : getDataPoints()) {
            if(
                    dataPoint instanceof DataPointSmartDirectorScene
                            && ((DataPointSmartDirectorScene) dataPoint).getIdx() == sceneIdx
            ) {
                return (DataPointSmartDirectorScene) dataPoint;
            }
        }
        return null;
    }
    /**
     * idx arrives as text and is compared with Integer.toString of the stored index, so only the
     * plain decimal form matches: "7" does, "07" and " 7" do not.
     */
    public DataPointSmartDirectorClimateConfig getDataPointClimateConfigByIdx(String idx) {
        for (DataPoint dataPoint : getDataPoints()) {
            if(
                    dataPoint instanceof DataPointSmartDirectorClimateConfig
                            && Integer.toString(((DataPointSmartDirectorClimateConfig) dataPoint).getIdx()).equals(idx)
            ) {
                return (DataPointSmartDirectorClimateConfig) dataPoint;
            }
        }
        return null;
    }
    public DataPointSmartDirectorScene getDataPointSceneByIdx(String idx) {
        for (DataPoint dataPoint : getDataPoints()) {
            if(
                    dataPoint instanceof DataPointSmartDirectorScene
                            && Integer.toString(((DataPointSmartDirectorScene) dataPoint).getIdx()).equals(idx)
            ) {
                return (DataPointSmartDirectorScene) dataPoint;
            }
        }
        return null;
    }
    /**
     * This and the next two getters return the first point of their kind, or null when the node
     * has none.
     */
    public DataPointSmartDirectorTabletStatus getDataPointTabletStatus() {
        for (DataPoint dataPoint : getDataPoints()) {
            if(
                    dataPoint instanceof DataPointSmartDirectorTabletStatus
            ) {
                return (DataPointSmartDirectorTabletStatus) dataPoint;
            }
        }
        return null;
    }
    public DataPointSmartDirectorHotelRoomStatus getDataPointHotelRoomStatus() {
        for (DataPoint dataPoint : getDataPoints()) {
            if(
                    dataPoint instanceof DataPointSmartDirectorHotelRoomStatus
            ) {
                return (DataPointSmartDirectorHotelRoomStatus) dataPoint;
            }
        }
        return null;
    }
    public DataPointSmartDirectorHumanCentricLighting getDataPointHumanCentricLighting() {
        for (DataPoint dataPoint : getDataPoints()) {
            if(
                    dataPoint instanceof DataPointSmartDirectorHumanCentricLighting
            ) {
                return (DataPointSmartDirectorHumanCentricLighting) dataPoint;
            }
        }
        return null;
    }
    /**
     * Builds the JSON body for the operate API from a data point's name and class. The zone or
     * outlet number is the point's index resolved by name through the model controller; -1 aborts
     * with null for every class except Scene, which sends the name instead. forceWrite appends "!"
     * to dim level, colour and switch values. Example: LightDimLevel with index 4, value "50" and
     * forcing gives {"cmd":"dimlevel","lightzone":4,"dimlevel":"50!"}; with value null only cmd
     * and the zone are sent.
     */
    private ObjectNode prepareOperateData(String dpName, String value, DataPointClass.DataPointClassName dpClassName, boolean forceWrite) {
        String cmd = "cmd";
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode operateData = mapper.createObjectNode();

        int dpIndex = SmartOfficeModelController.getSmartOfficeModelController().getDatapointIndexValueFromName(dpName);
        String forceFlag = forceWrite ? "!" : "";

        if( dpIndex == -1 && dpClassName != DataPointClass.DataPointClassName.Scene) {
            return null;
        }

        switch(dpClassName) {
            case LightDimLevel:
                operateData.put(cmd, OperateTargets.LightDimLevel.getValue());
                operateData.put("lightzone", dpIndex);
                if(value != null) {
                    operateData.put("dimlevel", value + forceFlag);
                }
                break;
            case LightColourTemp:
                operateData.put(cmd, OperateTargets.ColorTemperature.getValue());
                operateData.put("lightzone", dpIndex);
                if(value != null) {
                    operateData.put("color",value + forceFlag);
                }
                break;
            // RGB shares the colour temperature command and the color key with LightColourTemp.
            case LightRGB:
                operateData.put(cmd, OperateTargets.ColorTemperature.getValue());
                operateData.put("lightzone", dpIndex);
                if(value != null) {
                    operateData.put("color",value + forceFlag);
                }
                break;
            // The text "true" becomes "on"; anything else, including "false" or "1", becomes
            // "off".
            case SwitchedDevice:
                operateData.put(cmd, OperateTargets.SwitchedDevice.getValue());
                operateData.put("outletid", dpIndex);
                if(value != null) {
                    String valueUpdated = value.equals("true") ? "on" : "off";
                    operateData.put("mode",valueUpdated + forceFlag);
                }
                break;
            // Temperature and BlindPosition put the value with no null check and no force flag, so
            // a read sends the key with a JSON null.
            case Temperature:
                operateData.put(cmd, OperateTargets.Temperature.getValue());
                operateData.put("climatezone",dpIndex);
                operateData.put("desiredtemp",value);
                break;
            case BlindPosition:
                operateData.put(cmd, OperateTargets.Blinds.getValue());
                operateData.put("blindszone",dpIndex);
                operateData.put("action",value);
                break;
            case Scene:
                operateData.put(cmd, OperateTargets.Scene.getValue());
                operateData.put("name",dpName);
                break;
            // Any other class name leaves the object empty, and it is still returned and sent.
            default:
                break;
        }
        return operateData;
    }

    /**
     * A null or empty value leaves the data point unchanged and reports false.
     */
    private boolean handleDpValueUpdate(DataPoint dp, String value) {
        if(value == null || value.isEmpty()) {
            return false;
        }
        dp.setValue(value);
        return true;
    }

    /**
     * Sets every other scene point of dev to "false" and sceneDp to "true", always returning true;
     * equals decides which point is sceneDp, and dev's points are used rather than this node's.
     */
    public boolean setCurrentSceneActiveAndUpdateOther(DeviceNode dev, DataPoint sceneDp) {
        List<DataPoint> dpsToChangeValue = dev.getDataPoints().stream()
                .filter(dp -> dp instanceof DataPointSmartDirectorScene && !dp.equals(sceneDp))
                .collect(Collectors.toList());
        for (DataPoint dataPoint : dpsToChangeValue) {
            if (dataPoint instanceof DataPointSmartDirectorScene) {
                dataPoint.setValue("false");
            }
        }
        sceneDp.setValue("true");
        return true;
    }
    /**
     * Matches the response cmd text to an OperateTargets value and copies the reported field from
     * the first result element into dp. The return is the handleDpValueUpdate result for dim
     * level, switch and blinds; for any other command it stays false.
     */
    public boolean handleOperateResponse(JsonNode response, DataPoint dp) {
        boolean success = false;
        if(response == null || response.get("cmd") == null || response.get("result") == null) {
            return success;
        }
        JsonNode result = response.get("result");
        String cmd = response.get("cmd").textValue();
        // Unknown cmd text yields null here and so a false return.
        OperateTargets foundTarget = Arrays.stream(OperateTargets.values()).filter(value -> value.getValue().equals(cmd)).findFirst().orElse(null);

        // Only the first result element is read; an empty result returns false.
        if(foundTarget == null || result == null || result.get(0) == null) {
            return success;
        }
        switch(foundTarget) {
            case LightDimLevel:
                // A reported dimlevel of 7 is stored as "70"; a non-numeric node reads as 0
                // through intValue.
                JsonNode valueSet = result.get(0).get("dimlevel");
                if(valueSet != null) {
                    // the reported dim level is scaled by 10 for the data point value
                    success = handleDpValueUpdate(dp, (10*valueSet.intValue())+"");
                }
                break;
            case SwitchedDevice:
                valueSet = result.get(0).get("mode");
                if(valueSet != null) {
                    success = handleDpValueUpdate(dp, valueSet.textValue());
                }
                break;
            // Any scene field in the reply makes dp the active scene among the scene points of its
            // parent device node.
            case Scene:
                valueSet = result.get(0).get("scene");
                if(valueSet != null) {
                    setCurrentSceneActiveAndUpdateOther(dp.getParentDeviceNode(), dp);
                }
                break;
            case Blinds:
                valueSet = result.get(0).get("position");
                if(valueSet != null) {
                    success = handleDpValueUpdate(dp, valueSet.textValue());
                }
                break;
            case Temperature:
                valueSet = result.get(0).get("desiredtemp");
                if(valueSet != null) {
                    handleDpValueUpdate(dp, valueSet.textValue());
                }
                break;
            default:
                break;
        }
        return success;
    }

    /**
     * Sends one write through the operate JSON API and returns the full reply only when its result
     * is a non-empty array; otherwise null, also when no device object exists or
     * prepareOperateData yields null. handleOperateResponse can interpret the returned reply.
     */
    public JsonNode writeDpValueByOperate(String dpName, String val, boolean forceValue, DataPointClass.DataPointClassName dpClassName) {
        DeviceObject device = getDeviceObject();
        if(device == null) {
            return null;
        }
        ObjectNode dataToSet = prepareOperateData(dpName, val, dpClassName, forceValue);

        if(dataToSet == null) {
            return null;
        }
        G6Actions g6Action = new G6Actions(device);
        String json = dataToSet.toString();
        JsonNode jsonResponse = g6Action.fireCgiJsonApiAction("App.smartdirector.operate.json_api",  json);

        if(jsonResponse != null && jsonResponse.has("result") && jsonResponse.get("result") instanceof com.fasterxml.jackson.databind.node.ArrayNode && !jsonResponse.get("result").isEmpty()) {
            return jsonResponse;
        } else {
            return null;
        }
    }

    /**
     * Same request with value null and no force flag, so the device reports the current value; the
     * same non-empty result rule decides whether the reply is returned.
     */
    public JsonNode readValueFromOperate(String dpName, DataPointClass.DataPointClassName dpClassName) {
        DeviceObject device = getDeviceObject();
        if(device == null) {
            return null;
        }
        ObjectNode dataToRead = prepareOperateData(dpName, null, dpClassName, false);

        if(dataToRead == null) {
            return null;
        }
        G6Actions g6Action = new G6Actions(device);
        JsonNode jsonResponse = g6Action.fireCgiJsonApiAction("App.smartdirector.operate.json_api", dataToRead.toString());

        if(jsonResponse != null && jsonResponse.has("result") && jsonResponse.get("result") instanceof com.fasterxml.jackson.databind.node.ArrayNode && !jsonResponse.get("result").isEmpty()) {
            return jsonResponse;
        } else  {
            return null;
        }
    }

    /**
     * Command names sent as cmd by prepareOperateData and matched back by handleOperateResponse,
     * so changing a value affects both directions.
     */
    private enum OperateTargets {
        LightDimLevel("dimlevel"),
        ColorTemperature("color_temperature"), // replacement of LightColourTemp & LightRGB
        SwitchedDevice("outlet"),
        Scene("scene"),
        Blinds("blinds"),
        Temperature("climate_temperature");

        private final String value;

        OperateTargets(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
