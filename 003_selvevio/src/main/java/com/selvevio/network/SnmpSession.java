package com.selvevio.network;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.log.NmpLogManager;

import java.io.IOException;

import org.snmp4j.Snmp;
import org.snmp4j.asn1.BER;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.MessageProcessingModel;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.AbstractTransportMapping;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * This class handles the communication with netwok devices via SNMP.
 * SNMP version v1, v2c and v3 can be used.
 * Communication can be realized via IPV4 or IPV6 addressing scheme.
 */
public class SnmpSession
{
    static
    {
        // Turns off BER's check that a sequence's declared length matches its content, so replies
        // with inconsistent lengths are still decoded. This is global to SNMP4J and runs once,
        // when the class is first loaded, before any session exists.
        BER.setCheckSequenceLength(false);
    }
    
    // singleton pattern used to ensure that only one SNMP-stack is instantiated.
    private static SnmpSession instance = null;
    
    private static Snmp snmp_ipv4 = null;
    private static AbstractTransportMapping transport_ipv4 = null;
    
    private static Snmp snmp_ipv4_discovery = null;
    private static AbstractTransportMapping transport_ipv4_discovery = null;
    
    private static Snmp snmp_ipv6 = null;
    private static AbstractTransportMapping transport_ipv6 = null;
    
    private static Snmp snmp_ipv6_discovery = null;
    private static AbstractTransportMapping transport_ipv6_discovery = null;
    
