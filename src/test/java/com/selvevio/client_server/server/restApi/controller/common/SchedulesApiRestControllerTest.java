/*
 * Checks that scheduling a task under a parent definition that does not exist makes the controller
 * answer with no body and status 500.
 */
package com.selvevio.client_server.server.restApi.controller.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.selvevio.client_server.server.restApi.model.sbm.scheduler.ScheduleTaskShape;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.authentication.TestingAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;

class SchedulesApiRestControllerTest {

	// a task whose definition is not found is not created: the answer must say so, not 200
	@Test
	void aTaskForNoDefinitionIsAnsweredAsAnError() {
		// The controller is called directly, outside any web request, so an authenticated user
		// named admin is put into the thread's security context first.
		SecurityContextHolder.getContext().setAuthentication(new TestingAuthenticationToken("admin", null));
		try {
			ScheduleTaskShape shape = new ScheduleTaskShape();
			shape.setTaskName("lights");
			// -1 serves as a definition ID that no definition carries.
			shape.setParentDefinitionID(-1);
			MockHttpServletResponse res = new MockHttpServletResponse();
			String body = new SchedulesApiRestController().addNewScheduleTask(shape, new MockHttpServletRequest(), res);
			assertNull(body);
			assertEquals(500, res.getStatus());
		} finally {
			// The security context is bound to the thread, so it is cleared even when an assertion
			// fails, which keeps admin out of later tests on the same thread.
			SecurityContextHolder.clearContext();
		}
	}
}
