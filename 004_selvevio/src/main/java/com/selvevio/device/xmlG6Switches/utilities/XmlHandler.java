/*
 * Keeps the switch's XML documents as byte arrays on the DeviceObject and works on them by
 * parsing: every read parses the stored bytes again, evaluates an XPath built from group, struct
 * and par names, and takes the text of the matched val elements, which carry their index in an idx
 * attribute or, without one, by position. A write parses a copy, changes one val, serializes it
 * raw as UTF-8 and stores the bytes back under the same name. Nothing reaches the switch until
 * sendConfig uploads the stored config document, directly or through the server when the
 * application runs as a client. The device-based readers and writers log an error and return an
 * empty result or "", or leave the document unchanged, instead of throwing. The class keeps no
 * state of its own, so the singleton only gives callers one shared object.
 */
package com.selvevio.device.xmlG6Switches.utilities;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.beans.ServerDevice;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.log.NmpLogManager;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.filter.Filters;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;
import org.jdom2.xpath.XPathFactory;

/**
 * Reads and changes the XML documents of a G6 switch held on its DeviceObject
 * ({@code <xml><header/><config|status><group name=".."><par name=".."><val idx="0">..</val></par>
 * <struct name=".."><par ..>..</par></struct><array ..><struct ..>..</struct></array></group></config|status></xml>}),
 * and sends a changed config document back to the switch.
 * The documents are stored under "group_config" / "group_status"; the xpath_* constants address a
 * par (or a struct) inside them, the values are its val elements.
 */
public class XmlHandler {

	/**
	 * Created lazily by the first getXmlHandlerInstance call and then shared; it holds no
	 * per-device data, since each method takes the DeviceObject it works on.
	 */
	private static XmlHandler xmlHandler = null;

	/**
	 * Synchronized so that two threads asking for the first time cannot each create an instance
	 * and overwrite the field with a different one.
	 */
	public static synchronized XmlHandler getXmlHandlerInstance() {
		if (xmlHandler == null)
			xmlHandler = new XmlHandler();
		return xmlHandler;
	}

	private static String group(String type, String group) {
		return "//xml//" + type + "//group[@name='" + group + "']";
	}

	/**
	 * The //par step matches a par anywhere inside the group, also one nested in a struct or an
	 * array, so a par name used in several places yields several matches and the readers below
	 * decide which one counts.
	 */
	private static String par(String type, String group, String par) {
		return group(type, group) + "//par[@name='" + par + "']";
	}

	/**
	 * Selects the struct element itself; such paths are read with getIndexStructureMap_stax or
	 * getStructMap_stax, which walk the struct's pars.
	 */
	private static String struct(String type, String group, String struct) {
		return group(type, group) + "//struct[@name='" + struct + "']";
	}

	private static String par(String type, String group, String struct, String par) {
		return struct(type, group, struct) + "/par[@name='" + par + "']";
	}

