/*
 * Holds one detected smart office problem: the device node it concerns, a resource type code, a
 * problem type code, an optional resource name, operational state and attribute, and the creation
 * time. The getters turn these codes into localized type labels, state texts, descriptions and log
 * lines, and into an event severity. For bad-state problems they pass the stored state to
 * SmartOfficeXmlHelper. getProblemFocusNode picks the tree node to show for the problem. isEqual
 * matches two problems on every field except the timestamp, so a newly built problem can be
 * recognized as one already known.
 */
package com.selvevio.smartOffice.model.smartOfficeModel;

import com.selvevio.eventManager.EventsConfig;
import com.selvevio.smartOffice.helpers.SmartOfficeXmlHelper;

import resources.Localization;

public class SmartOfficeProblem {
    /**
     * Mode values for getProblemLogMessage; any mode other than PROBLEM_APPEAR is shown with the
     * disappear label.
     */
    public static final int PROBLEM_APPEAR=0;
    public static final int PROBLEM_DISAPPEAR=1;
    
    /**
     * Resource codes 1 to 7 held in problemResourceType; codes outside this set fall to the
     * default branches of the getters.
     */
    public static final int RESOURCE_SMART_DIRECTOR=1;
    public static final int RESOURCE_DEVICE=2;
    public static final int RESOURCE_ACTOR=3;
    public static final int RESOURCE_SENSOR=4;
    public static final int RESOURCE_ACTORS_GROUP=5;
    public static final int RESOURCE_SENSORS_GROUP=6;
    public static final int RESOURCE_MODBUS_CONTROLLER = 7;
    
    /**
     * Problem type codes 10 to 14; TYPE_BAD_STATE is the only one whose texts and severity depend
     * on the stored operational state.
     */
    public static final int TYPE_NOT_AT_THE_LIST=10;
    public static final int TYPE_UNAVAILABLE=11;
    public static final int TYPE_UNAUTHORIZED=12;
    public static final int TYPE_NOT_SMARTDIRECTOR=13;
    public static final int TYPE_BAD_STATE=14;
    
    private DeviceNode deviceNode=null;
    private DataPoint dataPoint=null;
    /**
     * -1 means no resource type was given.
     */
    private int problemResourceType=-1;
    private String problemResourceName=null;
    /**
     * Parsed state code; -1 when the state was null or not a number.
     */
    private int problemResourceOperationalState=-1;
    private String problemResourceAttribute=null;
    private int problemType=-1;
    /**
     * Milliseconds since the epoch at construction; it is not compared by isEqual.
     */
    private long problemTimestamp=0;

    /**
     * Short form with no name, state or attribute; the state stays -1 and the name getters fall
     * back to labels or empty strings.
     */
    public SmartOfficeProblem(DeviceNode deviceNode, int resourceType, int problemType){
        this.deviceNode=deviceNode;
        this.problemResourceType=resourceType;
        this.problemType=problemType;
        problemTimestamp=System.currentTimeMillis();
    }

    public SmartOfficeProblem(DeviceNode deviceNode, int resourceType, int problemType, String problemResourceName, String problemResourceOperationalState, String problemResourceAttribute){
        this.deviceNode=deviceNode;
        this.problemResourceType=resourceType;
        this.problemType=problemType;
        this.problemResourceName=problemResourceName;
        try{
        	// A null string gives -1, and a non-numeric value such as "abc" throws
        	// NumberFormatException, which the catch also turns into -1.
        	this.problemResourceOperationalState=problemResourceOperationalState!=null?Integer.parseInt(problemResourceOperationalState):-1;
        }
        catch(Exception e){
        	this.problemResourceOperationalState=-1;
        }
        this.problemResourceAttribute=problemResourceAttribute;
        problemTimestamp=System.currentTimeMillis();
    }

