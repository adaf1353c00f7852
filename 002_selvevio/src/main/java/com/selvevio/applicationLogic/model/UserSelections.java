package com.selvevio.applicationLogic.model;

import java.util.LinkedHashMap;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * What a user chose to see in the web client: the visible columns (column id -> visible) of the
 * alarms and events tables of the alarm events center.
 */
@Entity
@Table(schema = "APP", name = "UserSelections")
@Getter
@Setter
public class UserSelections {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	@Lob
	private LinkedHashMap<Integer, Boolean> alarmsTableColumnsSelectionAEC;

	@Lob
	private LinkedHashMap<Integer, Boolean> eventsTableColumnsSelectionAEC;
}