	/**
	 * Each constant name spells out type, group, optional struct and par of its path; the type
	 * says whether to pass a "_config" or "_status" document and the group names it, so
	 * xpath_config_ip_hostname is read from "ip_config".
	 */
	public static final String xpath_config_encryption_config_algorithm = par("config", "encryption", "config", "algorithm");
	public static final String xpath_config_factory_article_number = par("config", "factory", "article_number");
	public static final String xpath_config_factory_board_id = par("config", "factory", "board_id");
	public static final String xpath_config_factory_device_mac = par("config", "factory", "device_mac");
	public static final String xpath_config_factory_hardware_features = par("config", "factory", "hardware_features");
	public static final String xpath_config_factory_hardware_version = par("config", "factory", "hardware_version");
	public static final String xpath_config_factory_mechanical_features = par("config", "factory", "mechanical_features");
	public static final String xpath_config_factory_project_number = par("config", "factory", "project_number");
	public static final String xpath_config_factory_serial_number = par("config", "factory", "serial_number");
	public static final String xpath_config_files_configuration_factory_default_folder = par("config", "files", "configuration", "factory_default_folder");
	public static final String xpath_config_files_server_enable_ftp = par("config", "files", "server", "enable_ftp");
	public static final String xpath_config_ip_hostname = par("config", "ip", "hostname");
	public static final String xpath_config_ip_v4_config_dhcp_mode = par("config", "ip", "v4_config", "dhcp_mode");
	public static final String xpath_config_ip_v4_config_static_gateway = par("config", "ip", "v4_config", "static_gateway");
	public static final String xpath_config_ip_v4_config_static_subnet_mask = par("config", "ip", "v4_config", "static_subnet_mask");
	public static final String xpath_config_lldp_config_enable_cdp = par("config", "lldp", "config", "enable_cdp");
	public static final String xpath_config_lldp_config_enable_lldp = par("config", "lldp", "config", "enable_lldp");
	/**
	 * A struct path: the val readers append "/val", but a struct's vals sit below its pars, so
	 * read it with the struct map methods.
	 */
	public static final String xpath_config_logging_target = struct("config", "logging", "target");
	public static final String xpath_config_poe_config_mode = par("config", "poe", "config", "mode");
	public static final String xpath_config_poe_config_priority_port = par("config", "poe", "config", "priority_port");
	public static final String xpath_config_poe_poe_max_power_available = par("config", "poe", "poe_max_power_available");
	public static final String xpath_config_port_config_alias = par("config", "port", "config", "alias");
	public static final String xpath_config_port_config_auto_negotiation = par("config", "port", "config", "auto_negotiation");
	public static final String xpath_config_port_config_port_operation = par("config", "port", "config", "port_operation");
	public static final String xpath_config_port_config_role = par("config", "port", "config", "role");
	public static final String xpath_config_ring_config = struct("config", "ring", "config");
	public static final String xpath_config_smartdirector_climate_config = struct("config", "smartdirector", "climate_config");
	public static final String xpath_config_smartdirector_hotel_room_status = struct("config", "smartdirector", "hotel_room_status");
	public static final String xpath_config_smartdirector_human_centric_lighting = struct("config", "smartdirector", "human_centric_lighting");
	public static final String xpath_config_smartdirector_light_zone_setup = struct("config", "smartdirector", "light_zone_setup");
	public static final String xpath_config_smartdirector_light_zone_setup_cslc = struct("config", "smartdirector", "light_zone_setup_cslc");
	public static final String xpath_config_smartdirector_names_director = struct("config", "smartdirector", "names_director");
	public static final String xpath_config_smartdirector_room_config = struct("config", "smartdirector", "room_config");
	public static final String xpath_config_smartdirector_scenes = struct("config", "smartdirector", "scenes");
	public static final String xpath_config_smartdirector_tables_status = struct("config", "smartdirector", "tables_status");
	public static final String xpath_config_smartoffice_actor_group_config = struct("config", "smartoffice", "actor_group_config");
	public static final String xpath_config_smartoffice_enable_smart_office = par("config", "smartoffice", "enable_smart_office");
	public static final String xpath_config_snmp_device_info_sys_contact = par("config", "snmp", "device_info", "sys_contact");
	public static final String xpath_config_snmp_device_info_sys_group = par("config", "snmp", "device_info", "sys_group");
	public static final String xpath_config_snmp_device_info_sys_location = par("config", "snmp", "device_info", "sys_location");
	public static final String xpath_config_snmp_device_info_sys_name = par("config", "snmp", "device_info", "sys_name");
	public static final String xpath_config_snmp_v3_config_snmp_engine_id = par("config", "snmp", "v3_config", "snmp_engine_id");
	public static final String xpath_config_system_inventory = par("config", "system", "inventory");
	public static final String xpath_config_vlan_enable_vlan_filtering = par("config", "vlan", "enable_vlan_filtering");
	public static final String xpath_config_vlan_filter_config_alias = par("config", "vlan", "filter_config", "alias");
	public static final String xpath_config_vlan_filter_config_entry_mode = par("config", "vlan", "filter_config", "entry_mode");
	public static final String xpath_config_vlan_filter_config_port_members = par("config", "vlan", "filter_config", "port_members");
	public static final String xpath_config_vlan_filter_config_vlan_id = par("config", "vlan", "filter_config", "vlan_id");
	public static final String xpath_config_vlan_port_config_default_priority = par("config", "vlan", "port_config", "default_priority");
	public static final String xpath_config_vlan_port_config_default_vlan_id = par("config", "vlan", "port_config", "default_vlan_id");
	public static final String xpath_config_vlan_port_config_force_default_vlan_id = par("config", "vlan", "port_config", "force_default_vlan_id");
	public static final String xpath_config_vlan_port_config_vlan_mode = par("config", "vlan", "port_config", "vlan_mode");
	public static final String xpath_config_vlan_vlan_id_config_force_default_vlan_ids = par("config", "vlan", "vlan_id_config", "force_default_vlan_ids");
	public static final String xpath_config_vlan_vlan_id_config_rstp_vlan_id = par("config", "vlan", "vlan_id_config", "rstp_vlan_id");
	public static final String xpath_config_vlan_vlan_id_config_unauthorized_vlan_id = par("config", "vlan", "vlan_id_config", "unauthorized_vlan_id");
	public static final String xpath_config_vlan_vlan_id_config_voice_vlan_id = par("config", "vlan", "vlan_id_config", "voice_vlan_id");
	/**
	 * Status paths are read from the matching "_status" document, as getPortIndex does with the
	 * port_info paths on "hardware_status".
	 */
	public static final String xpath_status_hardware_device_leds_power_on_1_color = par("status", "hardware", "device_leds", "power_on_1_color");
	public static final String xpath_status_hardware_device_leds_power_on_2_color = par("status", "hardware", "device_leds", "power_on_2_color");
	public static final String xpath_status_hardware_device_leds_ring_1_color = par("status", "hardware", "device_leds", "ring_1_color");
	public static final String xpath_status_hardware_device_leds_ring_2_color = par("status", "hardware", "device_leds", "ring_2_color");
	public static final String xpath_status_hardware_device_leds_signal_in_1_color = par("status", "hardware", "device_leds", "signal_in_1_color");
	public static final String xpath_status_hardware_device_leds_signal_in_2_color = par("status", "hardware", "device_leds", "signal_in_2_color");
	public static final String xpath_status_hardware_device_leds_signal_out_1_color = par("status", "hardware", "device_leds", "signal_out_1_color");
	public static final String xpath_status_hardware_device_leds_signal_out_2_color = par("status", "hardware", "device_leds", "signal_out_2_color");
	public static final String xpath_status_hardware_device_leds_system_1_color = par("status", "hardware", "device_leds", "system_1_color");
	public static final String xpath_status_hardware_device_leds_system_2_color = par("status", "hardware", "device_leds", "system_2_color");
	public static final String xpath_status_hardware_io_signal_status_signal_input_1_alarm_active = par("status", "hardware", "io_signal_status", "signal_input_1_alarm_active");
	public static final String xpath_status_hardware_io_signal_status_signal_input_2_alarm_active = par("status", "hardware", "io_signal_status", "signal_input_2_alarm_active");
	public static final String xpath_status_hardware_io_signal_status_signal_output_1_relay_active = par("status", "hardware", "io_signal_status", "signal_output_1_relay_active");
	public static final String xpath_status_hardware_io_signal_status_signal_output_2_relay_active = par("status", "hardware", "io_signal_status", "signal_output_2_relay_active");
	public static final String xpath_status_hardware_mask_of_existing_ports = par("status", "hardware", "mask_of_existing_ports");
	public static final String xpath_status_hardware_mask_of_sfp_ports = par("status", "hardware", "mask_of_sfp_ports");
	public static final String xpath_status_hardware_module_info_article_number = par("status", "hardware", "module_info", "article_number");
	public static final String xpath_status_hardware_module_info_hardware_version = par("status", "hardware", "module_info", "hardware_version");
	public static final String xpath_status_hardware_module_info_unit_type = par("status", "hardware", "module_info", "unit_type");
	public static final String xpath_status_hardware_num_of_ports = par("status", "hardware", "num_of_ports");
	public static final String xpath_status_hardware_port_info_interface_type = par("status", "hardware", "port_info", "interface_type");
	public static final String xpath_status_hardware_port_info_properties = par("status", "hardware", "port_info", "properties");
	public static final String xpath_status_hardware_port_info_user_port = par("status", "hardware", "port_info", "user_port");
	public static final String xpath_status_hardware_port_info_user_slot = par("status", "hardware", "port_info", "user_slot");
	public static final String xpath_status_hardware_port_leds_ethernet_color = par("status", "hardware", "port_leds", "ethernet_color");
	public static final String xpath_status_hardware_port_leds_poe_color = par("status", "hardware", "port_leds", "poe_color");
	public static final String xpath_status_hardware_power_supply_1_status = par("status", "hardware", "power_supply_1_status");
	public static final String xpath_status_hardware_power_supply_2_status = par("status", "hardware", "power_supply_2_status");
	public static final String xpath_status_hardware_running_on_poe = par("status", "hardware", "running_on_poe");
	public static final String xpath_status_ip_v4_status_dynamic_gateway = par("status", "ip", "v4_status", "dynamic_gateway");
	public static final String xpath_status_ip_v4_status_dynamic_subnet_mask = par("status", "ip", "v4_status", "dynamic_subnet_mask");
	public static final String xpath_status_ip_v6_status_ip = par("status", "ip", "v6_status", "ip");
	public static final String xpath_status_lldp_received_overview_capabilities_enabled = par("status", "lldp", "received_overview", "capabilities_enabled");
	public static final String xpath_status_lldp_received_overview_chassis_id = par("status", "lldp", "received_overview", "chassis_id");
	public static final String xpath_status_lldp_received_overview_mgmt_ip = par("status", "lldp", "received_overview", "mgmt_ip");
	public static final String xpath_status_lldp_received_overview_port_description = par("status", "lldp", "received_overview", "port_description");
	public static final String xpath_status_lldp_received_overview_port_identification = par("status", "lldp", "received_overview", "port_identification");
	public static final String xpath_status_lldp_received_overview_sys_desc = par("status", "lldp", "received_overview", "sys_desc");
	public static final String xpath_status_lldp_received_overview_sys_name = par("status", "lldp", "received_overview", "sys_name");
	public static final String xpath_status_lldp_received_remote_mgmt = struct("status", "lldp", "received_remote_mgmt");
	public static final String xpath_status_mac_mac_table_mac = par("status", "mac", "mac_table", "mac");
	public static final String xpath_status_mac_mac_table_port = par("status", "mac", "mac_table", "port");
	public static final String xpath_status_mac_mac_table_state = par("status", "mac", "mac_table", "state");
	public static final String xpath_status_msp1000_em_status_back_reflection = par("status", "msp1000", "em_status", "back_reflection");
	public static final String xpath_status_msp1000_em_status_cfg_output_power = par("status", "msp1000", "em_status", "cfg_output_power");
	public static final String xpath_status_msp1000_em_status_input_power = par("status", "msp1000", "em_status", "input_power");
	public static final String xpath_status_msp1000_em_status_max_output_power = par("status", "msp1000", "em_status", "max_output_power");
	public static final String xpath_status_msp1000_em_status_min_output_power = par("status", "msp1000", "em_status", "min_output_power");
	public static final String xpath_status_msp1000_em_status_optimal_flat_gain = par("status", "msp1000", "em_status", "optimal_flat_gain");
	public static final String xpath_status_msp1000_em_status_signal_gain = par("status", "msp1000", "em_status", "signal_gain");
	public static final String xpath_status_msp1000_em_status_signal_output_power = par("status", "msp1000", "em_status", "signal_output_power");
	public static final String xpath_status_msp1000_em_status_total_output_power = par("status", "msp1000", "em_status", "total_output_power");
	public static final String xpath_status_msp1000_inventory_number_of_optical_ports = par("status", "msp1000", "inventory", "number_of_optical_ports");
	public static final String xpath_status_msp1000_inventory_occupied_slots = par("status", "msp1000", "inventory", "occupied_slots");
	public static final String xpath_status_msp1000_inventory_type = par("status", "msp1000", "inventory", "type");
	public static final String xpath_status_msp1000_module_inventory_board_code = par("status", "msp1000", "module_inventory", "board_code");
	public static final String xpath_status_msp1000_module_status = struct("status", "msp1000", "module_status");
	public static final String xpath_status_msp1000_port_current_input_signal = par("status", "msp1000", "port", "current_input_signal");
	public static final String xpath_status_msp1000_port_high_threshold = par("status", "msp1000", "port", "high_threshold");
	public static final String xpath_status_msp1000_port_low_threshold = par("status", "msp1000", "port", "low_threshold");
	public static final String xpath_status_msp1000_port_oper_status = par("status", "msp1000", "port", "oper_status");
	public static final String xpath_status_msp1000_system_status_local_rack = par("status", "msp1000", "system_status", "local_rack");
	public static final String xpath_status_msp1000_system_status_used_node_id = par("status", "msp1000", "system_status", "used_node_id");
	public static final String xpath_status_pacc_port_802_1x_status_user_mac = par("status", "pacc", "port_802_1x_status", "user_mac");
	public static final String xpath_status_pacc_port_802_1x_status_user_name = par("status", "pacc", "port_802_1x_status", "user_name");
	public static final String xpath_status_pacc_port_mac_status_user_mac = par("status", "pacc", "port_mac_status", "user_mac");
	public static final String xpath_status_pacc_port_mac_status_user_name = par("status", "pacc", "port_mac_status", "user_name");
	public static final String xpath_status_pacc_user_status_authorization_mode = par("status", "pacc", "user_status", "authorization_mode");
	public static final String xpath_status_pacc_user_status_authorization_state = par("status", "pacc", "user_status", "authorization_state");
	public static final String xpath_status_pacc_user_status_entry_state = par("status", "pacc", "user_status", "entry_state");
	public static final String xpath_status_pacc_user_status_login_time_stamp = par("status", "pacc", "user_status", "login_time_stamp");
	public static final String xpath_status_pacc_user_status_port = par("status", "pacc", "user_status", "port");
	public static final String xpath_status_pacc_user_status_user_mac = par("status", "pacc", "user_status", "user_mac");
	public static final String xpath_status_pacc_user_status_user_name = par("status", "pacc", "user_status", "user_name");
	public static final String xpath_status_pacc_user_status_vlan_alias = par("status", "pacc", "user_status", "vlan_alias");
	public static final String xpath_status_pacc_user_status_vlan_id = par("status", "pacc", "user_status", "vlan_id");
	public static final String xpath_status_poe_status_condition = par("status", "poe", "status", "condition");
	public static final String xpath_status_poe_status_determined_class = par("status", "poe", "status", "determined_class");
	public static final String xpath_status_poe_status_output_power = par("status", "poe", "status", "output_power");
	public static final String xpath_status_poe_total_power_consumed = par("status", "poe", "total_power_consumed");
	public static final String xpath_status_port_status_full_duplex_used = par("status", "port", "status", "full_duplex_used");
	public static final String xpath_status_port_status_link_up = par("status", "port", "status", "link_up");
	public static final String xpath_status_port_status_mdi_used = par("status", "port", "status", "mdi_used");
	public static final String xpath_status_port_status_media_used = par("status", "port", "status", "media_used");
	public static final String xpath_status_port_status_speed_used = par("status", "port", "status", "speed_used");
	public static final String xpath_status_ring_status = struct("status", "ring", "status");
	public static final String xpath_status_rmon_egress_out_fcs_errors = par("status", "rmon", "egress", "out_fcs_errors");
	public static final String xpath_status_rmon_ingress_in_total_receive_errors = par("status", "rmon", "ingress", "in_total_receive_errors");
	public static final String xpath_status_sfp_information_connector = par("status", "sfp", "information", "connector");
	public static final String xpath_status_sfp_information_location = par("status", "sfp", "information", "location");
	public static final String xpath_status_sfp_information_manufacturer = par("status", "sfp", "information", "manufacturer");
	public static final String xpath_status_sfp_information_max_length_50_um = par("status", "sfp", "information", "max_length_50_um");
	public static final String xpath_status_sfp_information_max_length_62_um = par("status", "sfp", "information", "max_length_62_um");
	public static final String xpath_status_sfp_information_max_length_9_um = par("status", "sfp", "information", "max_length_9_um");
	public static final String xpath_status_sfp_information_max_length_copper = par("status", "sfp", "information", "max_length_copper");
	public static final String xpath_status_sfp_information_nominal_bitrate = par("status", "sfp", "information", "nominal_bitrate");
	public static final String xpath_status_sfp_information_part_number = par("status", "sfp", "information", "part_number");
	public static final String xpath_status_sfp_information_port = par("status", "sfp", "information", "port");
	public static final String xpath_status_sfp_information_rx_power = par("status", "sfp", "information", "rx_power");
	public static final String xpath_status_sfp_information_rx_technology = par("status", "sfp", "information", "rx_technology");
	public static final String xpath_status_sfp_information_serial_number = par("status", "sfp", "information", "serial_number");
	public static final String xpath_status_sfp_information_status = par("status", "sfp", "information", "status");
	public static final String xpath_status_sfp_information_temperature = par("status", "sfp", "information", "temperature");
	public static final String xpath_status_sfp_information_tx_power = par("status", "sfp", "information", "tx_power");
	public static final String xpath_status_sfp_information_tx_technology = par("status", "sfp", "information", "tx_technology");
	public static final String xpath_status_sfp_information_type = par("status", "sfp", "information", "type");
	public static final String xpath_status_sfp_information_wavelength = par("status", "sfp", "information", "wavelength");
	public static final String xpath_status_smartoffice_actor_group_status = struct("status", "smartoffice", "actor_group_status");
	public static final String xpath_status_smartoffice_actor_list = struct("status", "smartoffice", "actor_list");
	public static final String xpath_status_smartoffice_device_information = struct("status", "smartoffice", "device_information");
	public static final String xpath_status_smartoffice_sensor_group_status = struct("status", "smartoffice", "sensor_group_status");
	public static final String xpath_status_smartoffice_sensor_list = struct("status", "smartoffice", "sensor_list");
	public static final String xpath_status_system_firmware_running_version = par("status", "system", "firmware", "running_version");
	public static final String xpath_status_system_temperature = par("status", "system", "temperature");
	public static final String xpath_status_system_uptime = par("status", "system", "uptime");

