package com.selvevio.client_server.server.restApi.services.adapter.udp;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.DeviceChanges;
import com.selvevio.client_server.server.restApi.model.nmp.device.data.DeviceData;

import java.io.IOException;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

/**
 * Serves the G345 (UDP frame) devices for the device-data REST api: the frame connectors of the
 * g345 adapter do the work, their data is handed over in the api's model classes.
 */
@Service("udpG345DeviceAdapter")
@RequiredArgsConstructor
public class G345DeviceAdapter {
    private final com.selvevio.client_server.server.restApi.g345.com.adapter.g345.G345DeviceAdapter g345DeviceAdapter;
    private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public List<String> getDeviceDataNames() {
        return g345DeviceAdapter.getDeviceDataNames();
    }

    public DeviceData getDeviceData(String deviceIp, String dataName) throws IOException {
        return mapper.convertValue(g345DeviceAdapter.getDeviceData(deviceIp, dataName), DeviceData.class);
    }

    public void updateDevice(String deviceIp, String dataName, DeviceChanges deviceChanges) {
        g345DeviceAdapter.updateDevice(deviceIp, dataName, mapper.convertValue(deviceChanges,
                com.selvevio.client_server.server.restApi.g345.com.dto.DeviceChanges.class));
    }
}
