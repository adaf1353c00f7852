package com.selvevio.smartOfficeWeb.controller.technics;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.client_server.server.restApi.exceptions.CustomException;
import com.selvevio.client_server.server.restApi.exceptions.ExceptionCode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpStatus;
import org.springframework.web.multipart.MultipartFile;

/**
 * Files of the technic folders of a building: each technic node has the directory
 * /custom/technics/&lt;node id&gt; below the data directory holding its SVG visualizations, its
 * info.pdf and its portlet (an uploaded web page zip, unpacked to portlet/ with portlet.json).
 * Locations are relative to the data directory and must stay below /custom/technics.
 */
public class TechnicController {

	static final String TECHNICS_LOCATION = "/custom/technics";
	private static final String PDF = "info.pdf";
	private static final String PORTLET = "portlet";
	private static final String PORTLET_INFO = "portlet.json";

	private static TechnicController technicController = null;

	private TechnicController() {
	}

	public static TechnicController getTechnicController() {
		if (technicController == null) {
			technicController = new TechnicController();
		}
		return technicController;
	}

	public String findTechnicLocationPath(SmartOfficeNode node) {
		return TECHNICS_LOCATION + "/" + node.getId();
	}

	/**
	 * The file of a location; a location outside the technics directory is refused.
	 */
	private File resolve(String location) throws IOException {
		File root = new File(ExternalPageManager.getDataDir() + TECHNICS_LOCATION);
		File file = new File(ExternalPageManager.getDataDir() + location);
		if (!file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
			throw new CustomException(ExceptionCode.BC011, HttpStatus.BAD_REQUEST);
		}
		return file;
	}

	private void save(MultipartFile file, File target) throws IOException {
		target.getParentFile().mkdirs();
		try (InputStream in = file.getInputStream()) {
			Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	public void removeTechnicFolder(String location) throws IOException {
		ExternalPageManager.deleteDirectory(resolve(location));
	}

	/**
	 * A location naming a file (with extension) is the target, else the file keeps its name in
	 * the location directory.
	 */
	public void uploadTechnicVisualization(String location, MultipartFile file) throws IOException {
		File target = resolve(location);
		if (!target.getName().contains(".")) {
			target = resolve(location + "/" + new File(file.getOriginalFilename()).getName());
		}
		save(file, target);
	}

	/**
	 * Removes the SVG file of the location, or all SVG files of the location directory.
	 */
	public void removeTechnicVisualizationFiles(String location) throws IOException {
		File file = resolve(location);
		File[] svgs = file.isDirectory() ? file.listFiles((dir, name) -> name.toLowerCase().endsWith(".svg")) : new File[] { file };
		for (File svg : svgs) {
			Files.deleteIfExists(svg.toPath());
		}
	}

	public FileSystemResource getTechnicVisualization(String location) throws IOException {
		return new FileSystemResource(resolve(location));
	}

	public void uploadTechnicPdf(String location, MultipartFile file) throws IOException {
		save(file, new File(resolve(location), PDF));
	}

	public void removeTechnicPdfFile(String location) throws IOException {
		Files.deleteIfExists(new File(resolve(location), PDF).toPath());
	}

	public boolean getTechnicPdf(String location) throws IOException {
		return new File(resolve(location), PDF).isFile();
	}

	/**
	 * Replaces the portlet of the location by the web pages of the zip; a zip without index.html
	 * is refused (BC012). Returns the portlet info (name, user, upload time).
	 */
	public ObjectNode uploadTechnicWebZipFile(String location, MultipartFile file, String user, String name) throws IOException {
		File portlet = new File(resolve(location), PORTLET);
		ExternalPageManager.deleteDirectory(portlet);
		portlet.mkdirs();
		String portletPath = portlet.getCanonicalPath() + File.separator;
		try (ZipInputStream zip = new ZipInputStream(file.getInputStream())) {
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				File target = new File(portlet, entry.getName());
				if (!target.getCanonicalPath().startsWith(portletPath)) {
					continue;
				}
				if (entry.isDirectory()) {
					target.mkdirs();
				} else {
					target.getParentFile().mkdirs();
					Files.copy(zip, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		if (!getTechnicPortlet(location)) {
			ExternalPageManager.deleteDirectory(portlet);
			throw new CustomException(ExceptionCode.BC012, HttpStatus.BAD_REQUEST);
		}
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode info = mapper.createObjectNode();
		info.put("name", name);
		info.put("user", user);
		info.put("uploaded", System.currentTimeMillis());
		info.put("path", ExternalPageManager.getIndexHtmlPathIfExists(location + "/" + PORTLET));
		mapper.writeValue(new File(portlet, PORTLET_INFO), info);
		return info;
	}

	public boolean getTechnicPortlet(String location) throws IOException {
		resolve(location);
		return !ExternalPageManager.getIndexHtmlPathIfExists(location + "/" + PORTLET).isEmpty();
	}

	/**
	 * The info stored with the portlet, or null.
	 */
	public ObjectNode getTechnicPortletInfo(String location) throws IOException {
		File info = new File(resolve(location), PORTLET + "/" + PORTLET_INFO);
		return info.isFile() ? (ObjectNode) new ObjectMapper().readTree(info) : null;
	}

	public void removeTechnicPortlet(String location) throws IOException {
		ExternalPageManager.deleteDirectory(new File(resolve(location), PORTLET));
	}
}
