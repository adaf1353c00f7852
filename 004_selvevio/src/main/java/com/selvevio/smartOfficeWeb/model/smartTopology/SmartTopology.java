package com.selvevio.smartOfficeWeb.model.smartTopology;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A saved smart (LLDP) topology view: its name and the layout built by the web client (JSON).
 */
@Getter
@Setter
@Entity
@Table(schema = "APP", name = "SmartTopology")
public class SmartTopology {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;

	private String name;
	private String description;
	@Lob
	private String topology;
}
