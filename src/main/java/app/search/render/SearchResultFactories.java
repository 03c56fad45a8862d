/*
 * Builds a SearchResultFactory, whose constructor is package-private, for code outside this
 * package.
 */
package app.search.render;

import android.content.res.Resources;

import app.search.render2.UnfilteredListOptions;
import di.Provider;

public abstract class SearchResultFactories implements Provider {
	public static SearchResultFactory createSearchResultFactory(Resources resources, UnfilteredListOptions unfilteredListOptions) {
		return new SearchResultFactory(resources, unfilteredListOptions);
	}

}
