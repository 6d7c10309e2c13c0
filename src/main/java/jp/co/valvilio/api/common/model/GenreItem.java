/*
 * Holds a genre's numeric id and its name, each set through its own setter.
 */
package jp.co.valvilio.api.common.model;

/**
 * A genre: its id and its name.
 */
public class GenreItem {

    private int genreId;
    private String genreName;

    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }
}