    /**
     * Every problem type except TYPE_BAD_STATE reports ALERT. For bad state, the helper maps the
     * state to a level by resource kind: 2 gives ALERT and 1 gives WARNING. Example: a sensor
     * whose state maps to level 1 yields WARNING.
     */
    public long getProblemSeverity(){
        switch (problemType){
            case TYPE_NOT_AT_THE_LIST:
                return EventsConfig.Severity.ALERT.getId();
            case TYPE_UNAVAILABLE:
                return EventsConfig.Severity.ALERT.getId();
            case TYPE_UNAUTHORIZED:
                return EventsConfig.Severity.ALERT.getId();
            case TYPE_NOT_SMARTDIRECTOR:
                return EventsConfig.Severity.ALERT.getId();
            case TYPE_BAD_STATE:
            	// Stays -1 for resource kinds with no state mapping, such as a SmartDirector, so
            	// those bad-state problems end up as ALERT.
            	int operational_state_severity=-1;
                if(problemResourceType==RESOURCE_DEVICE){
                    operational_state_severity=SmartOfficeXmlHelper.getSmartOfficeXmlHelper().getDeviceOperationalStateSeverity(Integer.toString(problemResourceOperationalState));
                }
                else if(problemResourceType==RESOURCE_SENSOR){
                    operational_state_severity=SmartOfficeXmlHelper.getSmartOfficeXmlHelper().getSensorOperationalStateSeverity(Integer.toString(problemResourceOperationalState));
                }
                else if(problemResourceType==RESOURCE_ACTOR){
                    operational_state_severity=SmartOfficeXmlHelper.getSmartOfficeXmlHelper().getActorOperationalStateSeverity(Integer.toString(problemResourceOperationalState));
                }
                else if((problemResourceType==RESOURCE_SENSORS_GROUP)||(problemResourceType==RESOURCE_ACTORS_GROUP)){
                    operational_state_severity=SmartOfficeXmlHelper.getSmartOfficeXmlHelper().getGroupOperationalStateSeverity(Integer.toString(problemResourceOperationalState));
                }
                if(operational_state_severity==2){
                	return EventsConfig.Severity.ALERT.getId();
                }
                else if(operational_state_severity==1){
                	return EventsConfig.Severity.WARNING.getId();
                }
                // Any other level, such as 0 or -1, leaves the switch and reaches the final ALERT
                // return.
                break;
        }
        return EventsConfig.Severity.ALERT.getId();
    }

    public int getProblemResourceType(){
        return problemResourceType;
    }

    public String getProblemResourceTypeString(){
        // This starting value is always replaced, since the switch has a default branch.
        String type=Localization.SmartOfficeProblem_0;
        switch (problemResourceType){
            case RESOURCE_SMART_DIRECTOR:
                type=Localization.SmartOfficeProblem_2;
                break;
            case RESOURCE_DEVICE:
                type=Localization.SmartOfficeProblem_3;
                break;
            case RESOURCE_ACTOR:
                type=Localization.SmartOfficeProblem_4;
                break;
            case RESOURCE_SENSOR:
                type=Localization.SmartOfficeProblem_6;
                break;
            case RESOURCE_ACTORS_GROUP:
                type=Localization.SmartOfficeProblem_5;
                break;
            case RESOURCE_SENSORS_GROUP:
                type=Localization.SmartOfficeProblem_7;
                break;
            case RESOURCE_MODBUS_CONTROLLER:
                type=Localization.SmartOfficeProblem_28;
                break;
            default:
                type=Localization.SmartOfficeProblem_8;
                break;
        }
        return type;
    }

    /**
     * SmartDirector and Modbus controller problems are named by the device node's label, or a
     * localized placeholder without a node. Device, actor, sensor and group problems use the
     * stored name, or an empty string. Any other type gets a localized fallback.
     */
    public String getProblemResourceName(){
        if((problemResourceType==RESOURCE_SMART_DIRECTOR)||(problemResourceType==RESOURCE_MODBUS_CONTROLLER)){
            return (deviceNode!=null)?deviceNode.getLabel():Localization.SmartOfficeProblem_10;
        }
        else if(problemResourceType==RESOURCE_DEVICE){
            return (problemResourceName!=null)?problemResourceName:"";
        }
        else if((problemResourceType==RESOURCE_ACTOR)||(problemResourceType==RESOURCE_ACTORS_GROUP)||(problemResourceType==RESOURCE_SENSOR)||(problemResourceType==RESOURCE_SENSORS_GROUP)){
            return (problemResourceName!=null)?problemResourceName:"";
        }
        return Localization.SmartOfficeProblem_12;
    }

    /**
     * Raw parsed state code, -1 when absent or unparseable.
     */
    public int getProblemResourceState(){
        return problemResourceOperationalState;
    }

