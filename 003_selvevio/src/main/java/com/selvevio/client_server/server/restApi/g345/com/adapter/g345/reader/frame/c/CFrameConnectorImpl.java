package com.selvevio.client_server.server.restApi.g345.com.adapter.g345.reader.frame.c;

import com.selvevio.client_server.server.restApi.g345.com.adapter.g345.utils.CommonUtils;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.ArrayUtils;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class CFrameConnectorImpl implements CFrameConnector {

    final String whiteSpacesRegex = "\u0000.*";

    private final CommonUtils commonUtils;


    @Override
    public int getNumberOfUsedRadius(byte[] cFrame) {
        int mask = 240;
        return ((cFrame[5] & mask) >> 4);
    }

    @Override
    public boolean isGlobalRadiusEnabled(byte[] cFrame) {
        if ((cFrame[8] & 1) > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isRadiusAccountServiceEnabled(byte[] cFrame) {
        if ((cFrame[8] & 2) > 0) {
            return true;
        }
        return false;
    }

    @Override
    public int getRadiusMacAuthPasswordMode(byte[] cFrame) {
        return ((cFrame[8] & 8) >> 3);
    }

    @Override
    public int getMacAddressLetterCase(byte[] cFrame) {
        return ((cFrame[8] & 16) >> 4);
    }

    @Override
    public String getRadiusStaticPassword(byte[] cFrame) {
        return new String(Arrays.copyOfRange(cFrame, 385, 405)).replaceAll(whiteSpacesRegex, "");
    }

    @Override
    public String getMacAddressSeparator(byte[] cFrame) {
        return String.valueOf((char)(cFrame[6] & 0xFFL));
    }

    @Override
    public List<String> getRadiusAliasList(byte[] cFrame) {
        List<String> radiusAliasList = new ArrayList<>();
        for (int i = 0; i < 8; i++){
            radiusAliasList.add( new String(Arrays.copyOfRange(cFrame, 9 + (i * 16), 25 + (i * 16))).replaceAll(whiteSpacesRegex, ""));
        }
        return radiusAliasList;
    }

    @Override
    public List<String> getRadiusIpAddressList(byte[] cFrame) {
        List<String> radiusIpAddressList = new ArrayList<>();
        for (int i = 0; i < 8;i++){
            byte [] ipAddressArr = Arrays.copyOfRange(cFrame, 145 + (4 * i), 149 + (4 * i));
            ArrayUtils.reverse(ipAddressArr);
            try {
                radiusIpAddressList.add(InetAddress.getByAddress(ipAddressArr).getHostAddress().replaceAll(whiteSpacesRegex,""));
            } catch (UnknownHostException e) {
                log.error(e.getMessage());
                radiusIpAddressList.add(null);
            }
        }
        return radiusIpAddressList;
    }

    @Override
    public List<Boolean> getRadiusAccountServiceList(byte[] cFrame) {
        List<Boolean> radiusAccountServiceList = new ArrayList<>();
        for (int i = 0; i < 8; i++){
            radiusAccountServiceList.add((cFrame[137+i] & 2) > 0);
        }
        return radiusAccountServiceList;
    }

    @Override
    public List<Boolean> getRadiusAccessServiceList(byte[] cFrame) {
        List<Boolean> radiusAccessServiceList = new ArrayList<>();
        for (int i = 0; i < 8; i++){
            radiusAccessServiceList.add((cFrame[137+i] & 1) > 0);
        }
        return radiusAccessServiceList;
    }

    @Override
    public List<Integer> getRadiusUdpPortAccessList(byte[] cFrame) {
        List<Integer> radiusUdpPortAccessList = new ArrayList<>();
        for (int i = 0; i < 8; i++){
            radiusUdpPortAccessList.add(new BigInteger(Arrays.copyOfRange(cFrame, 177 + i * 2, 179 + i * 2)).intValue());
        }
        return radiusUdpPortAccessList;
    }

    @Override
    public List<Integer> getRadiusUdpPortAccountList(byte[] cFrame) {
        List<Integer> radiusUdpPortAccountList = new ArrayList<>();
        for (int i = 0; i < 8; i++){
            radiusUdpPortAccountList.add(new BigInteger(Arrays.copyOfRange(cFrame, 193 + i * 2, 195 + i * 2)).intValue());
        }
        return radiusUdpPortAccountList;
    }

    @Override
    public List<String> getRadiusSecretList(byte[] cFrame) {
        List<String> radiusSecretList = new ArrayList<>();
        for (int i = 0; i < 8; i++){
            radiusSecretList.add(new String(Arrays.copyOfRange(cFrame, 209 + i * 20, 229 + i * 20)).replaceAll(whiteSpacesRegex, ""));
        }
        return radiusSecretList;
    }

}
