/*
 * Boots, once for the class, an embedded Derby network server on a free port and the /api Spring
 * web context, then drives the context through MockMvc. Each test sends one or more requests and
 * checks the outcome through the controllers' singletons or a fresh entity manager. The
 * application path, context and database are static and shared, so rows one test writes stay for
 * the tests after it. Tests that need a logged-in user put an authentication on
 * SecurityContextHolder before the request and clear it in a finally block, so no later test runs
 * as that user.
 */
package com.selvevio.client_server.server.restApi.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.controller.UserAccessLevelsController;
import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.launcher.DerbyDb;
import com.selvevio.eventManager.EventsConfig;
import com.selvevio.eventManager.activeAlarms.controller.AlarmCategoryController;
import com.selvevio.eventManager.repository.controller.EventsController;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.smartOfficeWeb.controller.buildingStatus.NodeVisualizationController;
import com.selvevio.smartOfficeWeb.controller.dashboards.DashboardController;
import com.selvevio.smartOfficeWeb.controller.navigation.NavigationItemsController;
import com.selvevio.smartOfficeWeb.model.dashboards.widgets.WidgetLabel;
import com.selvevio.web.common.model.technics.TechnicCard;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.mock.web.MockServletContext;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;

/** Writes of the /api Spring context, on the server's database, stored and read back. */
class RestApiConfigurationTest {

	@TempDir
	static Path home;
	static AnnotationConfigWebApplicationContext context;
	static MockMvc api;

	@BeforeAll
	static void start() throws Exception {
		ApplicationLogic.getApplicationLogicInstance().setStaticAppPath(home.toString());
		ServerSettings.getServerSettingsInstance().reloadConfiguration();
		// a Derby engine booted by an earlier test keeps its derby.system.home: boot it again here
		System.setProperty("derby.system.home", DerbyDb.getDatabaseHome());
		// An empty database name with shutdown=true stops the whole embedded Derby engine, and
		// Derby reports a successful engine shutdown by throwing an SQLException, so the empty
		// catch is the expected path.
		try {
			DriverManager.getConnection("jdbc:derby:;shutdown=true");
		} catch (SQLException e) {
		}
		// After an engine shutdown the embedded driver has to be loaded again; creating an
		// EmbeddedDriver boots the engine anew, now with the derby.system.home set above.
		new org.apache.derby.jdbc.EmbeddedDriver();
		// Port 0 lets the operating system pick a free port, which is written to dbPort; the
		// socket closes at the end of the block so the Derby network server can bind that port.
		try (ServerSocket s = new ServerSocket(0)) {
			ServerSettings.getServerSettingsInstance().getConfiguration().setProperty("dbPort", Integer.toString(s.getLocalPort()));
		}
		// Every test needs the database, so the class stops here if the network server does not
		// start.
		assertTrue(DerbyDb.derbyInstance().startNmpServerDatabase());
		// the /api context as Jetty makes it
		context = new AnnotationConfigWebApplicationContext();
		// The web context needs a servlet context before refresh, and a mock one lets it run
		// without Jetty.
		context.setServletContext(new MockServletContext());
		// The config location is a package name, which the context scans for annotated
		// configuration classes.
		context.setConfigLocation("com.selvevio.client_server.server.restApi.configuration");
		context.refresh();
		// MockMvc runs each request in the calling thread, which is why an authentication put on
		// SecurityContextHolder in a test reaches the controllers.
		api = MockMvcBuilders.webAppContextSetup(context).build();
	}

	@AfterAll
	static void stop() {
		// The context closes before the database stops, so its beans shut down while the database
		// is still up.
		context.close();
		DerbyDb.derbyInstance().stopNmpServerDatabase();
	}

