/*
 * Filled only through its two setters; no getter is declared, and both fields stay null until
 * their setter is called.
 */
package jp.co.valvilio.api.search.model;

import java.util.ArrayList;

import jp.co.valvilio.api.common.model.GenreItem;

/**
 * One suggested keyword, with the genres it is found in.
 */
public class SearchSuggestion {

    private String keyword;
    private ArrayList<GenreItem> genres;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setGenres(ArrayList<GenreItem> genres) {
        this.genres = genres;
    }
}
