/*
 * Builds SQL CREATE TABLE statements for a statistics schema and appends them to a list the caller
 * passes in; nothing is executed here. Director rows own history detail rows, and each detail row
 * owns raw, hourly and daily value rows. A separate key/value configuration table is added as
 * well.
 */
package com.selvevio.smartOffice.model.smartStatistics;

import java.util.List;

public class StatisticDB
{


	public enum DirectorMode
	{
		NEW, OFFLINE, ONLINE, CALCULATED
	}


	/**
	 * Fügt die CREATE-TABLE-Anweisungen für die Statistiktabellen hinzu
	 * 
	 * @param queriesSO
	 */
	public static void addCreateTable(List<String> queriesSO)
	{
		// The database assigns ID because it is GENERATED ALWAYS AS IDENTITY, so inserts must
		// leave the column out; the same holds for HistoryDetails.
		final String queryCreateDirectorHistory = "CREATE TABLE DirectorHistory (" + "ID bigint NOT NULL GENERATED ALWAYS AS IDENTITY," + "DIRECTOR_IP " + "VARCHAR(" + 255 + ") NOT NULL," + "PRIMARY KEY ("
				+ "ID))";

		final String queryCreateHistoryDetail = "CREATE TABLE HistoryDetails (" + "ID bigint NOT NULL GENERATED ALWAYS AS IDENTITY," + "DIRECTOR_ID bigint NOT NULL references DirectorHistory(ID)," + "HISTORY_NAME VARCHAR(" + 31
				+ ") NOT NULL," + "DOTSTRING VARCHAR(" + 128 + ") NOT NULL," + "UNIT VARCHAR(" + 11 + ") NOT NULL," + "HISTORY_START timestamp NOT NULL," + "LAST_UPDATE timestamp NOT NULL," + "MODE smallint NOT NULL,"
				+ "PRIMARY KEY (" + "ID))";

		final String queryCreateHistoryDataTemporary = "CREATE TABLE HistoryDataTemporary (" + "HISTORYDETAILS_ID bigint NOT NULL references HistoryDetails(ID)," + "TIME timestamp NOT NULL," + "VALUE REAL NOT NULL)";

		// Hourly and daily rows keep min, max, sum and sample count instead of an average, so a
		// mean is derived as SUM_VAL divided by COUNT_SAMPLES, e.g. 42.0 over 6 samples gives 7.0.
		final String queryCreateHistoryDataHourly = "CREATE TABLE HistoryDataHourly (" + "HISTORYDETAILS_ID bigint NOT NULL references HistoryDetails(ID)," + "TIME timestamp NOT NULL," + "MIN_VAL REAL NOT NULL,"
				+ "MAX_VAL REAL NOT NULL," + "SUM_VAL REAL NOT NULL," + "COUNT_SAMPLES int NOT NULL)";

		final String queryCreateHistoryDataDaily = "CREATE TABLE HistoryDataDaily (" + "HISTORYDETAILS_ID bigint NOT NULL references HistoryDetails(ID)," + "DATE date NOT NULL," + "MIN_VAL REAL NOT NULL,"
				+ "MAX_VAL REAL NOT NULL," + "SUM_VAL REAL NOT NULL," + "COUNT_SAMPLES int NOT NULL)";

		final String queryCreateSOConfig = "CREATE TABLE SOConfig (" + "NODE_ID int NOT NULL," + "n_key VARCHAR(" + 64 + ") NOT NULL," + "n_value VARCHAR(" + 128 + ") NOT NULL)";

		// The order follows the REFERENCES clauses: DirectorHistory comes before HistoryDetails,
		// which comes before the three data tables, so running the list front to back finds every
		// referenced table.
		queriesSO.add(queryCreateDirectorHistory);
		queriesSO.add(queryCreateHistoryDetail);
		queriesSO.add(queryCreateHistoryDataTemporary);
		queriesSO.add(queryCreateHistoryDataHourly);
		queriesSO.add(queryCreateHistoryDataDaily);
		queriesSO.add(queryCreateSOConfig);
	}

}
