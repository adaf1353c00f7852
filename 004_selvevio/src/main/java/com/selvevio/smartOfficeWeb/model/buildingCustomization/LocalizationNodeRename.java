package com.selvevio.smartOfficeWeb.model.buildingCustomization;

import lombok.Data;

/**
 * New label of a node in each language, plus an optional translation in the user's own locale.
 */
@Data
public class LocalizationNodeRename {
	private String enTxt;
	private String plTxt;
	private String deTxt;
	private String userTranslation;
	private String userLocale;
}
