/*
 * Persistent folder node forming a tree through parentFolder and children, stored in the shared
 * single table under the FOLDER_NODE discriminator and inheriting its id and canvas elements.
 * getAsJsonNodeObject walks the tree depth first and builds one nested JSON object per node; area
 * nodes take their color from a polygon on the parent's canvas, matched by areaId. The lazy
 * children collection must be loadable, so the walk belongs inside an open persistence context.
 */
package com.selvevio.web.common.model.technics;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.web.common.enums.technics.TechnicNodeType;
import com.selvevio.web.common.model.technics.elements.TechnicCanvasElementPolygon;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Entity
@DiscriminatorValue("FOLDER_NODE")
public class TechnicFolderNode extends TechnicNodeConfiguration {
    private String label;

    private String areaId;

    private TechnicNodeType nodeType;

    @JsonIgnore
    @OneToOne(mappedBy = "rootNode", fetch = FetchType.LAZY)
    private TechnicCard parentTechnicCard;

    /**
     * This is the inverse side, so parent_folder_id is written from each child's parentFolder; a
     * child added here needs parentFolder set as well, and removing it from the list deletes it.
     */
    @OneToMany(mappedBy = "parentFolder", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
    private List<TechnicFolderNode> children = new ArrayList<>();

    @JsonIgnore
    @ManyToOne
    @JoinColumn(name = "parent_folder_id")
    private TechnicFolderNode parentFolder;

    @JsonIgnore
    public ObjectNode getAsJsonNodeObject(ObjectMapper mapper) {
        // A null mapper is replaced once here, and that same instance is passed to every recursive
        // call.
        if (mapper == null) {
            mapper = new ObjectMapper();
        }
        ObjectNode jsonObjectBuilder = mapper.createObjectNode();
        jsonObjectBuilder.put("id", this.getId());
        jsonObjectBuilder.put("label", this.label);
        // Only GROUP and AREA nodes get an object key; ROOT or a null type leaves it out.
        if (nodeType != null && nodeType.equals(TechnicNodeType.GROUP)) {
            jsonObjectBuilder.put("object", this.getClass().getSimpleName());
        } else if (nodeType != null && nodeType.equals(TechnicNodeType.AREA)) {
            jsonObjectBuilder.put("object", "TechnicAreaNode");
            if (parentFolder != null && this.getAreaId() != null) {
                // the area's color comes from the matching polygon on the parent folder's canvas
                TechnicCanvasElementPolygon polygon = parentFolder.getCanvasElements().stream().filter(el -> el instanceof TechnicCanvasElementPolygon)
                        .map(el -> (TechnicCanvasElementPolygon) el)
                        .filter(poly -> poly.getAreaId() != null && poly.getAreaId().equals(this.getAreaId()))
                        .findFirst()
                        .orElse(null);
                // Only the first matching polygon counts; with no match or no color, the color key
                // is absent.
                if (polygon != null && polygon.getColor() != null) {
                    jsonObjectBuilder.put("color", polygon.getColor());
                }
            }
        }
        // Children go under the key childs; for example, a GROUP with one AREA child yields {id,
        // label, object: class name, childs: [{id, label, object: TechnicAreaNode, color}]}, and
        // leaf nodes get no childs key.
        if (this.children != null && !this.children.isEmpty()) {
            ArrayNode childrenArray = mapper.createArrayNode();
            for (TechnicFolderNode child : children) {
                childrenArray.add(child.getAsJsonNodeObject(mapper));
            }
            jsonObjectBuilder.set("childs", childrenArray);
            return jsonObjectBuilder;
        }
        return jsonObjectBuilder;

    }

}