	/**
	 * Numbers in the XML are decimal or hexadecimal with "0x"; an empty or bad value gives 0.
	 */
	public static long converter_toLongValue(String value) {
		// Example: " 0x1F " is trimmed, its prefix is matched case-insensitively and the rest
		// parsed as base 16, giving 31; "42" gives 42 and "-7" gives -7. A null value also ends in
		// the catch as 0, so a caller cannot tell a stored 0 from a missing, empty or bad one.
		try {
			value = value.trim();
			if (value.toLowerCase().startsWith("0x"))
				return Long.parseLong(value.substring(2), 16);
			// Without the prefix the text must be plain decimal, so a hexadecimal value written as
			// "1F" fails and gives 0.
			return Long.parseLong(value);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Every stored document and template passes through here; the builder is set to fetch no
	 * external entities or DTDs named in the data and not to expand entities, so only the given
	 * bytes are read. Data that isn't well-formed throws, and the device-based methods of this
	 * class catch and log that.
	 */
	public static Document parse(byte[] data) throws Exception {
		SAXBuilder builder = new SAXBuilder();
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		builder.setExpandEntities(false);
		return builder.build(new ByteArrayInputStream(data));
	}

	/**
	 * The expression is compiled on every call and the element filter drops non-element results,
	 * so an XPath that selects attributes or text comes back as an empty list.
	 */
	public static List<Element> select(Document doc, String xpath) {
		return XPathFactory.instance().compile(xpath, Filters.element()).evaluate(doc);
	}

	/** Elements matching xpath in the device document xml_name; empty when the document is missing. */
	private List<Element> select(DeviceObject device, String xml_name, String xpath) {
		// Works on a freshly parsed copy, so changing returned elements does not alter what the
		// device holds; a null device, an absent document, a parse error or a bad expression all
		// end in the empty list, so callers can't tell a missing document from a missing par.
		try {
			if (device != null && device.checkDeviceXmlDataFrame(xml_name))
				return select(parse(device.getDeviceXmlByteArray(xml_name)), xpath);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return new ArrayList<Element>();
	}

	/** Index of a val: its idx attribute, else its position. */
	private static int index(Element val, int position) {
		// A missing or non-numeric idx makes parseInt throw and the caller's position stands in;
		// that position counts over the list the caller scans, which for the val readers spans the
		// vals of every matched par.
		try {
			return Integer.parseInt(val.getAttributeValue("idx"));
		} catch (Exception e) {
			return position;
		}
	}

	/**
	 * A later val with the same index replaces an earlier one: <val idx="1">a</val><val>b</val>
	 * gives index 1 to both, the second by its position, so the map holds only 1 -> "b".
	 */
	private static HashMap<Integer, String> indexValueMap(Element par) {
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		List<Element> vals = par.getChildren("val");
		for (int i = 0; i < vals.size(); i++)
			map.put(index(vals.get(i), i), vals.get(i).getText());
		return map;
	}

	/**
	 * Only direct par children are read, each under its name attribute; two pars with one name
	 * keep the later one, and a par without a name lands under the null key.
	 */
	private static HashMap<String, HashMap<Integer, String>> structureMap(Element struct) {
		HashMap<String, HashMap<Integer, String>> map = new HashMap<String, HashMap<Integer, String>>();
		for (Element par : struct.getChildren("par"))
			map.put(par.getAttributeValue("name"), indexValueMap(par));
		return map;
	}

	/** First value of the par, "" when there is none. */
	public String getValue_stax(DeviceObject device, String xml_name, String xpath) {
		// When the path matches several pars, the vals of all of them come back in one list and
		// this takes the first, whatever its idx.
		List<Element> vals = select(device, xml_name, xpath + "/val");
		return vals.isEmpty() ? "" : vals.get(0).getText();
	}

	/** Value of the par with the given index, "" when there is none. */
	public String getValueIndexed_stax(DeviceObject device, String xml_name, String xpath, int idx) {
		// Returns the first val whose index matches, scanning in list order; an unnumbered val is
		// compared by its position in the combined list, so with two matched pars of two vals
		// each, the second par's first unnumbered val counts as index 2.
		List<Element> vals = select(device, xml_name, xpath + "/val");
		for (int i = 0; i < vals.size(); i++)
			if (index(vals.get(i), i) == idx)
				return vals.get(i).getText();
		return "";
	}

	/** All values of the par, in document order. */
	public ArrayList<String> getValueList_stax(DeviceObject device, String xml_name, String xpath) {
		// idx attributes are ignored, so a list position equals a val's index only when vals are
		// stored in order without gaps; XmlAccessRights relies on that when it turns a user's list
		// position into the index of the user's rights.
		ArrayList<String> list = new ArrayList<String>();
		for (Element val : select(device, xml_name, xpath + "/val"))
			list.add(val.getText());
		return list;
	}

	/** Values of the par by index. */
	public HashMap<Integer, String> getIndexValueMap_stax(DeviceObject device, String xml_name, String xpath) {
		// Here the path addresses the par itself, with no "/val" added, and only the first matched
		// par is mapped, unlike getValue_stax which gathers vals from all matches.
		List<Element> pars = select(device, xml_name, xpath);
		return pars.isEmpty() ? new HashMap<Integer, String>() : indexValueMap(pars.get(0));
	}

	/** Values of every par of the struct: par name -> (index -> value). */
	public HashMap<String, HashMap<Integer, String>> getIndexStructureMap_stax(DeviceObject device, String xml_name, String xpath) {
		// Only the first struct the path matches is mapped; later matches, such as further structs
		// of an array, are not read.
		List<Element> structs = select(device, xml_name, xpath);
		return structs.isEmpty() ? new HashMap<String, HashMap<Integer, String>>() : structureMap(structs.get(0));
	}

	/** Every struct of the document: struct name -> par name -> (index -> value). */
	public HashMap<String, HashMap<String, HashMap<Integer, String>>> getIndexStructuresMap_stax(DeviceObject device, String xml_name) {
		// The //struct path takes structs at any depth, those inside arrays too, and keys them by
		// name alone, so same-named structs, as repeated entries of an array would be, overwrite
		// each other and the last one in the list remains.
		HashMap<String, HashMap<String, HashMap<Integer, String>>> map = new HashMap<String, HashMap<String, HashMap<Integer, String>>>();
		for (Element struct : select(device, xml_name, "//struct"))
			map.put(struct.getAttributeValue("name"), structureMap(struct));
		return map;
	}

	/** First value of every par of the struct: par name -> value. */
	public HashMap<String, String> getStructMap_stax(DeviceObject device, String xml_name, String xpath) {
		// getChildText gives the first val of each par regardless of idx, and a par with no val
		// maps to ""; further values are dropped, which suits structs whose pars hold one value
		// each.
		HashMap<String, String> map = new HashMap<String, String>();
		List<Element> structs = select(device, xml_name, xpath);
		if (!structs.isEmpty())
			for (Element par : structs.get(0).getChildren("par"))
				map.put(par.getAttributeValue("name"), par.getChildText("val") != null ? par.getChildText("val") : "");
		return map;
	}

	/**
	 * False also when the document is missing or can't be parsed, since select returns the empty
	 * list then.
	 */
	public boolean isXmlNodeExists(DeviceObject device, String xml_name, String xpath) {
		return !select(device, xml_name, xpath).isEmpty();
	}

	/**
	 * Name of the port with the zero-based index, "slot/port" as the switch labels it; index + 1
	 * when the hardware status has no such port.
	 */
	public String getPortIndex(DeviceObject device, String portIndex) {
		// portIndex must be a decimal integer: parseInt throws NumberFormatException outside any
		// try, so a bad argument reaches the caller. Example: index 0 with user_slot val "1" and
		// user_port val "3" at idx 0 gives "1/3"; with no hardware_status stored both lookups give
		// "" and the result is "1".
		int idx = Integer.parseInt(portIndex);
		String slot = getValueIndexed_stax(device, "hardware_status", xpath_status_hardware_port_info_user_slot, idx);
		String port = getValueIndexed_stax(device, "hardware_status", xpath_status_hardware_port_info_user_port, idx);
		if (slot.isEmpty() || port.isEmpty())
			return "" + (idx + 1);
		return slot + "/" + port;
	}

	/**
	 * Text the template of the document gives the value through its define elements
	 * ({@code <define mask="1">enabled</define>}); the value itself when the template has none.
	 */
	public String getTemplateMaskDefine(DeviceObject device, String xml_name, String xpath, String value) {
		// The template comes from XmlTemplateCache for this device and document, and null leaves
		// the value as it is; every par the path matches is searched and the first define whose
		// mask equals the value as text wins, so "0x1" does not match a mask of "1". A define with
		// blank text falls back to the value, and any error is logged and also gives the value
		// back.
		try {
			byte[] template = XmlTemplateCache.getXmlTemplateCache().getTemplate(device, xml_name);
			if (template != null)
				for (Element par : select(parse(template), xpath))
					for (Element define : par.getChildren("define"))
						if (value != null && value.equals(define.getAttributeValue("mask")))
							return define.getTextTrim().isEmpty() ? value : define.getTextTrim();
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return value;
	}

	public void setValue(DeviceObject device, String xml_name, String xpath, String value) {
		// Index -1 tells setVal to change the first val found, whatever its idx.
		setVal(device, xml_name, xpath, -1, value);
	}

	public void setIndexedValue(DeviceObject device, String xml_name, String xpath, int idx, String value) {
		// idx is matched against each val's idx attribute, or its position when it has none; an
		// index that no val has changes nothing.
		setVal(device, xml_name, xpath, idx, value);
	}

	/** Changes the val (the first one when idx is -1) in the stored document. */
	private void setVal(DeviceObject device, String xml_name, String xpath, int idx, String value) {
		// Only the stored bytes change here; the switch sees the change only once sendConfig
		// uploads the document.
		try {
			if (!device.checkDeviceXmlDataFrame(xml_name))
				return;
			// The stored bytes are parsed into a new Document each time, so the change below is
			// kept only by serializing the whole document back.
			Document doc = parse(device.getDeviceXmlByteArray(xml_name));
			List<Element> vals = select(doc, xpath + "/val");
			for (int i = 0; i < vals.size(); i++) {
				// The loop returns after the first match, so even when the path matches several
				// pars only one val is written.
				if (idx == -1 || index(vals.get(i), i) == idx) {
					vals.get(i).setText(value);
					// Raw format writes the document without reindenting, and the bytes are
					// encoded as UTF-8 to match the encoding XMLOutputter declares by default; the
					// false flag is the one loadG6XmlSnapshot also passes.
					device.setDeviceXmlByteDataFrame(xml_name,
							new XMLOutputter(Format.getRawFormat()).outputString(doc).getBytes("UTF-8"), false);
					return;
				}
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	/**
	 * Uploads the stored config document xml_name ("snmp_config" goes as resource "snmp") to the
	 * switch, through the server in client mode.
	 */
	public G6XmlResponse sendConfig(DeviceObject device, String xml_name) {
		G6XmlResponse response = new G6XmlResponse();
		// Only a trailing "_config" is removed: "port_config" uploads as resource "port", while a
		// name without that ending, such as "hardware_status", is used unchanged.
		String resource = xml_name.replaceAll("_config$", "");
		try {
			// The bytes sent are the stored document as last written, including changes made
			// through setValue or setIndexedValue.
			byte[] data = device.getDeviceXmlByteArray(xml_name);
			// In client mode the upload goes to the server's ServerDevice along with the device
			// address and HTTPS port; otherwise this process uploads it through
			// DeviceHttpGetSetData.
			if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
				ServerDevice serverDevice = ClientCommands.getClientCommands().getRemoteDevice();
				// Without a remote device the response holds only this message and nothing is
				// uploaded.
				if (serverDevice == null) {
					response.setResponseMessage("Client-Server communication error!");
					return response;
				}
				return serverDevice.uploadXmlResourceData(device.getDeviceAddress(), device.getHttpsCommunicationPort(),
						resource, data, null);
			}
			return new DeviceHttpGetSetData(device).uploadResource(device.getDeviceAddress(), resource, data, null);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			response.setResponseMessage(e.getMessage());
			return response;
		}
	}

	/**
	 * Runs sendConfig on a new thread per call and drops its response, so the caller learns
	 * nothing of the result; two calls for one device are not ordered, and the one started later
	 * may finish first.
	 */
	public void sendConfig_new_thread(final DeviceObject device, final String xml_name) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				sendConfig(device, xml_name);
			}
		}).start();
	}
}