	// the service's @Transactional writes are committed: another persistence context reads them
	@Test
	void technicCardIsSavedAndUpdated() throws Exception {
		// The body nests rootNode, so the save has to store the card together with its root node.
		api.perform(post("/common/technics/technic-card").contentType(MediaType.APPLICATION_JSON)
				.content("{\"title\":\"Boiler room\",\"rootNode\":{\"label\":\"Heating\"}}")).andExpect(status().isOk());
		// A new local entity manager holds no cached copy of the card, so it reads only what the
		// service committed.
		EntityManager em = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory().getLocalEntityManager();
		TechnicCard card = em.createQuery("SELECT tc FROM TechnicCard tc WHERE tc.title = 'Boiler room'", TechnicCard.class).getSingleResult();
		assertEquals("Heating", card.getRootNode().getLabel());
		em.close();

		// The id is sent in both the path and the body, and only the title changes; the lookup
		// below again uses a new entity manager.
		api.perform(put("/common/technics/technic-card/" + card.getId()).contentType(MediaType.APPLICATION_JSON)
				.content("{\"id\":" + card.getId() + ",\"title\":\"Boiler room 2\"}")).andExpect(status().isOk());
		em = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory().getLocalEntityManager();
		assertEquals("Boiler room 2", em.find(TechnicCard.class, card.getId()).getTitle());
		em.close();
	}

	@Test
	void alarmCategoryIsCreated() throws Exception {
		api.perform(post("/sbm/v1.0/events/add_alarm_category").contentType(MediaType.APPLICATION_JSON)
				.content("{\"categoryName\":\"Fire\"}")).andExpect(status().isOk());
		// A non-null ID shows that the category was stored and given an ID, not only held in
		// memory.
		assertTrue(AlarmCategoryController.getAlarmCategoryController().getAllAlarmCategories().stream()
				.anyMatch(c -> "Fire".equals(c.getCategoryName()) && c.getAlarmCategoryID() != null));
	}

	// the dashboard comes as the JSON part "json" of a multipart request, its widgets typed by widgetKey
	@Test
	void dashboardIsCreated() throws Exception {
		// The widgetKey dd_wdg_label must make the widget a WidgetLabel, or the cast below throws
		// ClassCastException.
		String json = "{\"title\":\"Energy\",\"cards\":[{\"title\":\"Hall\",\"widgets\":[{\"widgetKey\":\"dd_wdg_label\",\"title\":\"Note\","
				+ "\"labelValueData\":{\"text\":\"Hello\",\"dpsIds\":[3]}}]}]}";
		// The part is named json and has an empty file name; the controller reads the dashboard
		// from that part.
		api.perform(multipart("/sbm/dashboards/new_dashboard")
				.file(new MockMultipartFile("json", "", "application/json", json.getBytes(StandardCharsets.UTF_8))))
				.andExpect(status().isOk());
		// findFirst().get() throws NoSuchElementException if no dashboard titled Energy was
		// stored, which fails the test.
		WidgetLabel label = (WidgetLabel) DashboardController.getDashboardController().getDashboards().stream()
				.filter(d -> "Energy".equals(d.getTitle())).findFirst().get().getCards().get(0).getWidgets().get(0);
		assertEquals("Hello", label.getLabelValueData().getText());
	}

