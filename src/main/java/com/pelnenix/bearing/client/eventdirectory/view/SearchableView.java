package com.pelnenix.bearing.client.eventdirectory.view;

/**
 * This interface should be implemented by views that are searchable
 */
public interface SearchableView {

	/**
	 * Tells the view to display the search.
	 */
	public void expandSearchView();
}
