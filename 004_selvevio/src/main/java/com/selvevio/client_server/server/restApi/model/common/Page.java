/*
 * Cuts one page out of a list and reports the list's size and page count alongside it.
 */
package com.selvevio.client_server.server.restApi.model.common;

import java.util.List;

import lombok.Getter;

/** One page (numbered from 1) of a list, with the list's size and number of pages. */
@Getter
public class Page<T> {
	private final List<T> items;
	private final long page;
	private final long rowsPerPage;
	private final long totalItems;
	private final long totalPages;

	private Page(List<T> items, long page, long rowsPerPage, long totalItems) {
		this.items = items;
		this.page = page;
		this.rowsPerPage = rowsPerPage;
		this.totalItems = totalItems;
		// Ceiling division: 25 items at 10 rows give (25 + 9) / 10 = 3 pages.
		this.totalPages = rowsPerPage > 0 ? (totalItems + rowsPerPage - 1) / rowsPerPage : 1;
	}

	public static <T> Page<T> getPageOf(List<T> list, Long rowsPerPage, Long page) {
		// A missing or non-positive size makes the whole list one page; an empty list then still
		// yields 1 page.
		long rows = rowsPerPage != null && rowsPerPage > 0 ? rowsPerPage : list.size();
		long p = page != null && page > 0 ? page : 1;
		// A page past the end clamps to an empty slice: 25 items, 10 rows, page 5 give from =
		// min(40, 25) = 25 and to = 25.
		int from = (int) Math.min((p - 1) * rows, list.size());
		int to = (int) Math.min(from + rows, list.size());
		return new Page<T>(list.subList(from, to), p, rows, list.size());
	}
}