    /**
     * For SmartDirector and Modbus controller problems the text depends only on the problem type.
     * For other resources the stored state is described through the helper only for
     * TYPE_BAD_STATE, and each kind otherwise has its own fixed label. An unknown resource type
     * gives an empty string.
     */
    public String getProblemResourceStateString(){
        if((problemResourceType==RESOURCE_SMART_DIRECTOR)||(problemResourceType==RESOURCE_MODBUS_CONTROLLER)){
            if(problemType==TYPE_NOT_AT_THE_LIST){
                return Localization.SmartOfficeProblem_20;
            }
            else if(problemType==TYPE_UNAVAILABLE){
                return Localization.SmartOfficeProblem_21;
            }
            else if(problemType==TYPE_UNAUTHORIZED){
                return Localization.SmartOfficeProblem_22;
            }
            else if(problemType==TYPE_NOT_SMARTDIRECTOR){
                return Localization.SmartOfficeProblem_23;
            }
            return Localization.SmartOfficeProblem_24;
        }
        else if(problemResourceType==RESOURCE_DEVICE){
            if(problemType==TYPE_BAD_STATE){
                // The state is passed as its decimal string, so a missing state is looked up as
                // "-1".
                String description=SmartOfficeXmlHelper.getSmartOfficeXmlHelper().getDeviceOperationalStateString(Integer.toString(problemResourceOperationalState));
                return description;
            }
            return Localization.SmartOfficeProblem_25;
        }
        else if(problemResourceType==RESOURCE_ACTOR){
            if(problemType==TYPE_BAD_STATE){
                String description=SmartOfficeXmlHelper.getSmartOfficeXmlHelper().getActorStateString(Integer.toString(problemResourceOperationalState));
                return description;
            }
            return Localization.SmartOfficeProblem_25;
        }
        else if(problemResourceType==RESOURCE_SENSOR){
            if(problemType==TYPE_BAD_STATE){
                String description=SmartOfficeXmlHelper.getSmartOfficeXmlHelper().getSensorStateString(Integer.toString(problemResourceOperationalState));
                return description;
            }
            return Localization.SmartOfficeProblem_26;
        }
        else if((problemResourceType==RESOURCE_ACTORS_GROUP)||(problemResourceType==RESOURCE_SENSORS_GROUP)){
            if(problemType==TYPE_BAD_STATE){
                String description=SmartOfficeXmlHelper.getSmartOfficeXmlHelper().getGroupStateString(Integer.toString(problemResourceOperationalState));
                return description;
            }
            return Localization.SmartOfficeProblem_27;
        }
        return "";
    }
    
    

    public String getProblemResourceAttribute(){
        return (problemResourceAttribute!=null)?problemResourceAttribute:"";
    }

    /**
     * Built like the state string, but the Modbus controller has its own branch that only tells
     * apart TYPE_NOT_AT_THE_LIST and TYPE_UNAVAILABLE. Bad-state descriptions are a localized
     * prefix, then ": ", then the helper's state text.
     */
    public String getProblemDescription(){
        if(problemResourceType==RESOURCE_SMART_DIRECTOR){
            if(problemType==TYPE_NOT_AT_THE_LIST){
                return Localization.SmartOfficeProblem_59;
            }
            else if(problemType==TYPE_UNAVAILABLE){
                return Localization.SmartOfficeProblem_60;
            }
            else if(problemType==TYPE_UNAUTHORIZED){
                return Localization.SmartOfficeProblem_61;
            }
            else if(problemType==TYPE_NOT_SMARTDIRECTOR){
                return Localization.SmartOfficeProblem_62;
            }
            return Localization.SmartOfficeProblem_63;
        }
        else if(problemResourceType==RESOURCE_MODBUS_CONTROLLER){
            if(problemType==TYPE_NOT_AT_THE_LIST){
                return Localization.SmartOfficeProblem_40;
            }
            else if(problemType==TYPE_UNAVAILABLE){
                return Localization.SmartOfficeProblem_41;
            }
            return Localization.SmartOfficeProblem_42;
        }
        else if(problemResourceType==RESOURCE_DEVICE){
            if(problemType==TYPE_BAD_STATE){
                String description=SmartOfficeXmlHelper.getSmartOfficeXmlHelper().getDeviceOperationalStateString(Integer.toString(problemResourceOperationalState));
                return Localization.SmartOfficeProblem_64+": "+description;
            }
            return Localization.SmartOfficeProblem_66;
        }
        else if(problemResourceType==RESOURCE_SENSOR){
            if(problemType==TYPE_BAD_STATE){
                String description=SmartOfficeXmlHelper.getSmartOfficeXmlHelper().getSensorStateString(Integer.toString(problemResourceOperationalState));
                return Localization.SmartOfficeProblem_67+": "+description;
            }
            return Localization.SmartOfficeProblem_69;
        }
        else if(problemResourceType==RESOURCE_ACTOR){
            if(problemType==TYPE_BAD_STATE){
                String description=SmartOfficeXmlHelper.getSmartOfficeXmlHelper().getActorStateString(Integer.toString(problemResourceOperationalState));
                return Localization.SmartOfficeProblem_70+": "+description;
            }
            return Localization.SmartOfficeProblem_72;
        }
        else if(problemResourceType==RESOURCE_SENSORS_GROUP){
            if(problemType==TYPE_BAD_STATE){
                String description=SmartOfficeXmlHelper.getSmartOfficeXmlHelper().getGroupStateString(Integer.toString(problemResourceOperationalState));
                return Localization.SmartOfficeProblem_73+": "+description;
            }
            return Localization.SmartOfficeProblem_75;
        }
        else if(problemResourceType==RESOURCE_ACTORS_GROUP){
            if(problemType==TYPE_BAD_STATE){
                String description=SmartOfficeXmlHelper.getSmartOfficeXmlHelper().getGroupStateString(Integer.toString(problemResourceOperationalState));
                return Localization.SmartOfficeProblem_76+": "+description;
            }
            return Localization.SmartOfficeProblem_78;
        }
        return Localization.SmartOfficeProblem_79;
    }
    
