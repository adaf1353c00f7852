/*
 * Base class for widgets that show one field of a JSON API response in an SWT GUI, guided by a
 * separate metadata JSON node for that field. The constructor stores the field's path, name, value
 * node, API URL and metadata, then reads the metadata keys type, accessmode, unit, datetimeformat,
 * minlen, maxlen and mustmatch into fields through the lenient enum parsers. Subclasses build the
 * actual control and decide range checks and modification state. The base supplies a field-name
 * label whose tooltip summarizes that metadata, plus helpers that map enumOptions keys to display
 * names and back.
 */
package com.selvevio.device.jsonApiSwitches.jsonGui.widgets;

import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.log.NmpLogManager;
import com.selvevio.tools.helpers.CustomToolTip;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public abstract class JsonNodeWidget {

  public enum Unit {
    DEGREE_CELSIUS, 
    SECOND,
    MB,
    PERCENT,
    UNKNOWN;
    
    /**
     * Matching ignores case for the text forms. Before matching, it echoes the value and its raw
     * bytes to standard output. Null or any unmatched text yields UNKNOWN and a message on
     * standard error.
     */
    public static Unit fromString(String val) {
      if (val != null) {
        System.out.println("val:"+val);
        for(byte b : val.getBytes())
          System.out.print(b + " ");
        System.out.println();
        if (val.toLowerCase().equals("c") || val.equals("\u00b0C")) {
          return DEGREE_CELSIUS;
        }
        else if (val.toLowerCase().equals("second") || val.toLowerCase().equals("seconds")) {
          return SECOND;
        }
        else if (val.toLowerCase().equals("mb")) {
          return MB;
        }
        else if (val.toLowerCase().equals("%")) {
          return PERCENT;
        }
      }
      System.err.println("unknown unit " + val);
      return UNKNOWN;
    }
    
    /**
     * These are display forms used in the tooltip. DEGREE_CELSIUS becomes a single Celsius symbol
     * character rather than the parsed text, and UNKNOWN becomes an empty string.
     */
    public String toString() {
      if (this == DEGREE_CELSIUS) {
        return "\u2103";
      }
      else if (this == SECOND) {
        return "sec.";
      }
      else if (this == MB) {
        return "MB";
      }
      else if (this == PERCENT) {
        return "%";
      }
      return "";
    }
  };
  
  public enum Type {
    STRING,
    BOOLEAN,
    MACADDRESS,
    FLOAT,
    DOUBLE,
    UNSIGNEDINTEGER,
    INTEGER,
    IPADDRESSV4,
    IPADDRESSV6,
    DATETIME,
    ARRAY,
    ACTION,
    ENUM,
    PASSWORD,
    FORMDATA,
    UNKNOWN;
    
    /**
     * A value matches a constant name either directly or with its hyphens removed, ignoring case.
     * For example, "IP-AddressV4" becomes "ipaddressv4" and matches IPADDRESSV4. The short form
     * "int" is accepted only after every constant has failed to match.
     */
    public static Type fromString(String val) {
      if (val != null) {
        for (Type type : Type.values()) {
          if (type.name().toLowerCase().equals(val.toLowerCase()) || type.name().toLowerCase().equals(val.toLowerCase().replaceAll("-", ""))) {
            return type;
          }
        }
        if (val.toLowerCase().equals("int")) {
          return INTEGER;
        }
      }
      System.err.println("unknown type " + val);
      return UNKNOWN;
    }
  };

  public enum AccessMode {
    READWRITE,
    READONLY,
    UNKNOWN;
    
    /**
     * Only an exact name match is accepted, ignoring case. For example, "ReadOnly" gives READONLY,
     * while "read-only" gives UNKNOWN because hyphens are not stripped here.
     */
    public static AccessMode fromString(String val) {
      if (val != null) {
        for (AccessMode accessMode : AccessMode.values()) {
          if (accessMode.name().toLowerCase().equals(val.toLowerCase())) {
            return accessMode;
          }
        }
      }
      System.err.println("unknown accessmode " + val);
      return UNKNOWN;
    }
  };

  
  /**
   * These are set from the constructor arguments; the path, URL and name can be replaced later
   * through the setters.
   */
  protected String jsonPath = null;
  protected String fieldName = null;
  protected JsonNode jsonNode;
  protected JsonNode metaJsonNode;
  protected String parent_api_url = null;
  
  
  /**
   * These defaults stay in place when the widget has no metadata node, because setMetaInformation
   * then skips every lookup.
   */
  protected Type type = Type.UNKNOWN;
  protected AccessMode accessMode = AccessMode.UNKNOWN;
  protected String datetimeformat = null;
  protected Unit unit = Unit.UNKNOWN;
  // -255 marks a length that is not set
  protected int minLength = -255;
  protected int maxLength = -255;
  protected String mustmatch = null;
  
  protected ArrayList<JsonNodeWidget> jsonNodeWidget_list = null;
  
  public JsonNodeWidget(String jsonPath, String fieldName, JsonNode jsonNode, String parent_api_url, JsonNode metaJsonNode) {
    this.jsonPath = jsonPath;
    this.jsonNode = jsonNode;
    this.metaJsonNode = metaJsonNode;
    this.parent_api_url = parent_api_url;
    this.fieldName = fieldName;
    
    // setMetaInformation runs inside the superclass constructor, so any subclass override of the
    // getters it calls runs before that subclass's own field initializers.
    setMetaInformation();
  }

  public abstract Control createControl(Composite parent, boolean exposedMode);
  
  public abstract Control getControl();
  
  
  public abstract boolean testRange();
  public abstract boolean isModified();
  
  
  protected Label fieldNameLabel = null;
  /**
   * The label is stored in fieldNameLabel before it is returned. Its background turns dark red
   * when no metadata node exists, which marks a field without a description. It sits top-left in a
   * GridLayout cell without grabbing extra space.
   */
  public Label createFieldNameLabel(Composite parentComposite) {
    fieldNameLabel = new Label(parentComposite, SWT.NONE);
    fieldNameLabel.setText(fieldName);

    fieldNameLabel.setForeground(fieldNameLabel.getDisplay().getSystemColor(type == Type.ARRAY || accessMode != AccessMode.UNKNOWN && type != Type.UNKNOWN ? SWT.COLOR_BLUE : SWT.COLOR_BLUE));
    fieldNameLabel.setBackground(fieldNameLabel.getDisplay().getSystemColor(metaJsonNode == null ? SWT.COLOR_DARK_RED : SWT.COLOR_WIDGET_BACKGROUND));
    fieldNameLabel.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false));
    
    new CustomToolTip(fieldNameLabel, getTooltipText());
    return fieldNameLabel;
  } 

  
  protected String getTooltipText() {
    
    // Optional lines appear only when their value differs from its unset marker. For example, unit
    // SECOND with minLength 4 and maxLength -255 adds "Unit: sec." and "Min Length: 4" but no
    // max-length line. The datetime format is appended only for DATETIME fields.
    String tooltipText = "API URL: " + this.getParentApiUrl()  +
        "\nJson Path: " + (jsonPath != null ? jsonPath : "null") +
        "\nField Name: " + this.fieldName + 
        "\nField Type: " + this.type +  (this.type == Type.DATETIME && this.datetimeformat != null ? " (format = " + this.datetimeformat+ ")" : "") +
        "\nAccess mode: " + this.accessMode +
        (this.unit != Unit.UNKNOWN ? "\nUnit: " + this.unit : "" ) +
        (this.minLength != -255 ? "\nMin Length: " + this.minLength : "" ) +
        (this.maxLength != -255 ? "\nMax Length: " + this.maxLength : "") +
        (this.mustmatch != null ? "\nMust match: " + this.mustmatch : "");
    
    return tooltipText;
  }
  
  
  
  /**
   * In the base class, every string passes.
   */
  protected boolean testRange(String value) {
    
    return true;
  }

  public void setJsonPath(String jsonPath) {
    this.jsonPath = jsonPath;
  }
  
  public String getJsonPath() {
    return this.jsonPath;
  }
  
  
  public void setParentApiUrl(String parent_api_url) {
    this.parent_api_url = parent_api_url;
  }
  
  public String getParentApiUrl() {
    return this.parent_api_url;
  }
  
  /**
   * The "?" placeholder keeps callers from receiving null when no name was given.
   */
  public String getFieldName() {
    if (fieldName != null) {
      return fieldName;
    }
    return "?";
  }
  
  public void setFieldName(String fieldName) {
    this.fieldName = fieldName;
  }
  
  protected void setMetaInformation() {

    // Each getter checks metaJsonNode for null again, so they can also be called safely on their
    // own.
    if (metaJsonNode != null) {

      this.type = getType();
      this.accessMode = getAccessMode();
      this.unit = getUnit();
      this.datetimeformat = getDatetimeformat();
      this.minLength = getMinLength();
      this.maxLength = getMaxLength();
      this.mustmatch = getMustmatch();
    }
    else {
      System.err.println("no meta object for field: " + this.fieldName + " (" + this.parent_api_url + ")");
    }
  }
  
  protected Type getType() {
    // textValue() returns null for non-text value nodes, such as a number, so a numeric "type"
    // goes through fromString(null) and ends as UNKNOWN.
    return metaJsonNode != null && metaJsonNode.has("type") && metaJsonNode.get("type").isValueNode() ? Type.fromString(metaJsonNode.get("type").textValue()) : Type.UNKNOWN;
  }
  
  protected AccessMode getAccessMode() {
    return metaJsonNode != null && metaJsonNode.has("accessmode") && metaJsonNode.get("accessmode").isValueNode() ? AccessMode.fromString(metaJsonNode.get("accessmode").textValue()) : AccessMode.UNKNOWN;
  }
  
  protected Unit getUnit() {
    return metaJsonNode != null && metaJsonNode.has("unit") && metaJsonNode.get("unit").isValueNode() ? Unit.fromString(metaJsonNode.get("unit").textValue()) : Unit.UNKNOWN;
  }
  
  protected int getMinLength() {
    try {
      // asInt parses numeric text as well. For example, "minlen": "8" gives 8, while "minlen":
      // "abc" falls back to -255, the same marker used when the key is absent.
      return metaJsonNode != null && metaJsonNode.has("minlen") && metaJsonNode.get("minlen").isValueNode() ? metaJsonNode.get("minlen").asInt(-255) : -255;
    }
    catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
    }
    return -255;
  }
  
  protected int getMaxLength() {
    try {
      return metaJsonNode != null && metaJsonNode.has("maxlen") && metaJsonNode.get("maxlen").isValueNode() ? metaJsonNode.get("maxlen").asInt(-255) : -255;
    }
    catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
    }
    return -255;
  }
  
  protected String getMustmatch() {
    try {
      // Unlike the type lookup, asText also turns a numeric or boolean value into its text form.
      return metaJsonNode != null && metaJsonNode.has("mustmatch") && metaJsonNode.get("mustmatch").isValueNode() ? metaJsonNode.get("mustmatch").asText() : null;
    }
    catch (Exception e) {
      NmpLogManager.getLogManager().debugLog(e);
    }
    return null;
  }



  protected String getDatetimeformat() {
    return metaJsonNode != null && metaJsonNode.has("datetimeformat") && metaJsonNode.get("datetimeformat").isValueNode() ? metaJsonNode.get("datetimeformat").textValue() : null;
  }

  public boolean isReadOnly() {
    
    // Any access mode other than READONLY counts as writable here, including UNKNOWN.
    if (this.accessMode != null && this.accessMode == AccessMode.READONLY) {
      return true;
    }
    return false; 
  }

  /**
   * The option names are the values of the enumOptions object, in its field order. For example,
   * {"0":"Off","1":"On"} gives ["Off","On"]. The array is sized from the object's size, and an
   * absent enumOptions key gives an empty array rather than null.
   */
  protected String[] getEnumOptionsNames(JsonNode metaJsonNode) {

    if (metaJsonNode != null && metaJsonNode.has("enumOptions")) {
      
      JsonNode enumOptionsJsonNode = metaJsonNode.get("enumOptions");
      
      Iterator<String> enumOptionsJsonNodeFildNames = enumOptionsJsonNode.fieldNames();
      String[] enumOptionsNames = new String[enumOptionsJsonNode.size()];
      String[] enumOptionsValues = new String[enumOptionsJsonNode.size()];
      int idx = 0;
      while (enumOptionsJsonNodeFildNames.hasNext()) {
        String optionValue = enumOptionsJsonNodeFildNames.next();
        enumOptionsValues[idx] = optionValue;
        
        String optionName = enumOptionsJsonNode.get(optionValue).asText();
        enumOptionsNames[idx++] = optionName;
      }
      return enumOptionsNames;
    }
    
    return new String[0]; //failsave!
  }
  
  /**
   * This looks up the key equal to value and returns the text stored under it. For example, with
   * {"0":"Off","1":"On"}, the value "1" gives "On". It returns null when no key matches or when
   * enumOptions is absent.
   */
  protected String getEnumOptionName(String value, JsonNode metaJsonNode) {
    if (metaJsonNode != null && metaJsonNode.has("enumOptions")) {
      JsonNode enumOptionsJsonNode = metaJsonNode.get("enumOptions");
      
      Iterator<String> enumOptionsJsonNodeFildNames = enumOptionsJsonNode.fieldNames();
      String optionName = null;
      
      while (enumOptionsJsonNodeFildNames.hasNext()) {
        String optionValue = enumOptionsJsonNodeFildNames.next();
        if (optionValue.equals(value)) {
          optionName = enumOptionsJsonNode.get(optionValue).asText();
          break;
        }
      }
      return optionName;
    }
    return null;
  }

  /**
   * This is the reverse lookup: it walks the keys in order and stops at the first key whose text
   * equals name. For example, "Off" gives "0".
   */
  protected String getEnumOptionValue(String name, JsonNode metaJsonNode) {
    if (metaJsonNode != null && metaJsonNode.has("enumOptions")) {
      JsonNode enumOptionsJsonNode = metaJsonNode.get("enumOptions");
      
      Iterator<String> enumOptionsJsonNodeFildNames = enumOptionsJsonNode.fieldNames();
      String optionValue = null;
      
      while (enumOptionsJsonNodeFildNames.hasNext()) {
        optionValue = enumOptionsJsonNodeFildNames.next();
        String optionName = enumOptionsJsonNode.get(optionValue).asText();
        if (optionName.equals(name)) {
          break;
        }
      }
      return optionValue;
    }
    return null;
  }
  
  /**
   * In this base class, adding a child does nothing, and getChildWidgets returns null. Widgets
   * that hold children must override both.
   */
  public void addChildWidget(JsonNodeWidget jsonNodeWidget) {
    
  }
  public ArrayList<JsonNodeWidget> getChildWidgets() {
    return null;
  }

}
