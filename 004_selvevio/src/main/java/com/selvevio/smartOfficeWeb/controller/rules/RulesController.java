/*
 * Lists the stored event rules through one lazily created instance, which takes the JPA entity
 * manager factory when it is constructed.
 */
package com.selvevio.smartOfficeWeb.controller.rules;

import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.smartOfficeWeb.model.rules.RuleEntity;

import java.util.List;

/**
 * Reads the stored event rules.
 */
public class RulesController {

	private SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory = null;
	private static RulesController rulesController = null;

	private RulesController() {
		this.jpaEntityManagerFactory = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory();
	}

	public static RulesController getRulesController() {
		if (rulesController == null) {
			rulesController = new RulesController();
		}
		return rulesController;
	}

	/**
	 * Returns every rule ordered by ruleEntityID, unfiltered, or an empty list when none are
	 * stored.
	 */
	public List<RuleEntity> getAllRules() {
		return jpaEntityManagerFactory.getCommonEntityManager().createQuery("select r from RuleEntity r order by r.ruleEntityID", RuleEntity.class).getResultList();
	}
}