    /**
     * Result has the form "[mode label] description name"; with PROBLEM_APPEAR the first label is
     * SmartOfficeProblem_51, with any other mode it is SmartOfficeProblem_65.
     */
    public String getProblemLogMessage(int mode) {
    	String problemMode=(mode==PROBLEM_APPEAR)?"["+Localization.SmartOfficeProblem_51+"]":"["+Localization.SmartOfficeProblem_65+"]";
    	return (problemMode+" "+getProblemDescription()+" "+getProblemResourceName());
    }

    public String getProblemLocationPath(){
        // Path reported by the device node, or a localized placeholder when there is no node.
        return (deviceNode!=null)?deviceNode.getNodeLocationPath():Localization.SmartOfficeProblem_80;
    }

    public String getProblemLocation(){
        // Label of the device node's parent, or the placeholder when the node or its parent is
        // missing.
        return (deviceNode!=null)&&(deviceNode.getParent()!=null)?deviceNode.getParent().getLabel():Localization.SmartOfficeProblem_80;
    }

    public DeviceNode getProblemDeviceNode(){
        return deviceNode;
    }

    public String getProblemDeviceNodeID(){
        return (deviceNode!=null)?deviceNode.getLabel()+" ("+deviceNode.getDeviceIpAddress()+")":Localization.SmartOfficeProblem_83;
    }

    public int getProblemType(){
        return problemType;
    }

    /**
     * Defaults to the device node's parent. Bad-state problems on a device, actor, sensor or group
     * resource focus the device node itself. deviceNode must be non-null, since its parent is read
     * on the first line.
     */
    public SmartOfficeNode getProblemFocusNode(){
        SmartOfficeNode focusNode=deviceNode.getParent();
        if((problemResourceType==RESOURCE_DEVICE)&&(problemType==TYPE_BAD_STATE)){
            focusNode=deviceNode;
        }
        else if((problemResourceType==RESOURCE_ACTOR)&&(problemType==TYPE_BAD_STATE)){
            focusNode=deviceNode;
        }
        else if((problemResourceType==RESOURCE_SENSOR)&&(problemType==TYPE_BAD_STATE)){
            focusNode=deviceNode;
        }
        else if((problemResourceType==RESOURCE_ACTORS_GROUP)&&(problemType==TYPE_BAD_STATE)){
            focusNode=deviceNode;
        }
        else if((problemResourceType==RESOURCE_SENSOR)&&(problemType==TYPE_BAD_STATE)){
            focusNode=deviceNode;
        }
        else if((problemResourceType==RESOURCE_SENSORS_GROUP)&&(problemType==TYPE_BAD_STATE)){
            focusNode=deviceNode;
        }
        return focusNode;
    }

    public long getProblemTimestamp(){
        return problemTimestamp;
    }

    /**
     * Returns true only when both problems have the same device node by equals, resource type,
     * problem type and parsed state, and matching name, attribute and dataPoint, where two nulls
     * count as equal. The timestamp is ignored, so identical problems built seconds apart still
     * match. Both this deviceNode and the argument must be non-null.
     */
    public boolean isEqual(SmartOfficeProblem problem){
        if((deviceNode.equals(problem.deviceNode))&&((dataPoint==null)&&(problem.dataPoint==null)||((dataPoint!=null)&&(problem.dataPoint!=null)&&(dataPoint.equals(problem.dataPoint))))&&
                ((problemType==problem.problemType))&&(problemResourceOperationalState==problem.problemResourceOperationalState)&&(problemResourceType==problem.problemResourceType)&&
                ((problemResourceName==null)&&(problem.problemResourceName==null)||((problemResourceName!=null)&&(problem.problemResourceName!=null)&&(problemResourceName.equals(problem.problemResourceName))))&&
                ((problemResourceAttribute==null)&&(problem.problemResourceAttribute==null)||((problemResourceAttribute!=null)&&(problem.problemResourceAttribute!=null)&&(problemResourceAttribute.equals(problem.problemResourceAttribute))))
                ){
            return true;
        }
        return false;
    }
}
