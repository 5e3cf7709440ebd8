/*
 * Supplies autocomplete suggestion strings for a typed text query.
 */
package cn.fenritor.android.framework.ui;

import java.util.List;

public interface IAutoCompleteDataProvider {
	List<String> queryAutoComplete(String text);
}
