/*
 * Plugs the common entity manager's EntityTransaction into Spring's transaction flow. Spring asks
 * doGetTransaction for a transaction object, uses isExistingTransaction to choose between joining
 * and beginning, then calls doBegin and later doCommit or doRollback on the object it carries in
 * the status.
 */
package com.selvevio.client_server.server.restApi.configuration;

import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;

import javax.persistence.EntityTransaction;

import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.AbstractPlatformTransactionManager;
import org.springframework.transaction.support.DefaultTransactionStatus;

/**
 * Runs the @Transactional methods of the /api services in a transaction of the smart office model's common
 * entity manager, the resource-local one those services persist through.
 */
public class CommonEntityManagerTransactionManager extends AbstractPlatformTransactionManager {

	private final SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory;

	public CommonEntityManagerTransactionManager(SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory) {
		this.jpaEntityManagerFactory = jpaEntityManagerFactory;
	}

	@Override
	protected Object doGetTransaction() {
		// Fetches the transaction of whatever manager getCommonEntityManager returns now, so code
		// that calls that manager directly sees the same transaction.
		return jpaEntityManagerFactory.getCommonEntityManager().getTransaction();
	}

	@Override
	protected boolean isExistingTransaction(Object transaction) {
		// If the transaction is already active, Spring joins it under the default propagation
		// instead of calling doBegin, so nested @Transactional methods commit once, at the outer
		// end.
		return ((EntityTransaction) transaction).isActive();
	}

	/**
	 * Only begin is called; the definition's isolation, timeout and read-only settings are not
	 * applied.
	 */
	@Override
	protected void doBegin(Object transaction, TransactionDefinition definition) {
		((EntityTransaction) transaction).begin();
	}

	@Override
	protected void doCommit(DefaultTransactionStatus status) {
		((EntityTransaction) status.getTransaction()).commit();
	}

	@Override
	protected void doRollback(DefaultTransactionStatus status) {
		((EntityTransaction) status.getTransaction()).rollback();
	}
}
