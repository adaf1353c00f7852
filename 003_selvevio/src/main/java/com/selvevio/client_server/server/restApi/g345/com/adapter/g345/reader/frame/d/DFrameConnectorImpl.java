package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.d;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.enums.frames.DFrameFields;
import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.ArrayUtils;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class DFrameConnectorImpl implements DFrameConnector {

    final String whiteSpacesRegex = "\u0000.*";

    private final CommonUtils commonUtils;


    @Override
    public int getSyslogPortsCount(byte[] dFrame) {
        int mask = 240;
        return ((dFrame[5] & mask) >> 4);
    }

    @Override
    public boolean isSyslogEnabled(byte[] dFrame) {

        if ((dFrame[8] & 1) > 0) {
            return true;
        }
        return false;
    }


    @Override
    public List<String> getSyslogAliasList(byte[] dFrame) {
        List <String> aliases = new ArrayList<>();
        for (int i = 0; i < 8; i++){
            aliases.add(new String(Arrays.copyOfRange(dFrame,(16 * i) + 9, (16 * i) + 25)).replaceAll(whiteSpacesRegex, ""));
        }
        return aliases;
    }

    @Override
    public List<Boolean> getEnabledSyslogList(byte[] dFrame) {
        List<Boolean> enabledSyslog = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            enabledSyslog.add((dFrame[137+i] & 128) > 0);
        }
        return enabledSyslog;
    }

    @Override
    public List<String> getIpAddressList(byte[] dFrame) {
        List<String> ipAddressList = new ArrayList<>();
        for (int i = 0; i < 8; i++){
            byte [] ipAddressArr = Arrays.copyOfRange(dFrame, 145 + (4 * i), 149 + (4 * i));
            ArrayUtils.reverse(ipAddressArr);
            try {
                String ipAddress = InetAddress.getByAddress(ipAddressArr).getHostAddress().replaceAll(whiteSpacesRegex,"");
                ipAddressList.add(ipAddress);
            } catch (UnknownHostException e) {
                log.error(e.getMessage());
                return null;
            }
        }
        return ipAddressList;
    }

    @Override
    public List<Integer> getUdpPortList(byte[] dFrame) {
        List<Integer> udpPorts = new ArrayList<>();
        for (int i = 0; i < 8; i++){
            udpPorts.add(new BigInteger(Arrays.copyOfRange(dFrame, 177 + i * 2, 179 + i * 2)).intValue());
        }
        return udpPorts;
    }

    @Override
    public List<Integer> getFacilityList(byte[] dFrame) {
        List<Integer> enabledSyslog = new ArrayList<>();
        int mask = 120;
        for (int i = 0; i < 8; i++) {
            enabledSyslog.add((dFrame[137+i] & mask) >> 3);
        }
        return enabledSyslog;
    }

    @Override
    public Map<DFrameFields, Map<DFrameFields, Boolean>> getDestinationMap(byte[] dFrame) {
        Map<DFrameFields, Map<DFrameFields, Boolean>> destinationMap = new HashMap<>();
        List<DFrameFields> destinations = Arrays.asList(DFrameFields.DESTINATION_1,DFrameFields.DESTINATION_2, DFrameFields.DESTINATION_3, DFrameFields.DESTINATION_4);
        List<Boolean> resetList = getResetList(dFrame);
        List<Boolean> linkChangeList = getLinkChangeList(dFrame);
        List<Boolean> configChangeList = getConfigChangeList(dFrame);
        List<Boolean> loginLogoutList = getLoginLogoutList(dFrame);
        List<Boolean> firmwareUpgradeList = getFirmwareUpgradeList(dFrame);
        List<Boolean> powerRedundancyList = getPowerRedundancyList(dFrame);
        List<Boolean> portAccessControlList = getPortAccessControlList(dFrame);
        List<Boolean> temperatureList = getTemperatureList(dFrame);
        List<Boolean> ringList = getRingList(dFrame);
        List<Boolean> sfpList = getSfpList(dFrame);
        List<Boolean> poeList = getPoeList(dFrame);
        List<Boolean> rtcList = getRtcList(dFrame);
        List<Boolean> loopProtectionList = getLoopProtectionList(dFrame);
        for(DFrameFields destination : destinations){
            Map<DFrameFields, Boolean> destinationValues = new HashMap<>();
            destinationValues.put(DFrameFields.RESET, resetList.get(destinations.indexOf(destination)));
            destinationValues.put(DFrameFields.LINK_CHANGE, linkChangeList.get(destinations.indexOf(destination)));
            destinationValues.put(DFrameFields.CONFIG_CHANGE, configChangeList.get(destinations.indexOf(destination)));
            destinationValues.put(DFrameFields.LOGIN_LOGOUT, loginLogoutList.get(destinations.indexOf(destination)));
            destinationValues.put(DFrameFields.FIRMWARE_UPGRADE, firmwareUpgradeList.get(destinations.indexOf(destination)));
            destinationValues.put(DFrameFields.POWER_REDUNDANCY, powerRedundancyList.get(destinations.indexOf(destination)));
            destinationValues.put(DFrameFields.PORT_ACCESS_CONTROL, portAccessControlList.get(destinations.indexOf(destination)));
            destinationValues.put(DFrameFields.TEMPERATURE, temperatureList.get(destinations.indexOf(destination)));
            destinationValues.put(DFrameFields.RING, ringList.get(destinations.indexOf(destination)));
            destinationValues.put(DFrameFields.SFP, sfpList.get(destinations.indexOf(destination)));
            destinationValues.put(DFrameFields.POE, poeList.get(destinations.indexOf(destination)));
            destinationValues.put(DFrameFields.RTC, rtcList.get(destinations.indexOf(destination)));
            destinationValues.put(DFrameFields.LOOP_PROTECTION, loopProtectionList.get(destinations.indexOf(destination)));
            destinationMap.put(destination, destinationValues);
        }
        return destinationMap;
    }

    @Override
    public List<Boolean> getResetList(byte[] dFrame) {
        List<Boolean> resetList = new ArrayList<>();
        for (int i = 0; i < 8; i++){
            resetList.add(commonUtils.isSet(dFrame[228+i*4], 7));
        }
        return resetList;
    }

    @Override
    public List<Boolean> getLinkChangeList(byte[] dFrame) {
        List<Boolean> data = new ArrayList<>();
        for (int i = 0; i < 8; i++){
            data.add(commonUtils.isSet(dFrame[228+i*4], 6));
        }
        return data;
    }

    @Override
    public List<Boolean> getConfigChangeList(byte[] dFrame) {
        List<Boolean> data = new ArrayList<>();
        for (int i = 0; i < 8; i++){
            data.add(commonUtils.isSet(dFrame[228 + i * 4], 5));
        }
        return data;
    }

    @Override
    public List<Boolean> getLoginLogoutList(byte[] dFrame) {
        List<Boolean> data = new ArrayList<>();
        for (int i = 0; i < 8; i++){
            data.add(commonUtils.isSet(dFrame[228+i*4], 4));
        }
        return data;
    }

    @Override
    public List<Boolean> getFirmwareUpgradeList(byte[] dFrame) {
        List<Boolean> data = new ArrayList<>();
        for (int i = 0; i < 8; i++){
            data.add(commonUtils.isSet(dFrame[228+i*4], 3));
        }
        return data;
    }

    @Override
    public List<Boolean> getPowerRedundancyList(byte[] dFrame) {
        List<Boolean> data = new ArrayList<>();
        for (int i = 0; i < 8; i++){
            data.add(commonUtils.isSet(dFrame[228+i*4], 2));
        }
        return data;
    }

    @Override
    public List<Boolean> getPortAccessControlList(byte[] dFrame) {
        List<Boolean> data = new ArrayList<>();
        for (int i = 0; i < 8; i++){
            data.add(commonUtils.isSet(dFrame[228+i*4], 1));
        }
        return data;
    }

    @Override
    public List<Boolean> getTemperatureList(byte[] dFrame) {
        List<Boolean> data = new ArrayList<>();
        for (int i = 0; i < 8; i++){
            data.add(commonUtils.isSet(dFrame[228+i*4], 0));
        }
        return data;
    }

    @Override
    public List<Boolean> getRingList(byte[] dFrame) {
        List<Boolean> data = new ArrayList<>();
        for (int i = 0; i < 8; i++){
            data.add(commonUtils.isSet(dFrame[227+i*4], 7));
        }
        return data;
    }

    @Override
    public List<Boolean> getSfpList(byte[] dFrame) {
        List<Boolean> data = new ArrayList<>();
        for (int i = 0; i < 8; i++){
            data.add(commonUtils.isSet(dFrame[227+i*4], 6));
        }
        return data;
    }

    @Override
    public List<Boolean> getPoeList(byte[] dFrame) {
        List<Boolean> data = new ArrayList<>();
        for (int i = 0; i < 8; i++){
            data.add(commonUtils.isSet(dFrame[227+i*4], 5));
        }
        return data;
    }

    @Override
    public List<Boolean> getRtcList(byte[] dFrame) {
        List<Boolean> data = new ArrayList<>();
        for (int i = 0; i < 8; i++){
            data.add(commonUtils.isSet(dFrame[227+i*4], 4));
        }
        return data;
    }

    @Override
    public List<Boolean> getLoopProtectionList(byte[] dFrame) {
        List<Boolean> data = new ArrayList<>();
        for (int i = 0; i < 8; i++){
            data.add(commonUtils.isSet(dFrame[227+i*4], 2));
        }
        return data;
    }
}