	// the events a filter finds are deleted (they were loaded by another entity manager), and the delete is logged
	@Test
	void filteredEventsAreDeleted() throws Exception {
		// The login matches the principal set below, so the delete request runs as a stored user.
		Users user = new Users();
		user.setLogin("operator");
		user.setName("Op");
		user.setSurname("Erator");
		user.setRights(0);
		UsersController.addUser(user, null);
		EventsController.getEventsController().newEvent(null, null, EventsConfig.Relevance.INFO.getId(), EventsConfig.Severity.INFO.getId(),
				false, "Door opened", null, EventsConfig.Source.SYSTEM, "System", false, 32, null);
		SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken("operator", null));
		try {
			// The range from 2000 to 2100 holds the event just written, and SEARCH narrows the
			// match to its message.
			api.perform(get("/sbm/v1.0/events/delete_filtered_events").param("DATE_FROM", "01.01.2000 00:00:00")
					.param("DATE_TO", "01.01.2100 00:00:00").param("SEARCH", "Door opened")).andExpect(status().isOk());
		} finally {
			SecurityContextHolder.clearContext();
		}
		EntityManager em = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory().getLocalEntityManager();
		// The count is read through a new entity manager, so it sees the committed deletion.
		assertEquals(0L, em.createQuery("SELECT COUNT(e) FROM Events e WHERE e.EVENT_MESSAGE = 'Door opened'").getSingleResult());
		// Exactly one log event must name 1 removed event: the filter matches only the single Door
		// opened event written above, and the deletion is logged once.
		assertEquals(1L, em.createQuery("SELECT COUNT(e) FROM Events e WHERE e.EVENT_MESSAGE = 'User removed 1 events from database'").getSingleResult());
		em.close();
	}

	// the events list closes the entity manager it reads with, also when its query fails (an unknown sort column)
	@Test
	void filteredEventsCloseTheirEntityManager() throws Exception {
		// The private entityManagerFactory field is swapped by reflection for a proxy that
		// forwards each call to the real factory and records every EntityManager it hands out.
		SmartOfficeModelJpaEntityManagerFactory factory = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory();
		Field field = SmartOfficeModelJpaEntityManagerFactory.class.getDeclaredField("entityManagerFactory");
		field.setAccessible(true);
		EntityManagerFactory real = (EntityManagerFactory) field.get(factory);
		List<EntityManager> opened = new CopyOnWriteArrayList<>();
		field.set(factory, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { EntityManagerFactory.class }, (p, m, a) -> {
			Object r = m.invoke(real, a);
			if (r instanceof EntityManager em) opened.add(em);
			return r;
		}));
		try {
			// One sort column is valid and the other unknown; the second call must return without
			// throwing, or the test ends here.
			for (String sort : new String[] { "EVENT_TIME", "NO_SUCH_COLUMN" })
				EventsController.getEventsController().getFilteredEvents(new Date(0), new Date(), sort, "ASCENDING", null, null, null, null,
						"", 0, 20, 0, null, 0, 0, null, 0, null, null, null);
		} finally {
			// The real factory goes back in finally, so later tests do not run through the proxy.
			field.set(factory, real);
		}
		// Each call must have opened a manager, giving at least two, and none may still be open
		// after the calls.
		assertTrue(opened.size() >= 2 && opened.stream().noneMatch(EntityManager::isOpen));
	}

	// the CSV export of events: a search text narrows the other filters, it does not widen them
	@Test
	void exportedEventsMatchSearchAndDate() throws Exception {
		// The event is written now, so it matches SEARCH but falls outside the 2000 to 2001 range
		// sent below.
		EventsController.getEventsController().newEvent(null, null, EventsConfig.Relevance.INFO.getId(), EventsConfig.Severity.INFO.getId(),
				false, "Pump stopped", null, EventsConfig.Source.SYSTEM, "System", false, 32, null);
		String csv = api.perform(get("/sbm/aec/filtered-events-csv").param("DATE_FROM", "01.01.2000 00:00:00")
				.param("DATE_TO", "01.01.2001 00:00:00").param("SEARCH", "pump").param("VISIBLE_COLUMNS", "EVENT_TIME,EVENT_MESSAGE"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		// The output is only the header row of the visible columns, ending in a newline, with no
		// event row at all.
		assertEquals("EVENT_TIME,EVENT_MESSAGE\n", csv);
	}

	// the CSV export of events with acknowledged and unacknowledged selected exports both
	@Test
	void exportedEventsWithBothAckStates() throws Exception {
		EventsController.getEventsController().newEvent(null, null, EventsConfig.Relevance.INFO.getId(), EventsConfig.Severity.INFO.getId(),
				false, "Valve closed", null, EventsConfig.Source.SYSTEM, "System", false, 32, null);
		// ACK lists both states, 0 and 1, separated by a comma.
		String csv = api.perform(get("/sbm/aec/filtered-events-csv").param("DATE_FROM", "01.01.2000 00:00:00")
				.param("DATE_TO", "01.01.2100 00:00:00").param("ACK", "0,1").param("VISIBLE_COLUMNS", "EVENT_TIME,EVENT_MESSAGE"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		// EVENT_MESSAGE is the last visible column, so the row ends in a comma after the time,
		// then Valve closed and a newline.
		assertTrue(csv.contains(",Valve closed\n"), csv);
	}

	// the CSV export of alarms with one severity selected exports no alarm of another severity
	@Test
	void exportedAlarmsMatchTheSelectedSeverity() throws Exception {
		// Two alarms of different severity, WARNING and ERROR, are written so that the filter has
		// one to drop.
		EventsController.getEventsController().newEvent(null, null, EventsConfig.Relevance.INFO.getId(), EventsConfig.Severity.WARNING.getId(),
				false, "Door open", null, EventsConfig.Source.SYSTEM, "System", false, 32, null);
		EventsController.getEventsController().newEvent(null, null, EventsConfig.Relevance.INFO.getId(), EventsConfig.Severity.ERROR.getId(),
				false, "Fan failed", null, EventsConfig.Source.SYSTEM, "System", false, 32, null);
		// No date range is sent here; FETCH_ALARMS and SEV pick alarms with the ERROR severity id.
		String csv = api.perform(get("/sbm/aec/filtered-events-csv").param("FETCH_ALARMS", "true")
				.param("SEV", String.valueOf(EventsConfig.Severity.ERROR.getId())).param("VISIBLE_COLUMNS", "EVENT_TIME,EVENT_MESSAGE,EVENT_SEVERITY"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		// The message sits between the time and severity columns, hence the commas on both sides
		// of Fan failed, and Door open must be absent from every row.
		assertTrue(csv.contains(",Fan failed,") && !csv.contains("Door open"), csv);
	}

	// a user who is no admin changes no other user's password
	@Test
	void userChangesNoOtherUsersPassword() throws Exception {
		// The target user's password is set to a known value, so the check after the request can
		// see that it is unchanged.
		Users other = new Users();
		other.setLogin("owner");
		other.setPassword("stored");
		UsersController.addUser(other, null);
		Users user = new Users();
		user.setLogin("viewer");
		user.setRights(3);
		// The predefined access levels are stored from the navigation items, and viewer is
		// assigned the level for its rights value before it is added.
		UserAccessLevelsController.getUserAccessLevelsController().assignToUserSpecificLevelByRightsId(user, UserAccessLevelsController
				.getUserAccessLevelsController().storePredefinedAccessLevels(NavigationItemsController.getNaviItemsController().getNavigationItems()));
		UsersController.addUser(user, null);
		SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken("viewer", null));
		try {
			// The request addresses the other user's id and must be refused with 403.
			api.perform(post("/sbm/v1.0/sbm/change_user_password/" + other.getId() + "/changed")).andExpect(status().isForbidden());
		} finally {
			SecurityContextHolder.clearContext();
		}
		// The password is read back from the store, showing that the refused request changed
		// nothing.
		assertEquals("stored", UsersController.getUserById(other.getId()).getPassword());
	}

	// a visualisation template is answered as stored, with the data point definitions of its canvas elements
	@Test
	void visualisationTemplateIsCreated() throws Exception {
		// The template nests a canvas element with one data point definition, so the nested lists
		// must be stored as well.
		api.perform(post("/sbm/building-status/node-visualization-template").contentType(MediaType.APPLICATION_JSON)
				.content("{\"name\":\"Office view\",\"nodeType\":\"ROOM\",\"canvasElements\":[{\"name\":\"lamp\","
						+ "\"definitionsDps\":[{\"name\":\"L1\",\"dpClassName\":\"Light\"}]}]}"))
				.andExpect(status().isOk());
		// The stored template keeps its name and the name L1 of the definition in its first canvas
		// element.
		assertTrue(NodeVisualizationController.getNodeVisualizationController().getNodeVisualizationTemplates().stream()
				.anyMatch(t -> "Office view".equals(t.getName()) && "L1".equals(t.getCanvasElements().get(0).getDefinitionsDps().get(0).getName())));
	}
}
