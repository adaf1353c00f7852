/*
 * Persists a density plot (a background image description, an owned list of positioned points and
 * an embedded display configuration) and renders it as a Jackson tree. Points sit on the inverse
 * side of a relation mapped by each point's parentDensityPlot. They load eagerly and are created,
 * updated and deleted with the plot. getAsJsonObject calls each point's own serializer and fills
 * every configuration key with a fallback when no configuration is stored, so clients get a full
 * set of display settings.
 */
package com.selvevio.smartOfficeWeb.model.densityPlots;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;

@Entity
@NamedQueries({
		// getDensityPlotsNames uses a JPQL constructor expression, so it returns
		// DensityPlotNamesWrapper objects built from id and name instead of full entities with
		// their points. getDensityPlotObject needs :id bound before it runs.
		@NamedQuery(name = "getDensityPlotsObject", query = "select n from DensityPlot as n order by n.id"),
		@NamedQuery(name = "getDensityPlotsNames", query = "select new com.selvevio.smartOfficeWeb.model.densityPlots.DensityPlotNamesWrapper(n.id, n.name) from DensityPlot n"),
		@NamedQuery(name = "getDensityPlotObject", query = "select n from DensityPlot n WHERE n.id = :id") })
public class DensityPlot {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;

	// A point is stored against this plot only when its parentDensityPlot refers back here, since
	// that side owns the join column. A point dropped from this list is deleted through orphan
	// removal.
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, orphanRemoval = true, mappedBy = "parentDensityPlot")
	private List<DensityPlotPoint> points = new ArrayList<>();
	// Has no relation annotation; its type is embeddable, so its fields map to columns of this
	// entity's own table.
	private DensityPlotPointConfiguration densityPlotPointConfiguration;

	private String location;

	private String name;

	// background image file and size, and who created which version of the plot
	private String fileName;
	private String extension;
	// Kept as text and passed through to JSON unparsed.
	private String imageWidth;
	private String imageHeight;
	private String version;
	private String createdBy;

	public DensityPlot() {
		super();
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public List<DensityPlotPoint> getPoints() {
		return points;
	}

	public void setPoints(List<DensityPlotPoint> points) {
		this.points = points;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(String imageWidth) {
		this.imageWidth = imageWidth;
	}

	public String getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(String imageHeight) {
		this.imageHeight = imageHeight;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public DensityPlotPointConfiguration getDensityPlotPointConfiguration() {
		return densityPlotPointConfiguration;
	}

	public void setDensityPlotPointConfiguration(DensityPlotPointConfiguration densityPlotPointConfiguration) {
		this.densityPlotPointConfiguration = densityPlotPointConfiguration;
	}

	// A null mapper is replaced by a new ObjectMapper, so callers may pass null. Points are
	// serialized with their own fresh mapper. A point whose serialization fails returns null,
	// which Jackson's ArrayNode stores as a JSON null entry.
	@JsonIgnore
	public ObjectNode getAsJsonObject(ObjectMapper mapper) {
		if (mapper == null) {
			mapper = new ObjectMapper();
		}
		ObjectNode jsonObject = mapper.createObjectNode();
		ArrayNode jsonArray = mapper.createArrayNode();
		jsonObject.put("id", id);
		jsonObject.put("name", name);
		if (points != null)
			points.forEach(x -> {
				jsonArray.add(x.getAsJsonObject(null));
			});
		// With no configuration at all, every key gets its fallback, e.g. radius 100 and width
		// "100%". With a configuration present its values are used as they are, so unset offsets
		// come out as 0.0 and unset colors as null. Only width and height fall back to "100%"
		// whenever their own value is null.
		ObjectNode jsonArrayBuilderConfigPoint = mapper.createObjectNode();
		jsonArrayBuilderConfigPoint.put("fGradientOffset",
				densityPlotPointConfiguration != null ? densityPlotPointConfiguration.getfGradientOffset() : 0.9);
		jsonArrayBuilderConfigPoint.put("sGradientOffset",
				densityPlotPointConfiguration != null ? densityPlotPointConfiguration.getsGradientOffset() : 0.5);
		jsonArrayBuilderConfigPoint.put("tGradientOffset",
				densityPlotPointConfiguration != null ? densityPlotPointConfiguration.gettGradientOffset() : 0.1);
		jsonArrayBuilderConfigPoint.put("fColor",
				densityPlotPointConfiguration != null ? densityPlotPointConfiguration.getfColor() : "#D32F2F");
		jsonArrayBuilderConfigPoint.put("sColor",
				densityPlotPointConfiguration != null ? densityPlotPointConfiguration.getsColor() : "#76FF03");
		jsonArrayBuilderConfigPoint.put("tColor",
				densityPlotPointConfiguration != null ? densityPlotPointConfiguration.gettColor() : "#1E88E5");
		jsonArrayBuilderConfigPoint.put("radius",
				densityPlotPointConfiguration != null ? densityPlotPointConfiguration.getRadius() : 100);
		jsonArrayBuilderConfigPoint.put("scalePoint",
				densityPlotPointConfiguration != null ? densityPlotPointConfiguration.getScalePoint() : 0);
		jsonArrayBuilderConfigPoint.put("width",
				densityPlotPointConfiguration != null && densityPlotPointConfiguration.getWidth() != null
						? densityPlotPointConfiguration.getWidth()
						: "100%");
		jsonArrayBuilderConfigPoint.put("height",
				densityPlotPointConfiguration != null && densityPlotPointConfiguration.getHeight() != null
						? densityPlotPointConfiguration.getHeight()
						: "100%");
		jsonObject.set("densityPlotPointConfiguration", jsonArrayBuilderConfigPoint);
		jsonObject.set("points", jsonArray);
		// The remaining strings are copied unchanged; a null field becomes a JSON null rather than
		// a missing key.
		jsonObject.put("location", this.location);
		jsonObject.put("fileName", fileName);
		jsonObject.put("extension", extension);
		jsonObject.put("imageWidth", imageWidth);
		jsonObject.put("imageHeight", imageHeight);
		jsonObject.put("version", version);
		jsonObject.put("createdBy", createdBy);
		// Writing name again replaces the value under the existing key, so the output still has a
		// single name entry.
		jsonObject.put("name", this.name);
		jsonObject.put("name", this.name);

		return jsonObject;
	}
}
