/*
 * Filled through setInput and setSuggestions; no getter is declared, and both fields stay null
 * until set.
 */
package jp.co.valvilio.api.search.model;

import java.util.ArrayList;

/**
 * Suggestions for a search input.
 */
public class SearchSuggestionResult {

    private String input;
    private ArrayList<SearchSuggestion> suggestions;

    public void setInput(String input) {
        this.input = input;
    }

    public void setSuggestions(ArrayList<SearchSuggestion> suggestions) {
        this.suggestions = suggestions;
    }
}
