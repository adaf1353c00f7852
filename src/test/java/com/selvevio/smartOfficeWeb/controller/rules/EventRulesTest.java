package com.selvevio.smartOfficeWeb.controller.rules;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.launcher.DerbyDb;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointModBus;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EventRulesTest {

	@TempDir
	static Path home;

	// a rule that cannot be evaluated on a polled value (MVEL: "uncomparable values" for the string of an
	// energy counter against a number) is logged: it does not throw out of setting the data point's value,
	// so the poll that sets it goes on with the next data points
	@Test
	void ruleThatCannotBeEvaluatedDoesNotStopSettingTheValue() throws Exception {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		al.nmpServerMode = true;
		al.setStaticAppPath(home.toString());
		ServerSettings.getServerSettingsInstance().reloadConfiguration();
		try (ServerSocket s = new ServerSocket(0)) {
			ServerSettings.getServerSettingsInstance().getConfiguration().setProperty("dbPort", Integer.toString(s.getLocalPort()));
		}
		assertTrue(DerbyDb.derbyInstance().startNmpServerDatabase());
		try {
			EventRules.getEventRules().addNewRule("low value", "input.value < 5", "{\"severity\": 64, \"relevance\": 1, \"message\": \"below 5\"}", 1, "", "",
					null, null, null, "active", null);
			DataPointModBus energy = new DataPointModBus();
			energy.setName("energy");
			SmartOfficeModelController.getSmartOfficeModelController().persistDatapoints(List.of(energy));
			assertDoesNotThrow(() -> energy.setValue("1.106251776E9"));
			assertEquals("1.106251776E9", energy.getValue());
		} finally {
			DerbyDb.derbyInstance().stopNmpServerDatabase();
		}
	}
}