    /**
     * One engine ID is created per JVM and shared by all four Snmp instances and the USM, so
     * devices see the same SNMPv3 engine whichever transport a request or trap goes through.
     */
    private static OctetString localEngineID = new OctetString(MPv3.createLocalEngineID());
    /**
     * Given to the USM as the boot count; it stays 0 on every run and nothing here changes it.
     */
    private static int engineBootCount = 0;

    
    /**
     * private constructor.
     * Initializes and listens on the interface for communication with managed devices.
     */
    private SnmpSession()
    {
        try
        {
            // add AuthMd5 and AuthSha for SNMPv3 authentication
            SecurityProtocols.getInstance().addAuthenticationProtocol(new AuthMD5());
            SecurityProtocols.getInstance().addAuthenticationProtocol(new AuthSHA());
            
            // ipv4 device communication
            String interfaceAddress = "0.0.0.0";
            
            if(ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
            {
                interfaceAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceInterfaceAddress", "0.0.0.0");
            }
            else
            {
                interfaceAddress = ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("defSnmpTrapInterface");
            }
            
            // The "/0" suffix asks for port 0, so the OS picks a free local port for outgoing
            // requests. If the config lookup returns null, the address text becomes "null/0".
            UdpAddress udpAddress = new UdpAddress(interfaceAddress + "/0");
            transport_ipv4 = new DefaultUdpTransportMapping(udpAddress);
            snmp_ipv4 = new Snmp(transport_ipv4);
            
            // required for got SNMPv3 support
            MPv3 mpv3_ipv4 = (MPv3)snmp_ipv4.getMessageProcessingModel(MessageProcessingModel.MPv3);
            // Without this, each Snmp instance would make its own engine ID and SNMPv3 peers would
            // see a different engine per socket.
            mpv3_ipv4.setLocalEngineID(localEngineID.getValue());
            
            // ipv6 device communication
            boolean ipv6_used = false;
            
            // The IPv6 socket is created only when this is true. Otherwise snmp_ipv6 stays null
            // and getSnmp_IPV6() returns null.
            ipv6_used = ApplicationLogic.getApplicationLogicInstance().isIPv6ForDeviceCommunicationUsed();
            
            if(ipv6_used)
            {
                interfaceAddress = "::";
                
                if(ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
                {
                    interfaceAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceInterfaceAddressV6", "::");
                }
                else
                {
                    interfaceAddress = ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("ipv6Interface");
                }
                
                udpAddress = new UdpAddress(interfaceAddress + "/0");
                transport_ipv6 = new DefaultUdpTransportMapping(udpAddress);
                snmp_ipv6 = new Snmp(transport_ipv6);
                
                // required for got SNMPv3 support
                MPv3 mpv3_ipv6 = (MPv3)snmp_ipv6.getMessageProcessingModel(MessageProcessingModel.MPv3);
                mpv3_ipv6.setLocalEngineID(localEngineID.getValue());
            }
            
            // create SNMPv3 specific user based security model (USM)
            USM usm = new USM(SecurityProtocols.getInstance(), localEngineID, engineBootCount);
            
            // add USM to security model
            SecurityModels models = SecurityModels.getInstance();
            // SecurityModels is a library-wide singleton, so every Snmp instance in this class
            // uses this USM, including the discovery ones created later.
            models.addSecurityModel(usm);
            
            // start listening on the configured interface
            snmp_ipv4.listen();
            
            if(ipv6_used)
            {
                snmp_ipv6.listen();
            }
            
            // Discovery sockets are opened after the main ones. Their own failures are caught
            // inside, so they never abort this constructor.
            initSnmp_IPV4_Discovery();
            initSnmp_IPV6_Discovery();
        }
        catch(IOException ioe)
        {
            // An IOException here is logged and every socket opened so far is closed again. All
            // fields are left null and the instance is not kept, so the next getter call retries.
            NmpLogManager.getLogManager().debugLog(ioe);
            stopSnmpSession();
        } 
    }
    
    
    /**
     * Creates the instance of the class if it does not exist yet.
     * Class uses the singleton design pattern.
     */
    public static synchronized void getInstance()
    {
        if(instance == null)
        {
            instance = new SnmpSession();
            
            if(snmp_ipv4 == null)
            {
                instance = null;
            }
        }
    }
  
    
    /**
     * Get the SnmpSession object with the ipv4 UDP transport.
     */
    public static Snmp getSnmp_IPV4()
    {
        if(instance == null)
        {
            // Lazily starts the whole stack, so the first call of any getter opens every socket.
            getInstance();
        }

        return snmp_ipv4;
    }
    
    
    /**
     * Get the SnmpSession object with the ipv6 UDP transport.
     */
    public static Snmp getSnmp_IPV6()
    {
        if(instance == null)
        {
            getInstance();
        }

        return snmp_ipv6;
    }
    
    
    /**
     * start SNMP discovery
     */
    public static void initSnmp_IPV4_Discovery()
    {
        try
        {
            // create instance for ipv4 communication
            UdpAddress udpAddress = new UdpAddress(getSnmp_IPV4_DiscoveryInterface() + "/0");
            transport_ipv4_discovery = new DefaultUdpTransportMapping(udpAddress);
            snmp_ipv4_discovery = new Snmp(transport_ipv4_discovery);

            // required for got SNMPv3 support
            MPv3 mpv3_ipv4 = (MPv3)snmp_ipv4_discovery.getMessageProcessingModel(MessageProcessingModel.MPv3);
            mpv3_ipv4.setLocalEngineID(localEngineID.getValue());

            // start listening on the configured interface
            snmp_ipv4_discovery.listen();
        }
        catch(Exception exc)
        {
            NmpLogManager.getLogManager().debugLog(exc);
        }   
    }
    
    
    /**
     * Get the SnmpSession object with the ipv4 UDP transport for discovery.
     */
    public static Snmp getSnmp_IPV4_Discovery()
    {
        if(instance == null)
        {
            getInstance();
        }

        return snmp_ipv4_discovery;
    }
    
    
    /**
     * reload SNMP discovery
     */
    public static void reloadSnmp_IPV4_Discovery()
    {
        // Stop comes first, so the old socket is closed before a new one is bound to the possibly
        // changed interface.
        stopSnmp_IPV4_Discovery();
        initSnmp_IPV4_Discovery();
    }
    
    
    /**
     * Get interface used for ipv4 discovery. Default value in server mode: 0.0.0.0
     */
    public static String getSnmp_IPV4_DiscoveryInterface()
    {
        String interfaceAddress = "0.0.0.0";
        
        // check if application is running in server mode
        if(ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
        {
            interfaceAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceDiscoveryIPv4InterfaceAddress", "0.0.0.0");
        }
        else
        {
            // In client mode the value comes from application config with no default and may be
            // null.
            interfaceAddress = ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("ipv4DiscoveryInterface");
        }
        
        return interfaceAddress;
    }
    
    
    /**
     * stop SNMP discovery
     */
    public static void stopSnmp_IPV4_Discovery()
    {
        try
        {
            // The transport is closed before the Snmp object. Each close is guarded, so stopping
            // twice or before init is harmless.
            if(transport_ipv4_discovery != null)
            transport_ipv4_discovery.close();

            if(snmp_ipv4_discovery != null)
            snmp_ipv4_discovery.close();
        }
        catch(Exception e)
        {
            NmpLogManager.getLogManager().debugLog(e);
        }
        
        // Fields are cleared even if a close threw, so a later init always builds new objects.
        transport_ipv4_discovery = null;
        snmp_ipv4_discovery = null;
    }
    
    
    /**
     * start SNMP discovery
     */
    public static void initSnmp_IPV6_Discovery()
    {
        try
        {
            // create instance for ipv6 communication
            boolean ipv6_discovery_used = false;
            // If this is false, the fields stay null, so after a reload getSnmp_IPV6_Discovery()
            // returns null.
            ipv6_discovery_used = ApplicationLogic.getApplicationLogicInstance().isIPv6ForDeviceDiscoveryUsed();
        
            if(ipv6_discovery_used)
            {
                UdpAddress udpAddress = new UdpAddress(getSnmp_IPV6_DiscoveryInterface() + "/0");
                transport_ipv6_discovery = new DefaultUdpTransportMapping(udpAddress);
                snmp_ipv6_discovery = new Snmp(transport_ipv6_discovery);

                // required for got SNMPv3 support
                MPv3 mpv3_ipv6 = (MPv3)snmp_ipv6_discovery.getMessageProcessingModel(MessageProcessingModel.MPv3);
                mpv3_ipv6.setLocalEngineID(localEngineID.getValue());

                // start listening on the configured interface
                snmp_ipv6_discovery.listen();
            }
        }
        catch(Exception exc)
        {
            NmpLogManager.getLogManager().debugLog(exc);
        }   
    }
    
    
    /**
     * reload SNMP discovery
     */
    public static void reloadSnmp_IPV6_Discovery()
    {
        stopSnmp_IPV6_Discovery();
        initSnmp_IPV6_Discovery();
    }
    
    
    /**
     * Get interface used for ipv6 discovery. Default value in server mode: 0:0:0:0:0:0:0:1
     */
    public static String getSnmp_IPV6_DiscoveryInterface()
    {
        // The "::" default applies only if neither branch assigns, but both always assign, so the
        // result is either the server property or the client config value.
        String interfaceAddress = "::";
        
        // check if application is running in server mode
        if(ApplicationLogic.getApplicationLogicInstance().nmpServerMode)
        {
            interfaceAddress = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("deviceDiscoveryIPv6InterfaceAddress", "0:0:0:0:0:0:0:1");
        }
        else
        {
            interfaceAddress = ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("ipv6DiscoveryInterface");
        }
        
        return interfaceAddress;
    }
    
    
    /**
     * Get the SnmpSession object with the ipv6 UDP transport for discovery.
     */
    public static Snmp getSnmp_IPV6_Discovery()
    {
        if(instance == null)
        {
            getInstance();
        }
        
        return snmp_ipv6_discovery;
    }
    
    
    /**
     * stop SNMP discovery
     */
    public static void stopSnmp_IPV6_Discovery()
    {
        try
        {
            if(transport_ipv6_discovery != null)
                transport_ipv6_discovery.close();

            if(snmp_ipv6_discovery != null)
                snmp_ipv6_discovery.close();
        }
        catch(Exception e)
        {
            NmpLogManager.getLogManager().debugLog(e);
        }
        
        transport_ipv6_discovery = null;
        snmp_ipv6_discovery = null;
    }
    
    
    /**
     * Get the local SNMP engine ID. Used for configuring target devices so that they can send SNMP traps to the engine.
     * The engine ID is required only for SNMPv3.
     */
    public static OctetString getLocalEngineId()
    {
        return localEngineID;
    }
    
    
    /**
     * Closes the SNMP sessions.
     */
    public static void stopSnmpSession()
    {
        try
        {
            // One IOException skips the remaining closes, but all fields are still nulled below
            // and the discovery sockets are still stopped.
            if(transport_ipv4 != null)
                transport_ipv4.close();
        
            if(snmp_ipv4 != null)
                snmp_ipv4.close();
            
            if(transport_ipv6 != null)
                transport_ipv6.close();
        
            if(snmp_ipv6 != null)
                snmp_ipv6.close();
        }
        catch(IOException ioe)
        {
            NmpLogManager.getLogManager().debugLog(ioe);
        }
        
        transport_ipv4 = null;
        snmp_ipv4 = null;
        
        transport_ipv6 = null;
        snmp_ipv6 = null;
        
        stopSnmp_IPV4_Discovery();
        stopSnmp_IPV6_Discovery();
        
        // Clearing the instance lets the next getter call rebuild everything, with the same engine
        // ID, which is static and kept across restarts.
        instance = null;
    }
    
}
